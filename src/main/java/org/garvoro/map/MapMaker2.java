/*
 * Swing window that builds a heightmap by stacking generators, each fed the output of the one
 * below it, starting from a base ElevationData created with 1024. It shows the top output as a
 * color layer and/or a shadow layer. GeneratorStack keeps generator meta objects and their editors
 * in parallel lists; any property change re-chains source data upward from the changed generator
 * and points the image generator at the result. GeneratorType builds a per-class edit form, and
 * the side panel's combo box adds new instances. Save writes the stack as XML plus a raw file of
 * shorts; Load clears the stack and re-adds each generator it reads, in file order.
 */
package org.garvoro.map;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.garvoro.meta.MetaClass;
import org.garvoro.meta.MetaObject;
import org.garvoro.meta.beans.BeanMetaObject;
import org.garvoro.meta.beans.BeanUtils;
import org.garvoro.meta.swing.FactoryRegistry;
import org.garvoro.meta.swing.MetaObjectUI;
import org.garvoro.meta.view.DefaultMetaForm;
import org.garvoro.meta.view.MetaForm;
import org.garvoro.meta.view.MetaFormFlavor;
import org.garvoro.meta.xml.XmlRenderingEngine;
import org.garvoro.util.Inspector;
import org.garvoro.util.ListPropertyChangeEvent;
import org.garvoro.util.ListPropertyChangeListener;
import org.garvoro.util.swing.ActionList;
import org.garvoro.util.swing.ActionUtils;
import org.garvoro.util.swing.RolloutPanel;
import org.garvoro.util.swing.SwingRequestHandler;
import org.garvoro.util.xml.BeanObjectHandler;
import org.garvoro.util.xml.ObjectXmlReader;

public class MapMaker2 extends JFrame
{
    /**
     * Shared by every GeneratorType and by editor creation; forms registered here shape the
     * editors built later.
     */
    private FactoryRegistry factories = new FactoryRegistry();

    /**
     * Array order is the order shown in the selector combo box; each entry is initialized in the
     * constructor before the combo is built.
     */
    private GeneratorType[] types = new GeneratorType[] {
                                    new GeneratorType( "Diamond/Squares", DiamondSquaresElevations.class ),
                                    new GeneratorType( "Adaptive Diamond/Squares", AdaptiveDiamondSquaresElevations.class ),
                                    new GeneratorType( "Midpoint Displacement", MidpointDisplacementElevations.class ),
                                    new GeneratorType( "Multi-Fractal", MultiFractalElevations.class ),
                                    new GeneratorType( "Ridge Fractal", RidgeFractalElevations.class ),
                                    new GeneratorType( "Heterogenous Fractal", HeterogenousFractalElevations.class ),
                                    new GeneratorType( "Fractal Sum", FractalSumElevations.class ),
                                    new GeneratorType( "Turbulence", TurbulenceElevations.class ),
                                    new GeneratorType( "Perlin Noise", PerlinElevations.class ),
                                    new GeneratorType( "Spherical", SphericalElevations.class ),
                                    new GeneratorType( "Erosion Operator", Erosion.class )
                                    };

    /**
     * The session settings; the window reacts to changes through the ContextObserver added at the
     * end of the constructor.
     */
    private MapContext context = new MapContext();
    private SwingRequestHandler reqHandler = new SwingRequestHandler(this);

    private MetaClass rootClass;
    private List rootFields;
    private MetaForm rootForm;

    /**
     * Source for the bottom generator, and what the image shows while the stack is empty.
     */
    private ElevationData baseData = new ElevationData(1024);
    /**
     * Starts on baseData; addGenerator and the stack's invalidate later repoint it at the current
     * top output.
     */
    private ImageGenerator imageGenerator = new ImageGenerator( baseData );

    private JPanel generatorsPanel;
    private GeneratorSelectionPanel selectorPanel;
    private JPanel sidePanel;
    private JLabel image;

    // Somewhere to store the generator stack as well as keep track
    // of the edits.
    private GeneratorStack genStack = new GeneratorStack(); 

    private MetaObject mContext;

