/*
 * Builds a SELECT on one model's table from chained calls. whereEqual appends "field=?" and queues
 * its value, and() appends " AND ", and the order methods add ORDER BY terms. find lists rush_id
 * and then the stored fields in RushColumns order, which the loader depends on, and runs the query
 * through RushCore.getInstance().load. Field names go into the SQL as given, while values are
 * bound parameters.
 */
package co.uk.zaltaza.core;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A search on one model's table by its Java field names, e.g.
 * {@code new RushSearch().whereEqual("cat", cat).and().whereEqual("filter", "all").orderDesc("post_dateandtime").find(LatestPosts.class)}.
 */
public class RushSearch {
    private final StringBuilder where = new StringBuilder();
    /**
     * Values are kept in the order their ? marks appear in where.
     */
    private final List<String> values = new ArrayList<String>();
    private final StringBuilder order = new StringBuilder();

    public RushSearch whereEqual(String field, String value) {
        where.append(field).append("=?");
        values.add(value);
        return this;
    }

    public RushSearch whereEqual(String field, boolean value) {
        // Booleans are compared as "1" or "0", the form in which they are stored and read back.
        return whereEqual(field, value ? "1" : "0");
    }

    public RushSearch and() {
        where.append(" AND ");
        return this;
    }

    public RushSearch orderAsc(String field) {
        return order(field, " ASC");
    }

    public RushSearch orderDesc(String field) {
        return order(field, " DESC");
    }

    public <T extends Rush> List<T> find(Class<T> clazz) {
        // For example, whereEqual("cat", "x").orderDesc("uploaded") on Video gives "SELECT
        // rush_id, ... FROM Video WHERE cat=? ORDER BY uploaded DESC" with the values ["x"].
        StringBuilder sql = new StringBuilder("SELECT ").append(RushColumns.ID);
        for (Field field : RushColumns.fields(clazz)) {
            sql.append(", ").append(field.getName());
        }
        sql.append(" FROM ").append(RushColumns.table(clazz));
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        // When no order method was called, this adds nothing.
        sql.append(order);
        return RushCore.getInstance().load(clazz, sql.toString(), values.toArray(new String[0]));
    }

    /**
     * The first match, or null when nothing matches.
     */
    public <T extends Rush> T findSingle(Class<T> clazz) {
        List<T> found = find(clazz);
        // Every match is loaded, then only the first is kept, since no LIMIT is added.
        return found.isEmpty() ? null : found.get(0);
    }

    private RushSearch order(String field, String direction) {
        // The first call gives " ORDER BY f ASC", and later calls add ", g DESC".
        order.append(order.length() == 0 ? " ORDER BY " : ", ").append(field).append(direction);
        return this;
    }
}
