/*
 * Noise generator with elevation sin(πx)·sin(πy), ignoring z, started at frequency 1024.
 */
package org.garvoro.map;

public class SphericalElevations extends AbstractNoiseElevationGenerator
{
    public SphericalElevations()
    {
        super( "Spherical" ); 
        setFrequency(1024);    
    }

    protected double getElevation( double x, double y, double z )
    {
        x *= Math.PI;
        y *= Math.PI;

        return( Math.sin(y) * Math.sin(x) );
    }
}
