package org.garvoro.map;

/**
 *  Thermal erosion of the source: on each pass every cell sheds half of its steepest drop above
 *  the talus to its lower neighbours, each in proportion to its drop. The total height is kept.
 */
public class Erosion extends AbstractElevationGenerator
{
    private static final int[] DX = { 1, -1, 0, 0 };
    private static final int[] DY = { 0, 0, 1, -1 };

    private int iterations = 5;
    private int talus = 4;

    public Erosion()
    {
        super( "Erosion Operator" );
    }

    public void setIterations( int iterations )
    {
        this.iterations = iterations;
    }

    public int getIterations()
    {
        return( iterations );
    }

    /**
     *  The drop between neighbours, in stored units, that stays put.
     */
    public void setTalus( int talus )
    {
        this.talus = talus;
    }

    public int getTalus()
    {
        return( talus );
    }

    protected void generate( ElevationData data )
    {
        int size = data.getMapSize();
        int[][] h = data.getElevations();
        int[] drops = new int[4];
        for( int n = 0; n < iterations; n++ )
        {
            for( int x = 0; x < size; x++ )
            {
                for( int y = 0; y < size; y++ )
                {
                    int max = 0;
                    int total = 0;
                    for( int k = 0; k < 4; k++ )
                    {
                        int nx = x + DX[k];
                        int ny = y + DY[k];
                        boolean inside = nx >= 0 && ny >= 0 && nx < size && ny < size;
                        drops[k] = inside && h[x][y] - h[nx][ny] > talus ? h[x][y] - h[nx][ny] : 0;
                        max = Math.max( max, drops[k] );
                        total += drops[k];
                    }
                    for( int k = 0; k < 4; k++ )
                    {
                        if( drops[k] == 0 ) continue;
                        int move = (int)((max - talus) / 2.0 * drops[k] / total);
                        h[x][y] -= move;
                        h[x + DX[k]][y + DY[k]] += move;
                    }
                }
            }
        }
    }
}
