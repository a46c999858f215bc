package org.garvoro.map;

/**
 *  A fractal sum of the noise's magnitude.
 */
public class TurbulenceElevations extends FractalSumElevations
{
    public TurbulenceElevations()
    {
        super( "Turbulence" );
    }

    protected double octave( int i, double x, double y, double z )
    {
        return( Math.abs( super.octave( i, x, y, z ) ) );
    }
}
