// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.util.swing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 *  A titled header that folds and unfolds the component below it.
 */
public class RolloutPanel extends JPanel
{
    public RolloutPanel( String title, Component component )
    {
        super( new BorderLayout() );
        JToggleButton header = new JToggleButton( title, true );
        header.addActionListener( e -> {
                component.setVisible( header.isSelected() );
                revalidate();
            } );
        add( header, BorderLayout.NORTH );
        add( component, BorderLayout.CENTER );
    }
}
