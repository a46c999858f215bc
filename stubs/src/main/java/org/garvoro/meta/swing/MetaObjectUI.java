// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.meta.swing;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.garvoro.meta.MetaClass;
import org.garvoro.meta.MetaObject;

/**
 *  A labelled field for each property of a form: a check box for booleans, a text field for the
 *  rest, committed on Enter or when it loses focus. Text that doesn't convert reverts.
 */
public class MetaObjectUI
{
    private MetaClass metaClass;
    private MetaObject mObj;
    private Map fields = new LinkedHashMap();
    private JPanel panel = new JPanel( new GridLayout( 0, 2 ) );

    public MetaObjectUI( MetaClass metaClass, List names )
    {
        this.metaClass = metaClass;
        Iterator i = names.iterator();
        while( i.hasNext() )
        {
            String name = (String)i.next();
            Class type = metaClass.getPropertyType( name );
            JComponent field;
            if( type == boolean.class || type == Boolean.class )
            {
                field = new JCheckBox();
                ((JCheckBox)field).addActionListener( e -> commit( name ) );
            }
            else
            {
                field = new JTextField( 8 );
                ((JTextField)field).addActionListener( e -> commit( name ) );
                field.addFocusListener( new FocusAdapter()
                    {
                        public void focusLost( FocusEvent e )
                        {
                            commit( name );
                        }
                    } );
            }
            fields.put( name, field );
            panel.add( new JLabel( name ) );
            panel.add( field );
        }
    }

    /**
     *  Shows and edits the given object; null detaches the editor.
     */
    public void setMetaObject( MetaObject mObj )
    {
        this.mObj = mObj;
        if( mObj == null ) return;
        Iterator i = fields.keySet().iterator();
        while( i.hasNext() )
        {
            show( (String)i.next() );
        }
    }

    public Component getUIComponent()
    {
        return( panel );
    }

    private void show( String name )
    {
        Object field = fields.get( name );
        Object value = mObj.getProperty( name );
        if( field instanceof JCheckBox )
            ((JCheckBox)field).setSelected( (Boolean)value );
        else
            ((JTextField)field).setText( String.valueOf( value ) );
    }

    private void commit( String name )
    {
        if( mObj == null ) return;
        Object field = fields.get( name );
        try
        {
            if( field instanceof JCheckBox )
            {
                mObj.setProperty( name, ((JCheckBox)field).isSelected() );
            }
            else
            {
                PropertyEditor editor = PropertyEditorManager.findEditor( metaClass.getPropertyType( name ) );
                editor.setAsText( ((JTextField)field).getText().trim() );
                mObj.setProperty( name, editor.getValue() );
            }
        }
        catch( RuntimeException e )
        {
            // Left as it was; the field shows the kept value again.
        }
        show( name );
    }
}
