// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.util.xml;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *  Reads a document whose root holds one element per object; the handler makes each element
 *  into an object.
 */
public class ObjectXmlReader
{
    private String rootName;
    private BeanObjectHandler handler;

    public ObjectXmlReader( String rootName )
    {
        this.rootName = rootName;
    }

    public void addObjectHandler( BeanObjectHandler handler )
    {
        this.handler = handler;
    }

    /**
     *  The list of objects read. Malformed XML or another root is an IOException.
     */
    public Object readObject( Reader in ) throws IOException
    {
        Element root;
        try
        {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( new InputSource( in ) ).getDocumentElement();
        }
        catch( ParserConfigurationException | SAXException e )
        {
            throw new IOException( e.getMessage(), e );
        }
        if( !rootName.equals( root.getTagName() ) )
            throw new IOException( "Expected <" + rootName + "> but found <" + root.getTagName() + ">" );

        List objects = new ArrayList();
        for( Node n = root.getFirstChild(); n != null; n = n.getNextSibling() )
        {
            if( n instanceof Element ) objects.add( handler.createObject( (Element)n ) );
        }
        return( objects );
    }
}
