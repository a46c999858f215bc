package org.garvoro.map;

/**
 *  What every generator shares. Its generated data is one object for its whole life; after
 *  invalidate() it is recomputed from the source when next read.
 */
public abstract class AbstractElevationGenerator implements ElevationGenerator
{
    /**
     *  Stored height of a generator's unit of output.
     */
    protected static final int HEIGHT = 1000;

    private String name;
    private boolean enabled = true;
    private boolean valid;
    private ElevationData sourceData;
    private ElevationData generatedData = new ElevationData( 0 )
        {
            protected void update()
            {
                if( valid ) return;
                valid = true;
                // Reading the source recomputes it first when it is stale too. A disabled
                // generator hands its source through unchanged.
                copyFrom( sourceData, acceptsSourceData() || !enabled );
                if( enabled ) generate( this );
            }
        };

    protected AbstractElevationGenerator( String name )
    {
        this.name = name;
    }

    /**
     *  Fills in the data, which holds the source's size and base, and its values when the
     *  source is accepted.
     */
    protected abstract void generate( ElevationData data );

    public void invalidate()
    {
        valid = false;
    }

    public void setEnabled( boolean flag )
    {
        enabled = flag;
    }

    public boolean isEnabled()
    {
        return( enabled );
    }

    public String getName()
    {
        return( name );
    }

    public boolean acceptsSourceData()
    {
        return( true );
    }

    public void setSourceData( ElevationData data )
    {
        sourceData = data;
    }

    public ElevationData getSourceData()
    {
        return( sourceData );
    }

    public ElevationData getGeneratedData()
    {
        return( generatedData );
    }
}
