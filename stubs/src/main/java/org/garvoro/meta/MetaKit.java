// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.meta;

/**
 *  The implementation behind a kind of meta object.
 */
public interface MetaKit
{
    /**
     *  The object that the meta object stands for.
     */
    public Object getInternalObject( MetaObject mObj );
}
