// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.util.swing;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 *  Asks the user through dialogs over the parent component.
 */
public class SwingRequestHandler
{
    private Component parent;

    public SwingRequestHandler( Component parent )
    {
        this.parent = parent;
    }

    /**
     *  The chosen file, or null when cancelled.
     */
    public File requestFile( String title, String description, String defaultName, boolean forOpen )
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle( title );
        String ext = defaultName.substring( defaultName.lastIndexOf( '.' ) + 1 );
        chooser.setFileFilter( new FileNameExtensionFilter( description, ext ) );
        chooser.setSelectedFile( new File( defaultName ) );
        int result = forOpen ? chooser.showOpenDialog( parent ) : chooser.showSaveDialog( parent );
        return( result == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null );
    }

    /**
     *  Boolean.TRUE for yes, Boolean.FALSE for no, null when closed or cancelled. The flag
     *  offers a Cancel button beside Yes and No.
     */
    public Boolean requestConfirmation( String title, String message, boolean cancellable )
    {
        int result = JOptionPane.showConfirmDialog( parent, message, title,
                        cancellable ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION );
        if( result == JOptionPane.YES_OPTION ) return( Boolean.TRUE );
        if( result == JOptionPane.NO_OPTION ) return( Boolean.FALSE );
        return( null );
    }

    public void requestShowError( String title, String message )
    {
        JOptionPane.showMessageDialog( parent, message, title, JOptionPane.ERROR_MESSAGE );
    }
}