    public MapMaker2() throws Exception
    {
        super( "Map Maker" );

        // Offset 0 and scale 1 set before any generator reads the base data.
        baseData.setElevationOffset(0);
        baseData.setElevationScale(1);

        setDefaultCloseOperation( DISPOSE_ON_CLOSE );

        // Must run before the type loop and the context editor. It fills rootFields, rootForm and
        // mContext, which both read.
        setupMetaClasses();

        // Setup all of the generator type information
        for( int i = 0; i < types.length; i++ )
        {
            // initialize reads rootFields and rootForm; an IntrospectionException here propagates
            // out of the constructor.
            types[i].initialize( factories );
        }

        // Setup the menu bar
        ActionList mainBar = new ActionList();
        ActionList fileMenu = new ActionList( "File" );
        mainBar.add( fileMenu );
        fileMenu.add( new LoadAction() );
        fileMenu.add( new SaveAction() );
        setJMenuBar( ActionUtils.createActionMenuBar( mainBar ) );

        // Setup a panel with the generator selector
        // and a scroller with the current generator stack.
        // Eventually this might be like a set of control panels,
        // or maybe a tree, etc..
        sidePanel = new JPanel()
                        {
                        // Keeps the side panel at least 220 wide, e.g. a natural width of 180
                        // becomes 220, while keeping its natural height.
                        public Dimension getPreferredSize()
                            {
                            Dimension d = super.getPreferredSize();
                            return( new Dimension( Math.max( 220, d.width ), d.height ) );
                            }
                        };

        sidePanel.setLayout( new GridBagLayout() );
        sidePanel.setMinimumSize( new Dimension( 220, 200 ) );

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets( 5, 5, 5, 5 );

        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;

        generatorsPanel = new JPanel();
        generatorsPanel.setBorder( new TitledBorder( "Generator Stack:" ) );
        generatorsPanel.setLayout( new BoxLayout( generatorsPanel, BoxLayout.Y_AXIS ) );
        // Placeholder at component index 0; addGenerator removes it for the first generator, so
        // afterwards each rollout's index matches its stack index.
        generatorsPanel.add( new JLabel("No Generators Defined") );
        gbc.gridx = 0;
        gbc.gridy = 0;
        sidePanel.add( generatorsPanel, gbc );

        selectorPanel = new GeneratorSelectionPanel();
        selectorPanel.setBorder( new TitledBorder( "Generator Selector" ) );
        gbc.gridy++;
        sidePanel.add( selectorPanel, gbc );

        // Add the panel for editing the context itself
        MetaObjectUI editor = factories.createMetaObjectEditor(mContext.getMetaClass());
        // Binds the editor to mContext, so edits go through the bean wrapper to context and fire
        // its property events.
        editor.setMetaObject( mContext );
        gbc.gridy++;
        sidePanel.add( editor.getUIComponent(), gbc );

        // A filler
        gbc.weighty = 1;
        gbc.gridy++;
        sidePanel.add( new JLabel(""), gbc );

        JScrollPane scrollPane = new JScrollPane( sidePanel );

        getContentPane().add( scrollPane, BorderLayout.WEST );

        // center is the image display
        image = new JLabel();
        getContentPane().add( new JScrollPane(image), BorderLayout.CENTER );
        // Gives the label its icon before pack, so the first layout uses the image size.
        resetImage();

        pack();

        // Bit of a hack to get the image and the scroller
        // to properly report their preferred sizes.
        image.revalidate();
        scrollPane.revalidate();
        pack();

        // Registered last because its handler calls resetImage and the stack, which need the label
        // and panels built above.
        context.addPropertyChangeListener( new ContextObserver() );
    }

    protected void setupMetaClasses() throws IntrospectionException
    {
        rootClass = BeanUtils.createBeanMetaClass( ElevationGenerator.class );
        // Every property of the generator interface; each GeneratorType subtracts these from its
        // own properties.
        rootFields = new ArrayList( rootClass.getPropertyNames() );
        List fields = new ArrayList();
        fields.add( "enabled" );
        // The root form lists only "enabled", which GeneratorType puts first in every generator
        // form.
        rootForm = new DefaultMetaForm( rootClass, fields );

        // Setup a meta class for our context.
        MetaClass ourClass = BeanUtils.createBeanMetaClass(context.getClass());

        // And a form for it where we pick only the parts we want to
        // edit
        fields = new ArrayList();
        fields.add( MapContext.PROP_BASE_X );        
        fields.add( MapContext.PROP_BASE_Y );
        fields.add( MapContext.PROP_DRAW_COLOR );
        fields.add( MapContext.PROP_DRAW_SHADOW );

        // Registered with factories, from which the constructor builds the context editor, so that
        // editor works from these four fields.
        factories.addForm( new DefaultMetaForm(ourClass, fields) );

        // And a meta object for our context so we can use and edit
        // it.        
        mContext = new BeanMetaObject( context, ourClass );
    }

