// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.meta.swing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.garvoro.meta.MetaClass;
import org.garvoro.meta.view.MetaForm;
import org.garvoro.meta.view.MetaFormFlavor;

/**
 *  Builds editors for meta classes from the forms it holds.
 */
public class FactoryRegistry
{
    private Map forms = new HashMap();

    public void addForm( MetaForm form )
    {
        forms.put( form.getMetaClass(), form );
    }

    /**
     *  An editor of the form added for the class, else of its default form annotation, else of all
     *  its properties.
     */
    public MetaObjectUI createMetaObjectEditor( MetaClass mClass )
    {
        MetaForm form = (MetaForm)forms.get( mClass );
        if( form == null )
            form = (MetaForm)mClass.getMetaClassAnnotation( MetaForm.FORM_ANNOTATION, MetaFormFlavor.DEFAULT_FORM );
        List names = form != null ? form.getPropertyNames() : new ArrayList( mClass.getPropertyNames() );
        return( new MetaObjectUI( mClass, names ) );
    }
}
