// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.meta.beans;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;

import org.garvoro.meta.MetaClass;
import org.garvoro.meta.MetaKit;
import org.garvoro.meta.MetaObject;

/**
 *  A meta object whose properties are the bean's, read and written through its accessors.
 */
public class BeanMetaObject implements MetaObject, MetaKit
{
    private Object bean;
    private MetaClass metaClass;
    private PropertyChangeSupport support = new PropertyChangeSupport( this );

    public BeanMetaObject( Object bean, MetaClass metaClass )
    {
        this.bean = bean;
        this.metaClass = metaClass;
    }

    public MetaClass getMetaClass()
    {
        return( metaClass );
    }

    public MetaKit getMetaKit()
    {
        return( this );
    }

    public Object getInternalObject( MetaObject mObj )
    {
        return( ((BeanMetaObject)mObj).bean );
    }

    public Object getProperty( String name )
    {
        return( invoke( name, false, null ) );
    }

    public void setProperty( String name, Object value )
    {
        Object old = getProperty( name );
        invoke( name, true, value );
        support.firePropertyChange( name, old, value );
    }

    private Object invoke( String name, boolean write, Object value )
    {
        try
        {
            PropertyDescriptor prop = new PropertyDescriptor( name, bean.getClass() );
            if( write ) return( prop.getWriteMethod().invoke( bean, value ) );
            return( prop.getReadMethod().invoke( bean ) );
        }
        catch( IntrospectionException | ReflectiveOperationException e )
        {
            throw new RuntimeException( e );
        }
    }

    public void addPropertyChangeListener( PropertyChangeListener l )
    {
        support.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( PropertyChangeListener l )
    {
        support.removePropertyChangeListener( l );
    }
}
