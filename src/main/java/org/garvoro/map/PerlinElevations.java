/*
 * Single-octave gradient noise: each cell adds the raw noise value, about -1 to 1, times HEIGHT.
 */
package org.garvoro.map;

public class PerlinElevations extends AbstractNoiseElevationGenerator
{
    public PerlinElevations()
    {
        super( "Perlin Noise" );
    }

    protected double getElevation( double x, double y, double z )
    {
        return( noise( x, y, z ) );
    }
}
