package co.uk.zaltaza.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rebuilds each existing table for the current fields, keeping its rows in the columns that
 * still exist.
 */
public class ReflectionUpgradeManager implements RushUpgradeManager {

    @Override
    public void upgrade(List<Class> classes, UpgradeCallback callback) {
        Map<String, List<String>> oldColumns = new LinkedHashMap<String, List<String>>();
        for (Class clazz : classes) {
            String table = RushColumns.table(clazz);
            List<String> columns = columns(table, callback);
            // An empty column list means the table does not exist yet, so there is nothing to
            // rename or copy.
            if (!columns.isEmpty()) {
                callback.runRaw("ALTER TABLE " + table + " RENAME TO " + table + "_old");
                oldColumns.put(table, columns);
            }
        }
        // Every rename must finish before this step, or CREATE TABLE IF NOT EXISTS would find the
        // old table and skip it.
        callback.createClasses(classes);
        for (Map.Entry<String, List<String>> entry : oldColumns.entrySet()) {
            String table = entry.getKey();
            // For example, old columns rush_id, a, b and new columns rush_id, b, c keep rush_id
            // and b, so rows keep their ids.
            List<String> kept = columns(table, callback);
            kept.retainAll(entry.getValue());
            String names = TextUtils.join(", ", kept);
            callback.runRaw("INSERT INTO " + table + " (" + names + ") SELECT " + names + " FROM " + table + "_old");
            callback.runRaw("DROP TABLE " + table + "_old");
        }
    }

    private static List<String> columns(String table, UpgradeCallback callback) {
        RushStatementRunner.ValuesCallback rows = callback.runStatement("PRAGMA table_info(" + table + ")");
        List<String> columns = new ArrayList<String>();
        while (rows.hasNext()) {
            // In a table_info row, index 1 is the column's name.
            columns.add(rows.next().get(1));
        }
        rows.close();
        return columns;
    }
}
