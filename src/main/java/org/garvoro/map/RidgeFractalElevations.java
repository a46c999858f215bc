package org.garvoro.map;

/**
 *  Ridged multifractal: sharp ridges where the noise crosses zero, each octave weighted by the
 *  signal of the one before times the gain.
 */
public class RidgeFractalElevations extends MultiFractalElevations
{
    private double gain = 2;

    public RidgeFractalElevations()
    {
        super( "Ridge Fractal" );
    }

    public void setGain( double gain )
    {
        this.gain = gain;
    }

    public double getGain()
    {
        return( gain );
    }

    protected double getElevation( double x, double y, double z )
    {
        double value = 0;
        double signal = 1;
        for( int i = 0; i < getOctaves(); i++ )
        {
            double ridgeWeight = Math.min( 1, Math.max( 0, signal * gain ) );
            signal = getOffset() - Math.abs( octave( i, x, y, z ) );
            signal *= signal * ridgeWeight;
            value += signal * weight( i );
        }
        return( value );
    }
}
