package co.uk.zaltaza.core;

import java.util.Arrays;
import java.util.List;

/**
 * The model classes the store keeps, given by hand.
 */
public class RushClassList implements RushClassFinder {
    private final List<Class> classes;

    public RushClassList(Class... classes) {
        this.classes = Arrays.asList(classes);
    }

    @Override
    public List<Class> findClasses(RushConfig config) {
        return classes;
    }
}
