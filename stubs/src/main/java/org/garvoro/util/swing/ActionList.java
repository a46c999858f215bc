// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.util.swing;

import java.util.ArrayList;

/**
 *  Actions and sub-lists in order; a named list becomes a menu.
 */
public class ActionList extends ArrayList
{
    private String name;

    public ActionList()
    {
    }

    public ActionList( String name )
    {
        this.name = name;
    }

    public String getName()
    {
        return( name );
    }
}
