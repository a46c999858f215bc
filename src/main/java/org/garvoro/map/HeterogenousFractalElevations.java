package org.garvoro.map;

/**
 *  Heterogeneous terrain: each octave adds in proportion to the value so far, so low ground stays
 *  smooth and high ground grows rough.
 */
public class HeterogenousFractalElevations extends MultiFractalElevations
{
    public HeterogenousFractalElevations()
    {
        super( "Heterogenous Fractal" );
    }

    protected double getElevation( double x, double y, double z )
    {
        double value = getOffset() + octave( 0, x, y, z );
        for( int i = 1; i < getOctaves(); i++ )
        {
            value += (octave( i, x, y, z ) + getOffset()) * weight( i ) * value;
        }
        return( value );
    }
}
