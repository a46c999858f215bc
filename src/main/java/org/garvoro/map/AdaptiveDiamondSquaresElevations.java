package org.garvoro.map;

/**
 *  Diamond-square that starts from the source's heights every frequency cells and fills in
 *  between them.
 */
public class AdaptiveDiamondSquaresElevations extends DiamondSquaresElevations
{
    private int frequency = 64;

    public AdaptiveDiamondSquaresElevations()
    {
        super( "Adaptive Diamond/Squares" );
    }

    public void setFrequency( int frequency )
    {
        this.frequency = frequency;
    }

    public int getFrequency()
    {
        return( frequency );
    }

    public boolean acceptsSourceData()
    {
        return( true );
    }

    protected int getStartStep( int size )
    {
        return( frequency );
    }
}
