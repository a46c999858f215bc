package org.garvoro.map;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 *  Draws elevation data as a colour layer and a shadow layer, each kept until invalidate().
 *  Image x is the data's first index.
 */
public class ImageGenerator
{
    // Height at which the colours reach their deepest and highest shades.
    private static final double RANGE = 2000;

    private ElevationData data;
    private BufferedImage colorImage;
    private BufferedImage shadowImage;

    public ImageGenerator( ElevationData data )
    {
        this.data = data;
    }

    public void setElevationData( ElevationData data )
    {
        this.data = data;
        invalidate();
    }

    public int getMapSize()
    {
        return( data.getMapSize() );
    }

    public void invalidate()
    {
        colorImage = null;
        shadowImage = null;
    }

    /**
     *  Water below height 0, darker the deeper; land from green through brown to white.
     */
    public BufferedImage getColorImage()
    {
        if( colorImage != null ) return( colorImage );
        int size = getMapSize();
        colorImage = new BufferedImage( size, size, BufferedImage.TYPE_INT_RGB );
        for( int i = 0; i < size; i++ )
        {
            for( int j = 0; j < size; j++ )
            {
                double height = data.getHeight( i, j );
                double t = Math.min( 1, Math.abs( height ) / RANGE );
                Color c;
                if( height < 0 )
                    c = mix( new Color( 40, 110, 210 ), new Color( 0, 10, 70 ), t );
                else if( t < 0.5 )
                    c = mix( new Color( 50, 150, 50 ), new Color( 140, 105, 60 ), t * 2 );
                else
                    c = mix( new Color( 140, 105, 60 ), Color.WHITE, t * 2 - 1 );
                colorImage.setRGB( i, j, c.getRGB() );
            }
        }
        return( colorImage );
    }

    /**
     *  Transparent but where the ground rises towards the north-west light, which is darker the
     *  steeper it rises.
     */
    public BufferedImage getShadowImage()
    {
        if( shadowImage != null ) return( shadowImage );
        int size = getMapSize();
        shadowImage = new BufferedImage( size, size, BufferedImage.TYPE_INT_ARGB );
        for( int i = 1; i < size; i++ )
        {
            for( int j = 1; j < size; j++ )
            {
                double rise = data.getHeight( i - 1, j - 1 ) - data.getHeight( i, j );
                int alpha = (int)Math.min( 200, Math.max( 0, rise * 8 ) );
                shadowImage.setRGB( i, j, alpha << 24 );
            }
        }
        return( shadowImage );
    }

    private static Color mix( Color a, Color b, double t )
    {
        return( new Color( (int)(a.getRed() + t * (b.getRed() - a.getRed())),
                           (int)(a.getGreen() + t * (b.getGreen() - a.getGreen())),
                           (int)(a.getBlue() + t * (b.getBlue() - a.getBlue())) ) );
    }
}
