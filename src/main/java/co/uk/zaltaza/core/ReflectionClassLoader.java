/*
 * Rebuilds model objects from a query's rows by reflection, reading the iterator to its end and
 * closing it in a finally block. Column 0 is the row id, which goes to the load callback. Column
 * i+1 fills the i-th field of RushColumns.fields, so the SELECT must list its columns in that same
 * order.
 */
package co.uk.zaltaza.core;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns rows (rush_id first, then the stored fields in column order) back into objects.
 */
public class ReflectionClassLoader implements RushClassLoader {

    @Override
    public <T extends Rush> List<T> loadClasses(Class<T> clazz, RushStatementRunner.ValuesCallback valuesCallback, LoadCallback loadCallback) {
        List<Field> fields = RushColumns.fields(clazz);
        List<T> objects = new ArrayList<T>();
        try {
            while (valuesCallback.hasNext()) {
                List<String> row = valuesCallback.next();
                // Needs a no-argument constructor. Reflective failures are rethrown wrapped in a
                // RuntimeException.
                T object = clazz.getDeclaredConstructor().newInstance();
                for (int i = 0; i < fields.size(); i++) {
                    String value = row.get(i + 1);
                    // A NULL column leaves the field at the value the constructor gave it.
                    if (value != null) {
                        fields.get(i).set(object, parse(fields.get(i).getType(), value));
                    }
                }
                loadCallback.didLoadObject(object, Long.parseLong(row.get(0)));
                objects.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            valuesCallback.close();
        }
        return objects;
    }

    private static Object parse(Class<?> type, String value) {
        if (type == boolean.class) {
            // Booleans are stored and searched as 1 or 0, so "1" gives true and any other text
            // gives false. Other types get the string as it is.
            return value.equals("1");
        }
        return value;
    }
}
