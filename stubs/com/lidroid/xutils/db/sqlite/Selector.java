// Stand-in for xUtils 2 (not served by any registry): a query on one entity table, written from its callers.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * SELECT on the table of an entity class, with a WHERE clause whose values are bound arguments.
 */
public class Selector {
    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** e.g. where("name", "like", "%a%") */
    public Selector where(String column, String op, Object value) {
        where.setLength(0);
        args.clear();
        return append("", column, op, value);
    }

    /**
     * Only where and or are offered; xUtils 2's Selector also has and, orderBy, limit and offset.
     */
    public Selector or(String column, String op, Object value) {
        return append(" OR ", column, op, value);
    }

    private Selector append(String joiner, String column, String op, Object value) {
        if (where.length() > 0) where.append(joiner);
        if (value == null) {
            where.append(column).append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            where.append(column).append(' ').append(op).append(" ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The WHERE clause without the keyword, or null for all rows. */
    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
