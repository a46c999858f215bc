package org.garvoro.map;

import java.util.Random;

/**
 *  Adds a surface to its source: cell (i, j) gets getElevation at ((base + i) / frequency,
 *  (base + j) / frequency, 0). Holds the seeded Perlin noise that the surfaces are made of.
 */
public abstract class AbstractNoiseElevationGenerator extends AbstractElevationGenerator
{
    private int seed;
    private double frequency = 256;
    private int[] perm = new int[512];

    protected AbstractNoiseElevationGenerator( String name )
    {
        super( name );
    }

    public void setSeed( int seed )
    {
        this.seed = seed;
    }

    public int getSeed()
    {
        return( seed );
    }

    /**
     *  Map cells to one unit of the surface.
     */
    public void setFrequency( double frequency )
    {
        this.frequency = frequency;
    }

    public double getFrequency()
    {
        return( frequency );
    }

    /**
     *  The surface at a point, about -1 to 1.
     */
    protected abstract double getElevation( double x, double y, double z );

    protected void generate( ElevationData data )
    {
        // The noise's permutation, shuffled by the seed and repeated so lookups need no wrap.
        Random random = new Random( seed );
        for( int i = 0; i < 256; i++ )
        {
            perm[i] = i;
        }
        for( int i = 255; i > 0; i-- )
        {
            int k = random.nextInt( i + 1 );
            int swap = perm[i];
            perm[i] = perm[k];
            perm[k] = swap;
        }
        System.arraycopy( perm, 0, perm, 256, 256 );

        int size = data.getMapSize();
        int[][] values = data.getElevations();
        for( int i = 0; i < size; i++ )
        {
            for( int j = 0; j < size; j++ )
            {
                double e = getElevation( (data.getBaseX() + i) / frequency, (data.getBaseY() + j) / frequency, 0 );
                values[i][j] += (int)Math.round( HEIGHT * e );
            }
        }
    }

    /**
     *  Gradient noise, zero at whole-number points and smooth between them.
     */
    protected double noise( double x, double y, double z )
    {
        int X = (int)Math.floor( x ) & 255;
        int Y = (int)Math.floor( y ) & 255;
        int Z = (int)Math.floor( z ) & 255;
        x -= Math.floor( x );
        y -= Math.floor( y );
        z -= Math.floor( z );
        double u = fade( x );
        double v = fade( y );
        double w = fade( z );
        int a = perm[X] + Y;
        int aa = perm[a] + Z;
        int ab = perm[a + 1] + Z;
        int b = perm[X + 1] + Y;
        int ba = perm[b] + Z;
        int bb = perm[b + 1] + Z;
        return( lerp( w, lerp( v, lerp( u, grad( perm[aa], x, y, z ), grad( perm[ba], x - 1, y, z ) ),
                                  lerp( u, grad( perm[ab], x, y - 1, z ), grad( perm[bb], x - 1, y - 1, z ) ) ),
                         lerp( v, lerp( u, grad( perm[aa + 1], x, y, z - 1 ), grad( perm[ba + 1], x - 1, y, z - 1 ) ),
                                  lerp( u, grad( perm[ab + 1], x, y - 1, z - 1 ), grad( perm[bb + 1], x - 1, y - 1, z - 1 ) ) ) ) );
    }

    private static double fade( double t )
    {
        return( t * t * t * (t * (t * 6 - 15) + 10) );
    }

    private static double lerp( double t, double a, double b )
    {
        return( a + t * (b - a) );
    }

    // One of twelve edge directions, picked by the hash, dotted with the offset.
    private static double grad( int hash, double x, double y, double z )
    {
        int h = hash & 15;
        double u = h < 8 ? x : y;
        double v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
        return( ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v) );
    }
}
