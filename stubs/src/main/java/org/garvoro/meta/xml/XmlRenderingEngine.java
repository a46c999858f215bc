// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.meta.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.garvoro.meta.MetaObject;

/**
 *  Writes meta objects as XML: under the root, an "object" element for each, whose "class"
 *  attribute names its internal object's class and whose other attributes are its simple-typed
 *  properties.
 */
public class XmlRenderingEngine
{
    public void renderXml( List metaObjects, String rootName, Writer writer ) throws IOException
    {
        try
        {
            XMLStreamWriter out = XMLOutputFactory.newInstance().createXMLStreamWriter( writer );
            out.writeStartDocument();
            out.writeStartElement( rootName );
            Iterator i = metaObjects.iterator();
            while( i.hasNext() )
            {
                MetaObject mObj = (MetaObject)i.next();
                out.writeEmptyElement( "object" );
                out.writeAttribute( "class", mObj.getMetaKit().getInternalObject( mObj ).getClass().getName() );
                Iterator names = mObj.getMetaClass().getPropertyNames().iterator();
                while( names.hasNext() )
                {
                    String name = (String)names.next();
                    Object value = mObj.getProperty( name );
                    if( value instanceof Number || value instanceof Boolean || value instanceof String )
                        out.writeAttribute( name, value.toString() );
                }
            }
            out.writeEndDocument();
            out.flush();
        }
        catch( XMLStreamException e )
        {
            throw new IOException( e );
        }
    }
}
