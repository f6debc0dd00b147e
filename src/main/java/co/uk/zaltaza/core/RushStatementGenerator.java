/*
 * Declares turning Rush lists into save-or-update or delete statements, where the Callback
 * receives each statement with its values, supplies a table's last id, and is told which objects
 * to record with an insert id or drop.
 */
package co.uk.zaltaza.core;

import java.util.List;

public interface RushStatementGenerator {
    public void generateSaveOrUpdate(List<? extends Rush> rushes, Callback callback);
    public void generateDelete(List<? extends Rush> rushes, Callback callback);

    public interface Callback {
        public void createdOrUpdateStatement(String statement, Object[] values);
        public void deleteStatement(String statement, Object[] values);
        public long lastIdInTable(String tableName);
        public void addRush(Rush rush, long insertID);
        public void removeRush(Rush rush);
    }
}