    protected void resetImage()
    {
        imageGenerator.invalidate();
        // A fresh transparent ARGB image of mapSize by mapSize; the shadow layer is drawn over the
        // color layer, and with both flags off the image stays blank.
        BufferedImage img = new BufferedImage( imageGenerator.getMapSize(), imageGenerator.getMapSize(), BufferedImage.TYPE_INT_ARGB );
        Graphics g = img.getGraphics();
        if( context.getDrawColor() ) g.drawImage( imageGenerator.getColorImage(), 0, 0, null );
        if( context.getDrawShadow() ) g.drawImage( imageGenerator.getShadowImage(), 0, 0, null );
        g.dispose();
        image.setIcon( new ImageIcon(img) );
    }

    protected void addGenerator( MetaObject mObj )
    {
        // Unwraps the bean that the meta object wraps.
        ElevationGenerator gen = (ElevationGenerator)mObj.getMetaKit().getInternalObject( mObj );

        // Before we add this to the end of the stack, we have to hook
        // it up to the last generator so that it can receive its data.
        gen.setSourceData( genStack.getTopData() );

        MetaObjectUI editor = factories.createMetaObjectEditor(mObj.getMetaClass());
        editor.setMetaObject( mObj );

        // The stack starts listening to the generator here, so later edits in its editor trigger
        // re-chaining.
        genStack.addGenerator( mObj, editor );

        GeneratorPanel genPanel = new GeneratorPanel( mObj, editor );
        RolloutPanel roll = new RolloutPanel( gen.getName(), genPanel );

        // The first generator replaces the placeholder label
        if( genStack.size() == 1 )
        {
            generatorsPanel.remove( 0 );
        }
        generatorsPanel.add( roll );
        generatorsPanel.revalidate();

        // Shows the new top generator's output.
        imageGenerator.setElevationData( gen.getGeneratedData() );
        resetImage();
    }

    protected void removeGenerator( MetaObject mObj )
    {
        // Find the index of the generator
        int index = genStack.indexOf( mObj );
        // An object not in the stack is ignored.
        if( index < 0 ) return;


        // The stack hands the removed generator's source to the one that moves into its slot;
        // invalidate then re-chains from that slot. For A, B, C, removing B gives C A's output as
        // its source and re-runs C.
        MetaObjectUI editor = genStack.removeGenerator( index );
        genStack.invalidate( index );

        // Rollout index equals stack index because the placeholder is gone while generators exist.
        generatorsPanel.remove( index );
        if( generatorsPanel.getComponentCount() == 0 )
        {
            generatorsPanel.add( new JLabel("No Generators Defined") );
        }
        generatorsPanel.revalidate();

        // Detaches the editor from the removed generator.
        editor.setMetaObject( null );

        // Still needed after invalidate: removing the top one, say C from A, B, C, gives index 2
        // equal to the new size, so invalidate runs no loop and sets baseData; this corrects the
        // image to B's output.
        imageGenerator.setElevationData( genStack.getTopData() );
        resetImage();
    }

    /**
     *  Simple class to manage generator STATE.  This includes
     *  the generators themselves, the widgets bound to them, and
     *  the changes that occur... keeping track of when data is
     *  dirty, etc.
     */
    private class GeneratorStack
    {
        /**
         * Parallel to editors: entry i of each list belongs to the same generator, kept by adding
         * and removing at the same index.
         */
        private List generators = new ArrayList();
        private List editors = new ArrayList();
        /**
         * One listener shared by every generator; it is removed from each generator as that
         * generator leaves the stack.
         */
        private GeneratorObserver listener = new GeneratorObserver();

        public GeneratorStack()
        {
        }

