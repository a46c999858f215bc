/*
 * Drives the map maker window through its Swing components, finding them by type or accessible
 * name, and checks the generators' arithmetic directly on small ElevationData maps. The helpers
 * build on each other: find walks the component tree, named and field pick out one component, and
 * type and add act on the window the way a user would. gen reaches into the private generator
 * stack by reflection and unwraps each entry to its ElevationGenerator, so out and run can read
 * computed heights. JUnit builds a new instance per test, so every test starts from a fresh
 * window.
 */
package org.garvoro.map;

import static org.junit.Assert.*;

import java.awt.*;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.*;

import org.garvoro.meta.MetaObject;
import org.garvoro.util.swing.RolloutPanel;
import org.junit.Test;

public class MapMakerTest
{
    // Selector indexes
    static final int DIAMOND = 0, PERLIN = 8, SPHERICAL = 9, EROSION = 10;

    private MapMaker2 m = new MapMaker2();

    public MapMakerTest() throws Exception
    {
    }

    static <T> List<T> find( Component c, Class<T> type )
    {
        List<T> found = new ArrayList<>();
        if( type.isInstance( c ) ) found.add( type.cast( c ) );
        // A menu's items are children of its popup menu, not of the menu itself.
        if( c instanceof JMenu ) c = ((JMenu)c).getPopupMenu();
        for( Component child : ((Container)c).getComponents() ) found.addAll( find( child, type ) );
        return( found );
    }

    static <T extends JComponent> T named( Component c, Class<T> type, String text )
    {
        return( find( c, type ).stream().filter( t -> text.equals( t.getAccessibleContext().getAccessibleName() ) ).findFirst().orElse( null ) );
    }

    // The editor field beside a property's label.
    static Component field( Component c, String name )
    {
        JLabel l = named( c, JLabel.class, name );
        // The field is whatever component follows the label in the same parent, so this depends on
        // the label coming right before its editor.
        return( l.getParent().getComponent( Arrays.asList( l.getParent().getComponents() ).indexOf( l ) + 1 ) );
    }

    static void type( Component c, String name, String text )
    {
        ((JTextField)field( c, name )).setText( text );
        ((JTextField)field( c, name )).postActionEvent();
    }

    void add( int type )
    {
        // The type selector is expected to be the first combo box in the window.
        find( m, JComboBox.class ).get( 0 ).setSelectedIndex( type );
        named( m, JButton.class, "Add" ).doClick();
    }

    ElevationGenerator gen( int index ) throws Exception
    {
        // The generators field is looked up on the declared type of genStack.
        Field stack = MapMaker2.class.getDeclaredField( "genStack" ), list = stack.getType().getDeclaredField( "generators" );
        stack.setAccessible( true );
        list.setAccessible( true );
        MetaObject mObj = (MetaObject)((List)list.get( stack.get( m ) )).get( index );
        return( (ElevationGenerator)mObj.getMetaKit().getInternalObject( mObj ) );
    }

    // Recomputing gives new arrays, so the ones returned stay as they were.
    int[][] out( int index ) throws Exception
    {
        return( gen( index ).getGeneratedData().getElevations() );
    }

    RolloutPanel rollout( int index )
    {
        return( find( m, RolloutPanel.class ).get( index ) );
    }

    // Clicks the File menu item while the event thread answers each dialog it opens: the file to
    // a chooser, the option to a message. Gives the dialogs' titles.
    List<String> file( String item, File f, Object option )
    {
        List<String> titles = new ArrayList<>();
        // A modal dialog blocks doClick, but it keeps pumping events, so this timer still fires on
        // the event thread every 100 ms and answers each dialog that is showing.
        Timer t = new Timer( 100, e -> {
            for( Window w : Window.getWindows() )
            {
                if( !w.isShowing() || !(w instanceof JDialog) ) continue;
                titles.add( ((JDialog)w).getTitle() );
                find( w, JOptionPane.class ).forEach( p -> p.setValue( option ) );
                find( w, JFileChooser.class ).forEach( c -> {
                    c.setSelectedFile( f );
                    c.approveSelection();
                } );
            }
        } );
        t.start();
        named( m.getJMenuBar(), JMenuItem.class, item ).doClick();
        t.stop();
        return( titles );
    }

    static int[][] run( ElevationGenerator gen, ElevationData source )
    {
        gen.setSourceData( source );
        // Reading the generated data runs update(), which computes it from the new source if it is
        // stale.
        return( gen.getGeneratedData().getElevations() );
    }

