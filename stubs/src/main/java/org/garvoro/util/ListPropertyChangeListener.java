// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 *  Base for listeners that also hear list events. Subclasses handle the events they care about
 *  and pass the rest here, where they are dropped.
 */
public class ListPropertyChangeListener implements PropertyChangeListener
{
    public void propertyChange( PropertyChangeEvent event )
    {
    }
}
