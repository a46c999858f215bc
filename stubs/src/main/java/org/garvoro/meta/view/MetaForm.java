// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.meta.view;

import java.util.List;

import org.garvoro.meta.MetaClass;

/**
 *  The properties of a meta class to show, in order.
 */
public interface MetaForm
{
    /**
     *  Key of the meta class annotation that holds a form.
     */
    public static final String FORM_ANNOTATION = "form";

    public MetaClass getMetaClass();

    public List getPropertyNames();
}