    @Test
    public void startShowsTheWindow()
    {
        assertEquals( "Map Maker", m.getTitle() );
        assertNotNull( named( m, JLabel.class, "No Generators Defined" ) );
        assertEquals( 11, find( m, JComboBox.class ).get( 0 ).getItemCount() );
        for( String name : new String[] { "baseX", "baseY", "drawColor", "drawShadow" } )
            assertNotNull( field( m, name ) );
        assertNotNull( named( m.getJMenuBar(), JMenuItem.class, "Load" ) );
        assertNotNull( named( m.getJMenuBar(), JMenuItem.class, "Save" ) );
    }

    @Test
    public void everyTypeStacksOnTheTopAndChangesIt() throws Exception
    {
        for( int type = 0; type < 11; type++ )
        {
            // The current top's output is captured before the add, so the new generator can be
            // checked against it.
            ElevationData top = type == 0 ? null : gen( type - 1 ).getGeneratedData();
            add( type );
            if( top != null ) assertSame( top, gen( type ).getSourceData() );
            assertFalse( gen( type ).getName(), Arrays.deepEquals( out( type ), gen( type ).getSourceData().getElevations() ) );
        }
    }

    @Test
    public void editingAGeneratorRecomputesItAndThoseAbove() throws Exception
    {
        add( PERLIN );
        add( EROSION );
        int[][] below = out( 0 ), top = out( 1 );
        type( rollout( 0 ), "seed", "5" );
        // Both arrays were taken before the edit, so each differs only if its generator
        // recomputed.
        assertFalse( Arrays.deepEquals( below, out( 0 ) ) || Arrays.deepEquals( top, out( 1 ) ) );
        // Text that is not a number is expected to leave the seed at 5.
        type( rollout( 0 ), "seed", "abc" );
        assertEquals( 5, ((PerlinElevations)gen( 0 )).getSeed() );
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
        // Cell i samples world position base + i. If the base starts at 0, moving it to 10 makes
        // cell 20 sample position 30, which was cell 30 before.
        assertArrayEquals( before[30], out( 0 )[20] );
        ((JCheckBox)field( m, "drawColor" )).doClick();
        ((JCheckBox)field( m, "drawShadow" )).doClick();
        Icon icon = find( m, JLabel.class ).stream().filter( l -> l.getIcon() != null ).findFirst().get().getIcon();
        // With both layers switched off, sampled pixels on the diagonal of the 1024-cell map are
        // expected to be zero.
        for( int i = 0; i < 1024; i += 7 )
            assertEquals( 0, ((java.awt.image.BufferedImage)((ImageIcon)icon).getImage()).getRGB( i, i ) );
    }

    @Test
    public void deleteRelinksTheOneAbove() throws Exception
    {
        add( PERLIN );
        add( SPHERICAL );
        add( EROSION );
        named( rollout( 1 ), JButton.class, "Delete" ).doClick();
        assertSame( gen( 0 ).getGeneratedData(), gen( 1 ).getSourceData() );
        // After the middle generator is deleted, the erosion panel moves down to index 1.
        assertEquals( "Erosion Operator", ((AbstractButton)rollout( 1 ).getComponent( 0 )).getText() );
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
        File f = File.createTempFile( "stack", ".xml" );
        // The temporary file is removed so that the save creates it, along with its .raw
        // companion.
        f.delete();
        assertEquals( Arrays.asList( "Save Generators" ), file( "Save", f, null ) );
        byte[] raw = Files.readAllBytes( new File( f.getPath() + ".raw" ).toPath() );
        // Two bytes per cell: 1024 × 1024 cells × 2 = 2,097,152 bytes.
        assertEquals( 1024 * 1024 * 2, raw.length );
        // Bytes 2 and 3 are expected to hold top[0][1], high byte first, so j runs fastest. The
        // mask stops the low byte from sign-extending, and both sides are cut to 16 bits.
        assertEquals( (short)top[0][1], (short)((raw[2] << 8) | (raw[3] & 0xff)) );

        add( SPHERICAL );
        file( "Load", f, null );
        // Loading is expected to replace the three-generator stack with the two that were saved.
        assertEquals( 2, find( m, RolloutPanel.class ).size() );
        assertEquals( 3, ((DiamondSquaresElevations)gen( 0 )).getSeed() );
        assertArrayEquals( top, out( 1 ) );

        Files.writeString( f.toPath(), "<generatorStack><object" );
        // The truncated XML should raise an error message, which option 0 closes.
        assertEquals( Arrays.asList( "Load Generators", "Error Loading File" ), file( "Load", f, 0 ) );
    }

