// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.util;

public class Inspector
{
    /**
     *  Creates an object through its public no-argument constructor.
     */
    public static Object newInstance( Class type )
    {
        try
        {
            return( type.getConstructor().newInstance() );
        }
        catch( ReflectiveOperationException e )
        {
            throw new RuntimeException( "Cannot create:" + type, e );
        }
    }
}
