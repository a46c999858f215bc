package org.garvoro.map;

/**
 *  Fractional Brownian motion: octaves of noise, each lacunarity times finer than the last and
 *  weighted by lacunarity^-H.
 */
public class FractalSumElevations extends AbstractNoiseElevationGenerator
{
    private int octaves = 6;
    private double lacunarity = 2.1;
    private double h = 1;

    public FractalSumElevations()
    {
        this( "Fractal Sum" );
    }

    protected FractalSumElevations( String name )
    {
        super( name );
    }

    public void setOctaves( int octaves )
    {
        this.octaves = octaves;
    }

    public int getOctaves()
    {
        return( octaves );
    }

    public void setLacunarity( double lacunarity )
    {
        this.lacunarity = lacunarity;
    }

    public double getLacunarity()
    {
        return( lacunarity );
    }

    public void setH( double h )
    {
        this.h = h;
    }

    public double getH()
    {
        return( h );
    }

    /**
     *  The weight of octave i.
     */
    protected double weight( int i )
    {
        return( Math.pow( lacunarity, -h * i ) );
    }

    /**
     *  Noise of octave i: the point is scaled by lacunarity^i.
     */
    protected double octave( int i, double x, double y, double z )
    {
        double f = Math.pow( lacunarity, i );
        return( noise( x * f, y * f, z * f ) );
    }

    protected double getElevation( double x, double y, double z )
    {
        double value = 0;
        for( int i = 0; i < octaves; i++ )
        {
            value += octave( i, x, y, z ) * weight( i );
        }
        return( value );
    }
}
