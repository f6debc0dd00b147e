/*
 * Declares building Rush objects of one class from returned rows, where the nested callback runs
 * further queries and receives each built object with its id.
 */
package co.uk.zaltaza.core;

import java.util.List;

public interface RushClassLoader {
    public <T extends Rush> List<T> loadClasses(Class<T> clazz, RushStatementRunner.ValuesCallback valuesCallback, LoadCallback loadCallback);
    public interface LoadCallback {
        public RushStatementRunner.ValuesCallback runStatement(String rush);
        public void didLoadObject(Rush rush, long id);
    }
}
