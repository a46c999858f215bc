package org.garvoro.map;

import java.util.Random;

/**
 *  Diamond-square subdivision from a flat start: square centres from their four corners, then
 *  edge midpoints from their neighbours, each with a random displacement that shrinks by the
 *  roughness at every halving of the step. The map wraps at its edges, so its size must be a
 *  power of two.
 */
public class DiamondSquaresElevations extends AbstractElevationGenerator
{
    private int seed;
    private double roughness = 0.5;

    public DiamondSquaresElevations()
    {
        this( "Diamond/Squares" );
    }

    protected DiamondSquaresElevations( String name )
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

    public void setRoughness( double roughness )
    {
        this.roughness = roughness;
    }

    public double getRoughness()
    {
        return( roughness );
    }

    public boolean acceptsSourceData()
    {
        return( false );
    }

    /**
     *  Spacing of the points that are set before subdivision starts.
     */
    protected int getStartStep( int size )
    {
        return( size );
    }

    /**
     *  An edge midpoint from the sum of its edge's two ends and the sum of the two square centres
     *  beside it.
     */
    protected double edge( double ends, double sides )
    {
        return( (ends + sides) / 4 );
    }

    protected void generate( ElevationData data )
    {
        Random random = new Random( seed );
        int size = data.getMapSize();
        int[][] h = data.getElevations();
        int start = getStartStep( size );
        double scale = HEIGHT;
        for( int step = size; step > 1; step /= 2, scale *= roughness )
        {
            if( step > start ) continue;
            int half = step / 2;
            for( int x = 0; x < size; x += step )
            {
                for( int y = 0; y < size; y += step )
                {
                    int x2 = (x + step) % size;
                    int y2 = (y + step) % size;
                    h[x + half][y + half] = displace( random, scale, (h[x][y] + h[x2][y] + h[x][y2] + h[x2][y2]) / 4.0 );
                }
            }
            // Edge midpoints: one of x and y is an odd multiple of half.
            for( int x = 0; x < size; x += half )
            {
                for( int y = (x + half) % step; y < size; y += step )
                {
                    double alongY = h[x][(y + half) % size] + h[x][(y - half + size) % size];
                    double alongX = h[(x + half) % size][y] + h[(x - half + size) % size][y];
                    boolean onYEdge = x % step == 0;
                    h[x][y] = displace( random, scale, onYEdge ? edge( alongY, alongX ) : edge( alongX, alongY ) );
                }
            }
        }
    }

    private static int displace( Random random, double scale, double value )
    {
        return( (int)Math.round( value + (random.nextDouble() * 2 - 1) * scale ) );
    }
}
