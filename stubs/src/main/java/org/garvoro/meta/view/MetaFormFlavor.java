// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.meta.view;

/**
 *  Flavors of form annotation.
 */
public interface MetaFormFlavor
{
    /**
     *  The form used when no other is asked for.
     */
    public static final String DEFAULT_FORM = "default";
}
