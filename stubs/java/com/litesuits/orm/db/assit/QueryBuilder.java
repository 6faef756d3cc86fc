// Replaces com.litesuits.orm.db.assit.QueryBuilder (LiteOrm): a select over one class's table with a where
// clause built from column conditions; the values stay SQL parameters.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {

    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        return condition(column, "=", value);
    }

    public QueryBuilder<T> whereGreaterThan(String column, Object value) {
        return condition(column, ">", value);
    }

    public QueryBuilder<T> whereLessThan(String column, Object value) {
        return condition(column, "<", value);
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    private QueryBuilder<T> condition(String column, String operator, Object value) {
        where.append('"').append(column).append("\" ").append(operator).append(" ?");
        whereArgs.add(value);
        return this;
    }

    /** The where clause without the WHERE keyword; empty when no condition was given. */
    public String getWhere() {
        return where.toString();
    }

    /** The values of the ? placeholders, in order. */
    public List<Object> getWhereArgs() {
        return whereArgs;
    }
}
