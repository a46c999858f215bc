// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.util.swing;

import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ActionUtils
{
    /**
     *  A menu for each sub-list of the bar, holding an item for each of its actions.
     */
    public static JMenuBar createActionMenuBar( ActionList actions )
    {
        JMenuBar bar = new JMenuBar();
        Iterator i = actions.iterator();
        while( i.hasNext() )
        {
            bar.add( createMenu( (ActionList)i.next() ) );
        }
        return( bar );
    }

    private static JMenu createMenu( ActionList actions )
    {
        JMenu menu = new JMenu( actions.getName() );
        Iterator i = actions.iterator();
        while( i.hasNext() )
        {
            Object item = i.next();
            if( item instanceof ActionList )
                menu.add( createMenu( (ActionList)item ) );
            else
                menu.add( new JMenuItem( (Action)item ) );
        }
        return( menu );
    }
}