        public void addGenerator( MetaObject gen, MetaObjectUI editor )
        {
            gen.addPropertyChangeListener( listener );
            generators.add( gen );
            editors.add( editor );
        }

        public MetaObjectUI removeGenerator( int index )
        {
            MetaObject mObj = (MetaObject)generators.remove( index );
            // True when a generator shifted down into the vacated slot and needs new source data.
            if( index < size() )
            {
                // Get the source data from the removed generator
                // and give it to the one moved to that position.
                ElevationData source = getGenerator(mObj).getSourceData();
                getGenerator(index).setSourceData(source);
            }
            mObj.removePropertyChangeListener(listener);
            return( (MetaObjectUI)editors.remove( index ) );
        }

        public List getMetaObjects()
        {
            return( generators );
        }

        public MetaObject getMetaObject( int index )
        {
            return( (MetaObject)generators.get(index) );
        }

        public int size()
        {
            return( generators.size() );
        }

        public int indexOf( MetaObject mGenerator )
        {
            return( generators.indexOf( mGenerator ) );
        }

        protected ElevationGenerator getGenerator( MetaObject mObj )
        {
            return( (ElevationGenerator)mObj.getMetaKit().getInternalObject( mObj ) );
        }

        public ElevationGenerator getGenerator( int index )
        {
            MetaObject mObj = getMetaObject(index);
            return( getGenerator( mObj ) );
        }

        public ElevationData getSourceData( int index )
        {
            // Index 0 draws from baseData; index i draws from generator i-1's output.
            if( index == 0 ) return( baseData );
            ElevationGenerator gen = getGenerator(index - 1);
            return( gen.getGeneratedData() );
        }

        public ElevationData getTopData()
        {
            // Index size() is one past the top: with 3 generators this is generator 2's output,
            // with none it is baseData.
            return( getSourceData( size() ) );            
        }

        public void invalidate( MetaObject gen )
        {
            int index = generators.indexOf( gen );
            invalidate( index );
        }

        public void clear()
        {
            // Removes through the window, from the top until empty, so that each rollout goes
            // with its generator and the image follows the new top.
            while( size() > 0 )
            {
                // Always removing the top means no generator shifts and needs rewiring; each call
                // shrinks the stack by one, so the loop ends.
                MapMaker2.this.removeGenerator( getMetaObject( size() - 1 ) );
            }
        }

        /**
         * The generator at index keeps its own source; each one above gets the previous output as
         * its source, and all are invalidated. For A, B, C and index 1, C's source becomes B's
         * output and the image gets C's output. An index at or past the top leaves lastData null
         * and falls back to baseData.
         */
        public void invalidate( int index )
        {
            System.out.println( "invalidate("+index+")" );

            ElevationData lastData = null;
            for( int i = index; i < generators.size(); i++ )
            {
                ElevationGenerator eg = getGenerator(i);
                if( lastData != null )
                    eg.setSourceData( lastData );
                // The output reference is taken before invalidate, then passed up as the next
                // generator's source.
                lastData = eg.getGeneratedData();

                System.out.println( "   invalidating:" + eg );
                eg.invalidate();
            }

            // If we ran out of generators then we have to get the
            // data from the base model
            if( lastData == null ) lastData = baseData;

            System.out.println( "   setting elevation data to:" + lastData );                        
            imageGenerator.setElevationData( lastData );            
        }  
    }

    private class GeneratorObserver implements PropertyChangeListener
    {
        /**
         *  Notified whenever any property on any of these objects changes.
         */
        public void propertyChange( PropertyChangeEvent event )
        {
            // Any property edit, including "enabled", re-runs the chain from that generator upward
            // and redraws.
            genStack.invalidate( (MetaObject)event.getSource() );
            resetImage();
        }
    }

    /**
     *  Utility class for managing selectable generator types.
     */
    private class GeneratorType
    {
        private String name;
        private Class type;
        private MetaClass mClass;
        private MetaForm form;
        
        public GeneratorType( String name, Class type )
        {
            this.name = name;
            this.type = type;
        }

