// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.util.beans;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.garvoro.util.DefaultViewContext;

/**
 *  Passes every event it hears on to the bean's own listeners.
 */
public class BeanChangeDelegate implements PropertyChangeListener
{
    private DefaultViewContext bean;

    public BeanChangeDelegate( DefaultViewContext bean )
    {
        this.bean = bean;
    }

    public void propertyChange( PropertyChangeEvent event )
    {
        bean.firePropertyChange( event );
    }
}
