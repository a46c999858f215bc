// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.util;

import java.beans.PropertyChangeEvent;

/**
 *  A change to an element of an observable list: the old value was removed, the new one added.
 */
public class ListPropertyChangeEvent extends PropertyChangeEvent
{
    public ListPropertyChangeEvent( Object source, String name, Object oldValue, Object newValue )
    {
        super( source, name, oldValue, newValue );
    }
}
