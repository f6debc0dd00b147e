/*
 * Turns each object into one parameterised statement and hands it to the callback, which runs it.
 * An object with a negative id gets an INSERT and then takes its new id from lastIdInTable. Any
 * other object gets an UPDATE keyed on rush_id. Deletes issue one DELETE per object and then ask
 * the callback to clear its id. lastIdInTable is asked only after the INSERT has been handed over,
 * so it can see the new row.
 */
package co.uk.zaltaza.core;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Makes the INSERT, UPDATE and DELETE statements for objects, with their values as parameters.
 */
public class ReflectionStatementGenerator implements RushStatementGenerator {

    @Override
    public void generateSaveOrUpdate(List<? extends Rush> rushes, Callback callback) {
        for (Rush rush : rushes) {
            String table = RushColumns.table(rush.getClass());
            List<Field> fields = RushColumns.fields(rush.getClass());
            // A negative id marks an object never stored; RushObject starts at -1.
            boolean insert = rush.getId() < 0;
            // An UPDATE needs one more slot for the rush_id in its WHERE. For example, 3 fields
            // give 3 values for an INSERT and 4 for an UPDATE.
            Object[] values = new Object[insert ? fields.size() : fields.size() + 1];
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < fields.size(); i++) {
                String separator = i == 0 ? "" : ", ";
                // For fields title and cat, an INSERT gets "title, cat" with marks "?, ?", and an
                // UPDATE gets "title=?, cat=?". The marks go unused for an UPDATE.
                names.append(separator).append(fields.get(i).getName()).append(insert ? "" : "=?");
                marks.append(separator).append('?');
                values[i] = get(fields.get(i), rush);
            }
            if (insert) {
                callback.createdOrUpdateStatement("INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")", values);
                callback.addRush(rush, callback.lastIdInTable(table));
            } else {
                // The id goes last to match the final ? in "WHERE rush_id=?".
                values[fields.size()] = rush.getId();
                callback.createdOrUpdateStatement("UPDATE " + table + " SET " + names + " WHERE " + RushColumns.ID + "=?", values);
            }
        }
    }

    @Override
    public void generateDelete(List<? extends Rush> rushes, Callback callback) {
        for (Rush rush : rushes) {
            String table = RushColumns.table(rush.getClass());
            callback.deleteStatement("DELETE FROM " + table + " WHERE " + RushColumns.ID + "=?", new Object[]{rush.getId()});
            // Clearing the id means a later save inserts the object again as a new row.
            callback.removeRush(rush);
        }
    }

    private static Object get(Field field, Rush rush) {
        try {
            // RushColumns.fields has already made the field accessible, so private fields can be
            // read.
            return field.get(rush);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
