package org.garvoro.map;

/**
 *  Subdivision by squares only: an edge midpoint averages just the two ends of its edge.
 */
public class MidpointDisplacementElevations extends DiamondSquaresElevations
{
    public MidpointDisplacementElevations()
    {
        super( "Midpoint Displacement" );
    }

    protected double edge( double ends, double sides )
    {
        return( ends / 2 );
    }
}
