/*
 * Declares one lookup that turns a RushConfig into a list of classes.
 */
package co.uk.zaltaza.core;

import java.util.List;

public interface RushClassFinder {
    public List<Class> findClasses(RushConfig config);
}
