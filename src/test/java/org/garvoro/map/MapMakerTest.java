package org.garvoro.map;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.*;

import org.garvoro.meta.MetaObject;
import org.garvoro.util.swing.RolloutPanel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MapMakerTest
{
    // Selector indexes
    static final int DIAMOND = 0, PERLIN = 8, SPHERICAL = 9, EROSION = 10;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MapMaker2 m = new MapMaker2();

    public MapMakerTest() throws Exception
    {
    }

    static <T> List<T> find( Component c, Class<T> type )
    {
        List<T> found = new ArrayList<>();
        if( type.isInstance( c ) ) found.add( type.cast( c ) );
        if( c instanceof JMenu ) c = ((JMenu)c).getPopupMenu();
        if( c instanceof Container )
            for( Component child : ((Container)c).getComponents() ) found.addAll( find( child, type ) );
        return( found );
    }

    <T extends Component> T named( Component c, Class<T> type, String text )
    {
        for( T t : find( c, type ) )
            if( text.equals( t instanceof JLabel ? ((JLabel)t).getText() : ((AbstractButton)t).getText() ) ) return( t );
        return( null );
    }

    // The editor field beside a property's label.
    Component field( Component c, String name )
    {
        JLabel l = named( c, JLabel.class, name );
        return( l.getParent().getComponent( Arrays.asList( l.getParent().getComponents() ).indexOf( l ) + 1 ) );
    }

    void type( Component c, String name, String text )
    {
        JTextField f = (JTextField)field( c, name );
        f.setText( text );
        f.postActionEvent();
    }

    void add( int type )
    {
        find( m, JComboBox.class ).get( 0 ).setSelectedIndex( type );
        named( m, JButton.class, "Add" ).doClick();
    }

    List<ElevationGenerator> gens() throws Exception
    {
        Field stack = MapMaker2.class.getDeclaredField( "genStack" );
        Field list = stack.getType().getDeclaredField( "generators" );
        stack.setAccessible( true );
        list.setAccessible( true );
        List<ElevationGenerator> gens = new ArrayList<>();
        for( Object o : (List)list.get( stack.get( m ) ) )
            gens.add( (ElevationGenerator)((MetaObject)o).getMetaKit().getInternalObject( (MetaObject)o ) );
        return( gens );
    }

    int[][] out( int index ) throws Exception
    {
        return( Arrays.stream( gens().get( index ).getGeneratedData().getElevations() ).map( int[]::clone ).toArray( int[][]::new ) );
    }

    RolloutPanel rollout( int index )
    {
        return( find( m, RolloutPanel.class ).get( index ) );
    }

    BufferedImage image()
    {
        for( JLabel l : find( m, JLabel.class ) )
            if( l.getIcon() != null ) return( (BufferedImage)((ImageIcon)l.getIcon()).getImage() );
        return( null );
    }

    // Clicks the menu item while the event thread answers each dialog it opens in turn: a file for
    // a file chooser, else the option. Gives the dialogs' titles.
    List<String> menu( String item, Object... answers )
    {
        List<String> titles = new ArrayList<>();
        Timer t = new Timer( 100, e -> {
            for( Window w : Window.getWindows() )
            {
                if( !(w instanceof JDialog) || !w.isShowing() ) continue;
                titles.add( ((JDialog)w).getTitle() );
                List<JFileChooser> chooser = find( w, JFileChooser.class );
                if( chooser.isEmpty() ) find( w, JOptionPane.class ).get( 0 ).setValue( answers[titles.size() - 1] );
                else
                {
                    chooser.get( 0 ).setSelectedFile( (File)answers[titles.size() - 1] );
                    chooser.get( 0 ).approveSelection();
                }
            }
        } );
        t.start();
        named( m.getJMenuBar(), JMenuItem.class, item ).doClick();
        t.stop();
        return( titles );
    }

    @Test
    public void startShowsTheWindow()
    {
        assertEquals( "Map Maker", m.getTitle() );
        assertNotNull( named( m, JLabel.class, "No Generators Defined" ) );
        assertEquals( 11, find( m, JComboBox.class ).get( 0 ).getItemCount() );
        for( String name : new String[] { "baseX", "baseY", "drawColor", "drawShadow" } )
            assertNotNull( name, field( m, name ) );
        assertNotNull( named( m.getJMenuBar(), JMenuItem.class, "Load" ) );
        assertNotNull( named( m.getJMenuBar(), JMenuItem.class, "Save" ) );
        assertEquals( 1024, image().getWidth() );
    }

    @Test
    public void everyTypeStacksOnTheTopAndChangesIt() throws Exception
    {
        for( int type = 0; type < 11; type++ )
        {
            ElevationData top = type == 0 ? null : gens().get( type - 1 ).getGeneratedData();
            add( type );
            ElevationGenerator gen = gens().get( type );
            assertEquals( gen.getName(), ((AbstractButton)rollout( type ).getComponent( 0 )).getText() );
            if( top != null ) assertSame( top, gen.getSourceData() );
            assertFalse( gen.getName(), Arrays.deepEquals( out( type ), gen.getSourceData().getElevations() ) );
        }
        assertNull( named( m, JLabel.class, "No Generators Defined" ) );
    }

    @Test
    public void editingAGeneratorRecomputesItAndThoseAbove() throws Exception
    {
        add( PERLIN );
        add( EROSION );
        int[][] below = out( 0 ), top = out( 1 );
        type( rollout( 0 ), "seed", "5" );
        assertEquals( 5, ((PerlinElevations)gens().get( 0 )).getSeed() );
        assertFalse( Arrays.deepEquals( below, out( 0 ) ) );
        assertFalse( Arrays.deepEquals( top, out( 1 ) ) );
        // Text that doesn't convert leaves the value as it was.
        type( rollout( 0 ), "seed", "abc" );
        assertEquals( 5, ((PerlinElevations)gens().get( 0 )).getSeed() );
        assertEquals( "5", ((JTextField)field( rollout( 0 ), "seed" )).getText() );
        // A disabled generator hands its source through.
        ((JCheckBox)field( rollout( 1 ), "enabled" )).doClick();
        assertArrayEquals( out( 0 ), out( 1 ) );
    }

    @Test
    public void contextEditorMovesTheMapAndTogglesLayers() throws Exception
    {
        add( PERLIN );
        int[][] before = out( 0 );
        type( m, "baseX", "10" );
        assertArrayEquals( before[30], out( 0 )[20] );
        ((JCheckBox)field( m, "drawColor" )).doClick();
        ((JCheckBox)field( m, "drawShadow" )).doClick();
        for( int i = 0; i < 1024; i += 7 )
            assertEquals( 0, image().getRGB( i, i ) >>> 24 );
    }

    @Test
    public void deleteRelinksTheOneAbove() throws Exception
    {
        add( PERLIN );
        add( SPHERICAL );
        add( EROSION );
        named( rollout( 1 ), JButton.class, "Delete" ).doClick();
        assertEquals( Arrays.asList( "Perlin Noise", "Erosion Operator" ), Arrays.asList( gens().get( 0 ).getName(), gens().get( 1 ).getName() ) );
        assertEquals( "Erosion Operator", ((AbstractButton)rollout( 1 ).getComponent( 0 )).getText() );
        assertSame( gens().get( 0 ).getGeneratedData(), gens().get( 1 ).getSourceData() );
        named( rollout( 1 ), JButton.class, "Delete" ).doClick();
        named( rollout( 0 ), JButton.class, "Delete" ).doClick();
        assertNotNull( named( m, JLabel.class, "No Generators Defined" ) );
    }

    @Test
    public void saveAndLoadRoundTrip() throws Exception
    {
        add( DIAMOND );
        add( EROSION );
        type( rollout( 0 ), "seed", "3" );
        int[][] top = out( 1 );
        File f = new File( tmp.getRoot(), "stack.xml" );
        assertEquals( Arrays.asList( "Save Generators" ), menu( "Save", f ) );
        byte[] raw = Files.readAllBytes( new File( tmp.getRoot(), "stack.xml.raw" ).toPath() );
        assertEquals( 1024 * 1024 * 2, raw.length );
        assertEquals( (short)top[0][1], (short)((raw[2] << 8) | (raw[3] & 0xff)) );
        // Saving over it asks first; No leaves it as it was.
        String xml = Files.readString( f.toPath() );
        type( rollout( 0 ), "seed", "4" );
        assertEquals( Arrays.asList( "Save Generators", "File Exists" ), menu( "Save", f, JOptionPane.NO_OPTION ) );
        assertEquals( xml, Files.readString( f.toPath() ) );

        add( SPHERICAL );
        assertEquals( Arrays.asList( "Load Generators" ), menu( "Load", f ) );
        assertEquals( 2, find( m, RolloutPanel.class ).size() );
        assertEquals( 3, ((DiamondSquaresElevations)gens().get( 0 )).getSeed() );
        assertTrue( gens().get( 1 ) instanceof Erosion );
        assertArrayEquals( top, out( 1 ) );
    }

    @Test
    public void loadingABadFileShowsAnError() throws Exception
    {
        File f = tmp.newFile( "bad.xml" );
        Files.writeString( f.toPath(), "<generatorStack><object" );
        assertEquals( Arrays.asList( "Load Generators", "Error Loading File" ), menu( "Load", f, JOptionPane.OK_OPTION ) );
        Files.writeString( f.toPath(), "<other/>" );
        assertEquals( Arrays.asList( "Load Generators", "Error Loading File" ), menu( "Load", f, JOptionPane.OK_OPTION ) );
    }
}
