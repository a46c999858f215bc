package org.garvoro.map;

/**
 *  Utility interface for elevation data generators.
 *
 */
public interface ElevationGenerator
{
    /**
     *  Invalidates this generator such that any required calculation
     *  or work will be re-done.
     */
    void invalidate();

    public void setEnabled( boolean flag );
    public boolean isEnabled();

    public String getName();

    public boolean acceptsSourceData();
    /**
     * In the map maker stack each generator is given the previous generator's output, or the base
     * data when it is first.
     */
    public void setSourceData( ElevationData data );
    public ElevationData getSourceData();

    public ElevationData getGeneratedData();
}
