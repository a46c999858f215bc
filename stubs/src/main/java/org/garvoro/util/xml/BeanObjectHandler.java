// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.util.xml;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.IOException;

import org.garvoro.util.Inspector;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 *  Makes the bean named by an element's "class" attribute and sets each other attribute as a
 *  property of it.
 */
public class BeanObjectHandler
{
    public Object createObject( Element element ) throws IOException
    {
        try
        {
            Class type = Class.forName( element.getAttribute( "class" ) );
            Object bean = Inspector.newInstance( type );
            NamedNodeMap attrs = element.getAttributes();
            for( int i = 0; i < attrs.getLength(); i++ )
            {
                Node attr = attrs.item( i );
                if( "class".equals( attr.getNodeName() ) ) continue;
                PropertyDescriptor prop = new PropertyDescriptor( attr.getNodeName(), type );
                PropertyEditor editor = PropertyEditorManager.findEditor( prop.getPropertyType() );
                editor.setAsText( attr.getNodeValue() );
                prop.getWriteMethod().invoke( bean, editor.getValue() );
            }
            return( bean );
        }
        catch( Exception e )
        {
            throw new IOException( "Cannot read <" + element.getTagName() + ">: " + e, e );
        }
    }
}
