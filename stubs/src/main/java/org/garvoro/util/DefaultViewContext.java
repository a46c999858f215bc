// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

/**
 *  Named properties with defaults; every change is sent to the listeners.
 */
public class DefaultViewContext
{
    private Map properties = new HashMap();
    private PropertyChangeSupport support = new PropertyChangeSupport( this );

    public void addPropertyChangeListener( PropertyChangeListener l )
    {
        support.addPropertyChangeListener( l );
    }

    public void firePropertyChange( PropertyChangeEvent event )
    {
        support.firePropertyChange( event );
    }

    protected void setProperty( String name, Object value )
    {
        Object old = properties.put( name, value );
        support.firePropertyChange( name, old, value );
    }

    protected Object getProperty( String name, Object defaultValue )
    {
        Object value = properties.get( name );
        return( value == null ? defaultValue : value );
    }

    public void setBooleanProperty( String name, boolean flag )
    {
        setProperty( name, Boolean.valueOf(flag) );
    }

    public boolean getBooleanProperty( String name, boolean defaultValue )
    {
        return( (Boolean)getProperty( name, Boolean.valueOf(defaultValue) ) );
    }

    public void setIntProperty( String name, int value )
    {
        setProperty( name, Integer.valueOf(value) );
    }

    public int getIntProperty( String name, int defaultValue )
    {
        return( (Integer)getProperty( name, Integer.valueOf(defaultValue) ) );
    }
}