        public void initialize( FactoryRegistry factories )
                           throws IntrospectionException
        {
            // A null class leaves mClass and form unset.
            if( type == null ) return;
            this.mClass = BeanUtils.createBeanMetaClass( type );
            
            // Setup the form for this one
            // The main thing we're going to do is pull out any
            // properties found in the root generator first and
            // others like 'seed' and 'frequency' that everyone likes
            // to see up top.  After that we'll put in the remaining
            // properties... assuming it's different from the root.
            Set realFields = new TreeSet( mClass.getPropertyNames() );
            realFields.removeAll( rootFields );

            // Form order: root form fields first, then seed and frequency if present, then the
            // rest. With extra properties gain, octaves and seed the result is enabled, seed,
            // gain, octaves.
            List fields = new ArrayList( rootForm.getPropertyNames() );
            if( realFields.remove( "seed" ) ) 
                fields.add( "seed" );

            if( realFields.remove( "frequency" ) ) 
                fields.add( "frequency" );

            // Now add everything else
            fields.addAll( realFields );
            this.form = new DefaultMetaForm( mClass, fields );
            // Attaches the built form to the meta class as its default form.
            mClass.setMetaClassAnnotation( MetaForm.FORM_ANNOTATION, MetaFormFlavor.DEFAULT_FORM, form );                    
        }

        public String getName()
        {
            return( name );
        }
        public MetaClass getMetaClass()
        {
            return( mClass );
        }
        
        public MetaObject createMetaObject()
        {
            // Each Add makes a new bean instance, so two entries of one type are independent
            // generators.
            return( new BeanMetaObject( Inspector.newInstance(type), mClass ) );
        }
    }
    
    private class GeneratorSelectionPanel extends JPanel
    {
        public GeneratorSelectionPanel()
        {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            // Holds GeneratorType objects directly; the renderer shows their names.
            JComboBox combo = new JComboBox(types);
            combo.setRenderer( new GeneratorRenderer() );
            add( combo ); 
            add( new JButton( new AddGeneratorAction(combo) ) );           
        }
    }
    
    private class GeneratorPanel extends JPanel
    {
        private MetaObject mGenerator;
        private MetaObjectUI ui;
        
        public GeneratorPanel( MetaObject mGenerator, MetaObjectUI ui )
        {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            this.ui = ui;
            this.mGenerator = mGenerator;

            add( ui.getUIComponent() );
            add( new JButton( new RemoveGeneratorAction(mGenerator) ) );
        }        
    }
    
