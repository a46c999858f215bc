// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.AbstractList;
import java.util.List;

/**
 *  Wraps a list; every change to it fires a ListPropertyChangeEvent under the list's name.
 */
public class DefaultObservableList extends AbstractList implements ObservableList
{
    private String name;
    private List list;
    private PropertyChangeSupport support = new PropertyChangeSupport( this );

    public DefaultObservableList( String name, List list )
    {
        this.name = name;
        this.list = list;
    }

    public void addPropertyChangeListener( PropertyChangeListener l )
    {
        support.addPropertyChangeListener( l );
    }

    public Object get( int index )
    {
        return( list.get( index ) );
    }

    public int size()
    {
        return( list.size() );
    }

    public void add( int index, Object value )
    {
        list.add( index, value );
        support.firePropertyChange( new ListPropertyChangeEvent( this, name, null, value ) );
    }

    public Object remove( int index )
    {
        Object old = list.remove( index );
        support.firePropertyChange( new ListPropertyChangeEvent( this, name, old, null ) );
        return( old );
    }
}
