// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.meta.view;

import java.util.List;

import org.garvoro.meta.MetaClass;

public class DefaultMetaForm implements MetaForm
{
    private MetaClass metaClass;
    private List names;

    public DefaultMetaForm( MetaClass metaClass, List names )
    {
        this.metaClass = metaClass;
        this.names = names;
    }

    public MetaClass getMetaClass()
    {
        return( metaClass );
    }

    public List getPropertyNames()
    {
        return( names );
    }
}
