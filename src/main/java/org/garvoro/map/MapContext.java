/*
 * Keeps the settings of one map session as properties of a view context. These are a list of
 * generators, two drawing flags that default to true, and base X and Y offsets that default to 0.
 * Edits to the list are re-sent as events of the context itself, so one listener on the context
 * sees both list changes and plain property changes.
 */
package org.garvoro.map;

import java.util.ArrayList;
import java.util.List;

import org.garvoro.util.DefaultObservableList;
import org.garvoro.util.DefaultViewContext;
import org.garvoro.util.ObservableList;
import org.garvoro.util.beans.BeanChangeDelegate;

/**
 *  The context for a map generation session.
 *
 */
public class MapContext extends DefaultViewContext
{
    public static final String PROP_GENERATORS = "generators";

    public static final String PROP_DRAW_COLOR = "drawColor";
    public static final String PROP_DRAW_SHADOW = "drawShadow";

    public static final String PROP_BASE_X = "baseX";
    public static final String PROP_BASE_Y = "baseY";

    /**
     * Created once and never replaced, so the listener hooked up in the constructor stays
     * attached; setGenerators copies into this list rather than swapping it.
     */
    private ObservableList generators = new DefaultObservableList( PROP_GENERATORS, new ArrayList() );

    public MapContext()
    {
        // Ensure that changes to the list will pass along the
        // event.
        generators.addPropertyChangeListener( new BeanChangeDelegate(this) );
    }

    public void setGenerators( List generators )
    {
        // Passing this same list must return early, because clearing it first would empty the
        // source before addAll could copy from it.
        if( this.generators == generators ) return;
        this.generators.clear();
        this.generators.addAll( generators );
    }

    public List getGenerators()
    {
        return( generators );
    }

    public void setDrawColor( boolean flag )
    {
        setBooleanProperty( PROP_DRAW_COLOR, flag );
    }

    public boolean getDrawColor()
    {
        return( getBooleanProperty( PROP_DRAW_COLOR, true ) );
    }

    public void setDrawShadow( boolean flag )
    {
        setBooleanProperty( PROP_DRAW_SHADOW, flag );
    }

    public boolean getDrawShadow()
    {
        return( getBooleanProperty( PROP_DRAW_SHADOW, true ) );
    }

    public void setBaseX( int x )
    {
        setIntProperty( PROP_BASE_X, x );
    }

    public int getBaseX()
    {
        return( getIntProperty( PROP_BASE_X, 0 ) );
    }

    public void setBaseY( int y )
    {
        setIntProperty( PROP_BASE_Y, y );
    }

    public int getBaseY()
    {
        return( getIntProperty( PROP_BASE_Y, 0 ) );
    }
}
