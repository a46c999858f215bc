package org.garvoro.map;

/**
 *  The product form: each octave's noise, raised by the offset, multiplies the value.
 */
public class MultiFractalElevations extends FractalSumElevations
{
    private double offset = 1;

    public MultiFractalElevations()
    {
        this( "Multi-Fractal" );
        // The product falls to nothing over the octaves unless the weights stay near one.
        setH( 0.25 );
    }

    protected MultiFractalElevations( String name )
    {
        super( name );
    }

    public void setOffset( double offset )
    {
        this.offset = offset;
    }

    public double getOffset()
    {
        return( offset );
    }

    protected double getElevation( double x, double y, double z )
    {
        double value = 1;
        for( int i = 0; i < getOctaves(); i++ )
        {
            value *= (octave( i, x, y, z ) + offset) * weight( i );
        }
        return( value );
    }
}
