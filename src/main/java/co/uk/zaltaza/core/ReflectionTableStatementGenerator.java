/*
 * For each class, builds a CREATE TABLE IF NOT EXISTS with rush_id as an autoincrement primary
 * key, then one column per stored field in RushColumns.fields order, and hands it to the callback.
 * IF NOT EXISTS leaves a table that is already present untouched.
 */
package co.uk.zaltaza.core;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Makes one CREATE TABLE statement per model class, a column per stored field.
 */
public class ReflectionTableStatementGenerator implements RushTableStatementGenerator {

    @Override
    public void generateStatements(List<Class> classes, StatementCallback callback) {
        for (Class clazz : classes) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(RushColumns.table(clazz))
                    .append(" (").append(RushColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : RushColumns.fields(clazz)) {
                // For example, a class Cls with fields title (String) and seen (boolean) gives
                // "CREATE TABLE IF NOT EXISTS Cls (rush_id INTEGER PRIMARY KEY AUTOINCREMENT,
                // title TEXT, seen INTEGER)".
                sql.append(", ").append(field.getName()).append(' ').append(RushColumns.sqlType(field.getType()));
            }
            callback.statementCreated(sql.append(')').toString());
        }
    }
}
