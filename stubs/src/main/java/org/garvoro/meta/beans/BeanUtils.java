// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.meta.beans;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.garvoro.meta.MetaClass;

public class BeanUtils
{
    private static Map metaClasses = new HashMap();

    /**
     *  A meta class of the bean's read/write properties. It is remembered for the bean class.
     */
    public static MetaClass createBeanMetaClass( Class type ) throws IntrospectionException
    {
        Map types = new LinkedHashMap();
        PropertyDescriptor[] props = Introspector.getBeanInfo( type ).getPropertyDescriptors();
        for( int i = 0; i < props.length; i++ )
        {
            if( props[i].getReadMethod() != null && props[i].getWriteMethod() != null )
                types.put( props[i].getName(), props[i].getPropertyType() );
        }
        MetaClass mClass = new MetaClass( types );
        metaClasses.put( type, mClass );
        return( mClass );
    }

    /**
     *  The meta class last created for the bean class, or null.
     */
    public static MetaClass getBeanMetaClass( Class type )
    {
        return( (MetaClass)metaClasses.get( type ) );
    }
}
