// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.meta;

import java.beans.PropertyChangeListener;

/**
 *  An object seen through its meta class. Setting a property fires a change event whose source
 *  is this meta object.
 */
public interface MetaObject
{
    public MetaClass getMetaClass();

    public MetaKit getMetaKit();

    public Object getProperty( String name );

    public void setProperty( String name, Object value );

    public void addPropertyChangeListener( PropertyChangeListener l );

    public void removePropertyChangeListener( PropertyChangeListener l );
}
