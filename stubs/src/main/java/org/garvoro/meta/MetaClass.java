// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.meta;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 *  Describes a kind of object: its property names with their types, and annotations stored by
 *  key and flavor.
 */
public class MetaClass
{
    private Map types;
    private Map annotations = new HashMap();

    /**
     *  Takes property names mapped to their types, in the order they are listed.
     */
    public MetaClass( Map types )
    {
        this.types = types;
    }

    public Collection getPropertyNames()
    {
        return( types.keySet() );
    }

    public Class getPropertyType( String name )
    {
        return( (Class)types.get( name ) );
    }

    public void setMetaClassAnnotation( Object key, Object flavor, Object value )
    {
        annotations.put( Arrays.asList( key, flavor ), value );
    }

    public Object getMetaClassAnnotation( Object key, Object flavor )
    {
        return( annotations.get( Arrays.asList( key, flavor ) ) );
    }
}
