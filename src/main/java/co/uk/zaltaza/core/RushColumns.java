package co.uk.zaltaza.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A model's table name and its stored fields, in the one order used for the table's columns.
 */
final class RushColumns {
    static final String ID = "rush_id";

    private RushColumns() {
    }

    static String table(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    /**
     * The non-static, non-transient fields from the model class up to, but not including,
     * RushObject, made accessible.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != RushObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static String sqlType(Class<?> type) {
        if (type == boolean.class) {
            return "INTEGER";
        }
        return "TEXT";
    }
}