    @Test
    public void contextCopiesGeneratorsAndReportsChanges()
    {
        MapContext c = new MapContext();
        List<PropertyChangeEvent> events = new ArrayList<>();
        c.addPropertyChangeListener( events::add );
        List<String> given = new ArrayList<>( Arrays.asList( "a", "b" ) );
        c.setGenerators( given );
        // Clearing the caller's list must not change the context, so setGenerators is expected to
        // copy it.
        given.clear();
        c.setGenerators( c.getGenerators() );
        assertEquals( Arrays.asList( "a", "b" ), c.getGenerators() );
        assertEquals( "generators", events.get( 0 ).getPropertyName() );
    }

    @Test
    public void generatorRules()
    {
        // Spherical: zero at whole units, its peak in the middle.
        SphericalElevations s = new SphericalElevations();
        s.setFrequency( 64 );
        // The second run still shows 0 at [0][20] because it reads a new flat 64-cell source.
        assertEquals( 0, run( s, new ElevationData( 64 ) )[0][20] );
        assertEquals( 1000, run( s, new ElevationData( 64 ) )[32][32] );
        // Diamond/Squares follows its seed.
        DiamondSquaresElevations a = new DiamondSquaresElevations(), b = new DiamondSquaresElevations();
        // Diamond/Squares ignores its source's values, so this 64-cell map only supplies the size.
        // Both generators use seed 0, so their outputs are equal.
        assertArrayEquals( run( a, s.getSourceData() ), run( b, s.getSourceData() ) );
        b.setSeed( 1 );
        // The data is still marked valid from the earlier run, and setSeed does not clear that, so
        // without invalidate() b would return its old heights.
        b.invalidate();
        assertFalse( Arrays.deepEquals( run( a, s.getSourceData() ), run( b, s.getSourceData() ) ) );
        // Adaptive keeps the source's heights at its starting points.
        AdaptiveDiamondSquaresElevations adaptive = new AdaptiveDiamondSquaresElevations();
        adaptive.setFrequency( 16 );
        // Starting at step 16, the points on multiples of 16 keep the source's heights, and
        // subdivision fills in every other point.
        int[][] v = run( adaptive, s.getGeneratedData() );
        assertEquals( 1000, v[32][32] );
        assertEquals( 0, v[48][0] );
        // [8][8] lies between the starting points, so diamond-square sets it.
        assertNotEquals( s.getGeneratedData().getElevations()[8][8], v[8][8] );
    }

    @Test
    public void erosionLowersASpikeAndKeepsTheTotal()
    {
        ElevationData base = new ElevationData( 8 );
        base.getElevations()[4][4] = 1000;
        Erosion e = new Erosion();
        e.setIterations( 1 );
        // The spike sheds (1000 − 4) / 2 × 1000 / 4000 = 124.5, truncated to 124, to each of its
        // four neighbours. That leaves 502 at the spike, a drop of 378.
        int[][] v = run( e, base );
        assertTrue( v[4][4] - v[3][4] < 1000 && v[4][4] - v[4][5] < 1000 );
        // Each move is taken from one cell and added to a neighbour inside the map, so the sum
        // stays 1000.
        assertEquals( 1000, Arrays.stream( v ).flatMapToInt( Arrays::stream ).sum() );
    }

    @Test
    public void imageLayersFollowTheHeights()
    {
        ElevationData d = new ElevationData( 4 );
        ImageGenerator img = new ImageGenerator( d );
        // A flat map has no rise, so the alpha is 0 and the pixel is 0.
        assertEquals( 0, img.getShadowImage().getRGB( 1, 1 ) );
        d.getElevations()[0][0] = 500;
        d.getElevations()[3][3] = -500;
        // Both images are cached, so without this call the new heights would not be drawn.
        img.invalidate();
        // The rise from [0][0] to [1][1] is 500, which gives an alpha of min(200, 500 × 8) = 200.
        assertTrue( img.getShadowImage().getRGB( 1, 1 ) >>> 24 > 0 );
        Color water = new Color( img.getColorImage().getRGB( 3, 3 ) ), land = new Color( img.getColorImage().getRGB( 2, 2 ) );
        // Height -500 gives water at t = 0.25, which is mostly blue. Height 0 at [2][2] gives the
        // land green (50, 150, 50).
        assertTrue( water.getBlue() > water.getGreen() && land.getGreen() > land.getBlue() );
    }
}
