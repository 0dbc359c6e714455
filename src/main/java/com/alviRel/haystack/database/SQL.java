/*
 * Static helpers that assemble SQL text for Android SQLite: IN and NOT IN clauses with values
 * written inline, placeholder lists for bound arguments, small statement fragments, and a fluent
 * QueryBuilder. The adapters either paste the returned strings into delete and query calls or
 * chain select(...).table(...).where(...) and call toString. That call hands the collected parts
 * to SQLiteQueryBuilder.buildQueryString. Text values are kept literal by doubling single quotes,
 * while numbers are inserted without quotes.
 */
package com.alviRel.haystack.database;

import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;

import com.alviRel.haystack.utils.Logger;

import java.util.Collection;
import java.util.Iterator;

public class SQL {
    public enum BooleanOperand {
        Or,
        And
    }

    /**
     * Writes each Long inline without quotes, e.g. ("id", [4, 9]) gives "id IN (4, 9)"; null or
     * empty gives "id IN ()", which SQLite accepts and which matches no row.
     */
    public static StringBuilder longInClause(String column, Collection<Long> columnsValues) {
        StringBuilder builder;
        if (columnsValues != null && columnsValues.size() > 0) {
            Iterator<Long> iterator = columnsValues.iterator();
            builder = new StringBuilder(column + " IN (" + iterator.next());
            while (iterator.hasNext()) {
                builder.append(", ");
                builder.append(iterator.next());
            }
            builder.append(")");

        } else {
            builder = new StringBuilder(column + " IN ()");
        }

        return builder;
    }

    /**
     * Appends a SQL where query with the given where rule on the column with the list values
     *
     * @param columnValues       The list of Long values which a column value should match
     * @param column          The column which will be in the where query
     * @param builder         The SQL query
     * @param operandToAppend The operand which will appended as infix between the built query and the newly appended query
     */
    public static void appendLongInClause(Collection<Long> columnValues, String column, StringBuilder builder, BooleanOperand operandToAppend) {
        appendOperator(builder, operandToAppend);
        builder.append(longInClause(column, columnValues));
    }

    public static StringBuilder stringInClause(String column, Collection<String> columnsValues) {
        StringBuilder builder;
        if (columnsValues != null && columnsValues.size() > 0) {
            Iterator<String> iterator = columnsValues.iterator();

            // Doubling single quotes keeps a value inside its literal: O'Neil is written as
            // 'O''Neil'.
            builder = new StringBuilder(column + " IN ('" + iterator.next().replace("'", "''") + "'");
            while (iterator.hasNext()) {
                builder.append(", '");
                builder.append(iterator.next().replace("'", "''"));
                builder.append("'");
            }
            builder.append(")");
        } else {
            builder = new StringBuilder(column + " IN ()");
        }

        return builder;
    }

    public static void appendStringInClause(Collection<String> columnValues, String column, StringBuilder builder, BooleanOperand operandToAppend) {
        appendOperator(builder, operandToAppend);
        builder.append(stringInClause(column, columnValues));
    }


    /**
     * Pads the operator with spaces, so "a=1" followed by And becomes "a=1 AND "; the default
     * branch appends only the two spaces. A null operand makes the enum switch throw
     * NullPointerException.
     */
    public static void appendOperator(StringBuilder builder, BooleanOperand operand) {
        String operatorString;

        switch (operand) {
            case Or:
                operatorString = "OR";
                break;
            case And:
                operatorString = "AND";
                break;
            default:
                Logger.error("There where an undefined BooleanOperandValue, " + operand);
                operatorString = "";
                break;
        }

        builder.append(" ");
        builder.append(operatorString);
        builder.append(" ");
    }

    /**
     * Builds the "?" list for count bound arguments, e.g. 3 gives "?,?,?".
     */
    public static String placeholders(int count) {
        // SQLite allows at most 999 bound variables per statement
        if (count > 999) {
            throw new SQLiteException("too many SQL variables ("+ count +"). limit 999");
        }

        if (count == 0) {
            return "";
        }

        // Capacity count * 2 - 1 is the exact result length: one "?" plus a "," and "?" for each
        // further slot. A negative count reaches this line and makes the StringBuilder constructor
        // throw.
        StringBuilder builder = new StringBuilder(count * 2 - 1);
        builder.append("?");
        for (int i = 1; i < count; i++) {
            builder.append(",?");
        }

        return builder.toString();
    }

