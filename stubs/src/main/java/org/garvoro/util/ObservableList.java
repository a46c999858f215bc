// A small replacement of the maker's framework library, written from the program's calls.
package org.garvoro.util;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 *  A list that tells its listeners of every change.
 */
public interface ObservableList extends List
{
    public void addPropertyChangeListener( PropertyChangeListener l );
}