    private class GeneratorRenderer extends DefaultListCellRenderer
    {
        public Component getListCellRendererComponent( JList list,
                                                   Object value,
                                                   int index,
                                                   boolean isSelected,
                                                   boolean cellHasFocus ) 
        {
            if( value instanceof GeneratorType )
            {
                // Shows the display name in place of the object's default string.
                value = ((GeneratorType)value).getName();
            }
            return( super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus ) );
        }
    }

    private class AddGeneratorAction extends AbstractAction
    {
        private JComboBox combo;
        public AddGeneratorAction( JComboBox combo )
        {
            super( "Add" );
            this.combo = combo;
        }

        public void actionPerformed( ActionEvent event )
        {
            // The combo is built from the non-empty types array, so an item is always selected.
            GeneratorType genType = (GeneratorType)combo.getSelectedItem();
            addGenerator( genType.createMetaObject() );
        }
    }

    private class RemoveGeneratorAction extends AbstractAction
    {
        private MetaObject mGenerator;

        public RemoveGeneratorAction( MetaObject mGenerator )
        {
            super( "Delete" );
            this.mGenerator = mGenerator;
        }

        public void actionPerformed( ActionEvent event )
        {
            removeGenerator( mGenerator );
        }
    }

    private class SaveAction extends AbstractAction
    {
        private XmlRenderingEngine xmlEngine = new XmlRenderingEngine(); 

        public SaveAction()
        {
            super( "Save" );            
        }

        protected void save( File f ) throws IOException
        {
            FileWriter fOut = new FileWriter(f);
            try
            {
                // The root element name matches the one LoadAction's reader expects.
                xmlEngine.renderXml( genStack.getMetaObjects(), "generatorStack", fOut );
            }
            finally
            {
                fOut.close();
            }

            // Also write the raw elevations as shorts next to the XML file
            FileOutputStream fos = new FileOutputStream( new File(f.getParentFile(), f.getName() + ".raw" ) );
            DataOutputStream out = new DataOutputStream( fos );
            try
            {
                ElevationData elevations = genStack.getTopData();
                int size = elevations.getMapSize();
                int[][] map = elevations.getElevations();
                for( int i = 0; i < size; i++ )
                {
                    for( int j = 0; j < size; j++ )
                    {
                        // Row by row, two big-endian bytes per cell, so a map size of 512 gives
                        // 524,288 bytes; the cast keeps only the low 16 bits of each elevation.
                        out.writeShort( (short)map[i][j] );
                    }
                }
            }
            finally
            {
                out.close();
            }
        }

        public void actionPerformed( ActionEvent event )
        {
            File f = reqHandler.requestFile( "Save Generators", "Generator XML", "mapgen.xml", false ); 
            if( f == null ) return;
            if( f.exists() )
            {
                // Only Boolean.TRUE goes on; a false or null answer cancels the save.
                if( reqHandler.requestConfirmation( "File Exists", "Overwrite existing file?", true ) != Boolean.TRUE )
                {
                    return;
                }
            }

            try
            {
                save(f);
            }
            catch( IOException e )
            {
                // The IOException message is shown in a dialog and the save stops there.
                reqHandler.requestShowError( "Error Saving File", e.getMessage() );
            }
        }
    }

    private class LoadAction extends AbstractAction
    {
        public LoadAction()
        {
            super( "Load" );
        }

        protected void load( File f ) throws IOException
        {
            FileReader in = new FileReader(f);
            try
            {
                ObjectXmlReader xmlReader = new ObjectXmlReader("generatorStack");
                xmlReader.addObjectHandler( new BeanObjectHandler() );
                // The reader yields a list of bean objects under the generatorStack root.
                List stack = (List)xmlReader.readObject( in );
                System.out.println( "read:" + stack );
                    
                // Now create all the appropriate things for our
                // MetaObjects
                genStack.clear(); 
                Iterator i = stack.iterator();
                while( i.hasNext() )
                {
                    ElevationGenerator eg = (ElevationGenerator)i.next();
                    MetaClass mClass = BeanUtils.getBeanMetaClass(eg.getClass());
                    MetaObject mObj = new BeanMetaObject( eg, mClass );
                    // Each generator is chained onto the current top, so the file order becomes
                    // the stack order.
                    addGenerator( mObj );
                }
            }
            finally
            {
                in.close();
            }
        }

        public void actionPerformed( ActionEvent event )
        {
            File f = reqHandler.requestFile( "Load Generators", "Generator XML", "mapgen.xml", true );
            if( f == null ) return;
            try
            {
                load( f );
            }
            catch( IOException e )
            {
                reqHandler.requestShowError( "Error Loading File", e.getMessage() );
            }
        }
    }

    private class ContextObserver extends ListPropertyChangeListener
    {
        /**
         *  When the context changes in some way this will respond.
         */
        public void propertyChange( PropertyChangeEvent event )
        {
            // List events, i.e. generator list edits the context forwards, go to the superclass;
            // plain property events are handled here.
            if( !(event instanceof ListPropertyChangeEvent) )
            {
                String name = event.getPropertyName();
                if( MapContext.PROP_DRAW_COLOR.equals( name ) )
                {
                    // Draw flags only change layering, so a redraw suffices.
                    resetImage();
                }
                else if( MapContext.PROP_DRAW_SHADOW.equals( name ) )
                {
                    resetImage();
                }
                else if( MapContext.PROP_BASE_X.equals( name ) )
                {
                    System.out.println( "Base X changed to:" + context.getBaseX() );
                    // A new base offset changes the bottom input, so invalidate(0) re-runs the
                    // whole stack; with no generators it just points the image at baseData.
                    baseData.setBaseX( context.getBaseX() );
                    genStack.invalidate( 0 );
                    resetImage();
                }
                else if( MapContext.PROP_BASE_Y.equals( name ) )
                {
                    // Same as for X: re-run everything from the bottom, then redraw.
                    baseData.setBaseY( context.getBaseY() );
                    genStack.invalidate( 0 );
                    resetImage();
                }
            }
            else
            {
                super.propertyChange( event );
            }
        }
    }

    public static void main( String[] args ) throws Exception
    {
        MapMaker2 m = new MapMaker2();
        m.setVisible(true);
    }
}