    /**
     *
     * @param column the SQL column in which to search
     * @param values the collection of values for the IN statement
     * @return something like "<column> IN ('value1','value2')"
     */
    public static <T> String escapedInClause(String column, Collection<T> values) {
        // Quotes every value, numbers included, via toString, e.g. [1, "a'b"] gives col IN
        // ('1','a''b'); a null collection produces "col IN ()" and a null element throws on
        // toString.
        StringBuilder builder = new StringBuilder();
        builder.append(column);
        builder.append(" IN (");
        if (values != null) {
            Iterator<T> iter = values.iterator();

            while(iter.hasNext()) {
                builder.append("'");
                builder.append(iter.next().toString().replace("'", "''"));
                builder.append("'");
                if (iter.hasNext())
                    builder.append(",");
            }
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * Numbers stay unquoted while other values are quoted and escaped, e.g. [5, "x"] gives "col
     * NOT IN (5,'x')". A null or empty collection yields "col NOT IN ()", which SQLite treats as
     * true for every row.
     */
    public static <T> String escapedNotInClause(String column, Collection<T> values) {
        StringBuilder builder = new StringBuilder();
        builder.append(column);
        builder.append(" NOT IN (");
        if (values != null) {
            Iterator<T> iter = values.iterator();
            while(iter.hasNext()) {
                T next = iter.next();
                if (next instanceof Number) {
                    builder.append(escapeLike(next.toString()));
                } else {
                    builder.append("'");
                    builder.append(next.toString().replace("'", "''"));
                    builder.append("'");
                }

                if (iter.hasNext())
                    builder.append(",");
            }
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * The table, column and definition are inserted as given, with no quoting or escaping.
     */
    public static String addColumnSql(String table, String column, String columnDefinition) {
        return String.format("AlTER TABLE %s ADD COLUMN %s %s;", table, column, columnDefinition);
    }

    public static String countColumn(String column) {
        return "count("+ column +")";
    }

    /**
     * Backslash-escapes the LIKE wildcards % and _, e.g. 50%_off becomes 50\%\_off; SQLite LIKE
     * has no default escape character, so the pattern must carry ESCAPE '\' for this to match
     * literally.
     */
    public static String escapeLike(String value) {
        return value.replace("%", "\\%").replace("_", "\\_");
    }

    public static String foreignKeySql(String columnName, String foreignTable, String foreignColumn) {
        return String.format("FOREIGN KEY (%s) REFERENCES %s (%s)", columnName, foreignTable, foreignColumn);
    }


    /**
     * Starts a QueryBuilder; the columns pass straight to buildQueryString, where an empty array
     * selects *.
     */
    public static QueryBuilder select(String... columns) {
        return new QueryBuilder(false, columns);
    }

    public static QueryBuilder selectDistinct(String... columns) {
        return new QueryBuilder(true, columns);
    }

    public static String[] countColumns(String column) {
        return new String[]{countColumn(column)};
    }

    /**
     * Collects query parts for buildQueryString; each part left null is left out of the built SQL.
     */
    static class QueryBuilder {
        boolean distinct;
        String[] columns;
        String table = null;
        String where = null;
        String having = null;
        String groupBy = null;
        String orderBy = null;
        String limit = null;

        QueryBuilder(boolean distinct, String[] columns) {
            this.distinct = distinct;
            this.columns = columns;
        }

        /**
         * Appends to any existing ordering, so orderByDesc("a").orderByDesc("b") gives "a DESC, b
         * DESC"; orderBy below replaces the whole ordering instead.
         */
        public QueryBuilder orderByDesc(String column) {
            if (orderBy == null)
                orderBy = column + " DESC";
            else
                orderBy += ", "+ column + " DESC";
            return this;
        }

        public QueryBuilder table(String table) {
            this.table = table;
            return this;
        }

        public QueryBuilder orderBy(String s) {
            this.orderBy = s;
            return this;
        }

        public QueryBuilder where(String s) {
            this.where = s;
            return this;
        }

        /**
         * Wraps both conditions in parentheses so an OR inside either keeps its grouping:
         * where("a=1").andWhere("b=2 OR c=3") gives "(a=1) AND (b=2 OR c=3)". where must be called
         * first, because the current value is concatenated as text.
         */
        public QueryBuilder andWhere(String s) {
            this.where = "("+ this.where +") AND ("+ s +")";
            return this;
        }

        @Override
        public String toString() {
            return SQLiteQueryBuilder.buildQueryString(distinct, table, columns, where, groupBy, having, orderBy, limit);
        }
    }
}
