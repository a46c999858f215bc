package org.garvoro.map;

/**
 *  A square map of stored values; a stored value v stands for the height offset + scale * v.
 *  The base is the world position of the map's corner.
 */
public class ElevationData
{
    private int mapSize;
    private int[][] elevations;
    private int baseX;
    private int baseY;
    private double elevationOffset;
    private double elevationScale = 1;

    public ElevationData( int mapSize )
    {
        this.mapSize = mapSize;
        elevations = new int[mapSize][mapSize];
    }

    /**
     *  Brings the data up to date before it is read. Generated data overrides it.
     */
    protected void update()
    {
    }

    /**
     *  Takes size, base and height scale from the source, and its values too when asked;
     *  otherwise starts flat.
     */
    protected void copyFrom( ElevationData source, boolean values )
    {
        source.update();
        mapSize = source.mapSize;
        baseX = source.baseX;
        baseY = source.baseY;
        elevationOffset = source.elevationOffset;
        elevationScale = source.elevationScale;
        elevations = new int[mapSize][];
        for( int i = 0; i < mapSize; i++ )
        {
            elevations[i] = values ? source.elevations[i].clone() : new int[mapSize];
        }
    }

    public int getMapSize()
    {
        update();
        return( mapSize );
    }

    /**
     *  Indexed [i][j]: i runs along x, j along y.
     */
    public int[][] getElevations()
    {
        update();
        return( elevations );
    }

    public double getHeight( int i, int j )
    {
        update();
        return( elevationOffset + elevationScale * elevations[i][j] );
    }

    public void setBaseX( int x )
    {
        baseX = x;
    }

    public int getBaseX()
    {
        update();
        return( baseX );
    }

    public void setBaseY( int y )
    {
        baseY = y;
    }

    public int getBaseY()
    {
        update();
        return( baseY );
    }

    public void setElevationOffset( double offset )
    {
        elevationOffset = offset;
    }

    public void setElevationScale( double scale )
    {
        elevationScale = scale;
    }
}
