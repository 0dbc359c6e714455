/*
 * Builds SQL text fragments and SELECT statements as strings for the table classes. Fragment
 * helpers return IN and NOT IN lists with values written straight into the text, ALTER TABLE and
 * FOREIGN KEY clauses, count projections, and bind placeholder lists capped by MAX_VARIABLES.
 * QueryBuilder gathers SELECT parts through chained calls and passes them to
 * SQLiteQueryBuilder.buildQueryString in toString.
 */
package app.storage;

import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.Collection;
import java.util.Iterator;

import app.util2.AppLogger;

/**
 * SQL related utility methods.
 */
public class SqlUtils {
    /**
     * SQLite's default cap on bound parameters per statement; placeholders refuses larger counts.
     */
    public static final int MAX_VARIABLES = 999;

    /* Create the SQL SELECT COUNT() syntax */
    public static String countSql(String columnName) {
        return "count(" + columnName + ")";
    }

    /**
     * Add column SQL.
     *
     * @param table table name.
     * @param name  column name.
     * @param type  type or size.
     * @return SQL string.
     */
    public static String addColumnSql(String table, String name, String type) {
        // Names and type go in unquoted; ("t", "c", "INTEGER") gives "AlTER TABLE t ADD COLUMN c
        // INTEGER;".
        return String.format("AlTER TABLE %s ADD COLUMN %s %s;", table, name, type);
    }

    /**
     * Generates SQL like:
     * <p>
     * <pre><code>
     * "idColumnName IN (1, 2, 3, 4)"
     * </code></pre>
     *
     * @param idColumnName label of the indexed column
     * @param ids          indexed values
     * @return SQL formatted in clause
     */
    public static StringBuilder inClause(String idColumnName, Collection<Long> ids) {
        // Null or empty input still gives a clause, "col IN ()", which SQLite accepts and which
        // matches no row.
        if (ids == null || ids.size() <= 0) {
            return new StringBuilder(idColumnName + " IN ()");
        }

        final Iterator<Long> iterator = ids.iterator();
        // Values are written into the text rather than bound; [1, 2] gives "col IN (1, 2)".
        StringBuilder b = new StringBuilder(idColumnName + " IN (" + iterator.next());

        while (iterator.hasNext()) {
            b.append(", ").append(iterator.next());
        }
        b.append(")");

        return b;
    }

    public static void appendInClause(Collection<Long> ids, String idColumnName, StringBuilder sql, LogicalOperator logicalOperator) {
        // The operator comes first, so appending to "a=1" with And and [1, 2] gives "a=1 AND col
        // IN (1, 2)".
        appendOperator(sql, logicalOperator);
        sql.append(inClause(idColumnName, ids));
    }

    public static StringBuilder inClauseStrings(String idColumnName, Collection<String> ids) {
        if (ids == null || ids.size() <= 0) {
            return new StringBuilder(idColumnName + " IN ()");
        }

        final Iterator<String> iterator = ids.iterator();
        // Each value is wrapped in single quotes, with inner quotes doubled. For example, ["a",
        // "b"] gives "col IN ('a', 'b')".
        StringBuilder b = new StringBuilder(idColumnName + " IN ('" + iterator.next().replace("'", "''") + "'");

        while (iterator.hasNext()) {
            b.append(", '").append(iterator.next().replace("'", "''")).append("'");
        }
        b.append(")");

        return b;
    }

    public static void appendInClauseStrings(Collection<String> ids, String idColumnName, StringBuilder sql, SqlUtils.LogicalOperator logicalOperator) {
        appendOperator(sql, logicalOperator);
        sql.append(inClauseStrings(idColumnName, ids));
    }

    public static void appendOperator(StringBuilder sql, LogicalOperator logicalOperator) {
        String operator;

        // A null operator throws NullPointerException here; the default branch only logs and
        // appends an empty operator between two spaces.
        switch (logicalOperator) {
            case And:
                operator = "AND";
                break;
            case Or:
                operator = "OR";
                break;
            default:
                AppLogger.error("There where an undefined BooleanOperandValue, " + logicalOperator);
                operator = "";
        }

        sql.append(" ").append(operator).append(" ");
    }


    /**
     * Escapes a string to use in a LIKE phrase
     * @param uriText Text to escape
     * @return Escaped text for LIKE phrase
     */
    public static String escapeLike(String uriText) {
        // "50%_off" becomes "50\%\_off"; SQLite treats the backslash as an escape only when the
        // LIKE clause adds ESCAPE '\'.
        return uriText.replace("%", "\\%").replace("_", "\\_");
    }

    public static String foreignKeySql(String columnName, String tableRef, String idColumn) {
        // ("a", "t", "id") gives "FOREIGN KEY (a) REFERENCES t (id)".
        return String.format("FOREIGN KEY (%s) REFERENCES %s (%s)", columnName, tableRef, idColumn);
    }

    /**
     * 3 gives "?,?,?", whose length 5 equals the capacity count * 2 - 1; zero gives an empty
     * string, and a negative count throws from the StringBuilder constructor.
     */
    public static String placeholders(int count) {
        if (count > MAX_VARIABLES) {
            throw new SQLiteException("too many SQL variables (" + count + ")" + ". limit " + MAX_VARIABLES);
        }
        if (count == 0) {
            return "";
        }
        StringBuilder holders = new StringBuilder(count * 2 - 1);
        holders.append("?");
        for (int i = 1; i < count; i++) {
            holders.append(",?");
        }
        return holders.toString();
    }

    public static QueryBuilder select(String... columns) {
        return new QueryBuilder(false, columns);
    }

    public static QueryBuilder selectDistinct(String... columns) {
        return new QueryBuilder(true, columns);
    }

    /**
     * A one-element projection such as ["count(id)"], as buildQueryString expects.
     */
    public static String[] countColumns(String idColumn) {
        return new String[]{SqlUtils.countSql(idColumn)};
    }

    /**
     * Every value is quoted. A null collection gives "field IN ()".
     */
    public static <T> String inList(String fieldName, Collection<T> values) {
        StringBuilder sb = new StringBuilder();
        sb.append(fieldName);
        sb.append(" IN (");
        if (values != null) {
            Iterator<T> iter = values.iterator();
            while (iter.hasNext()) {
                sb.append("'");
                // Values are quoted via toString only; [1, 2] gives "f IN ('1','2')", and an empty
                // collection gives "f IN ()" like null.
                sb.append(iter.next().toString());
                sb.append("'");
                if (iter.hasNext())
                    sb.append(",");
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Creates NOT IN (...) code
     *
     * @param fieldName Column name
     * @param values    List of values
     * @param <T>       Type of item in list
     * @return Full not in code
     */
    public static <T> String notInList(String fieldName, Collection<T> values) {
        StringBuilder sb = new StringBuilder();
        sb.append(fieldName);
        sb.append(" NOT IN (");
        if (values != null) {
            Iterator<T> iter = values.iterator();
            while (iter.hasNext()) {
                T next = iter.next();
                // Numbers stay unquoted and others are quoted, so [3, "x"] gives "f NOT IN
                // (3,'x')".
                if (next instanceof Number) {
                    sb.append(escapeLike(next.toString()));
                } else {
                    sb.append("'");
                    sb.append(next.toString());
                    sb.append("'");
                }
                if (iter.hasNext())
                    sb.append(",");
            }
        }
        sb.append(")");
        return sb.toString();
    }

    public enum LogicalOperator {
        Or,
        And
    }

    /**
     * Unset parts stay null, which buildQueryString leaves out of the statement.
     */
    static class QueryBuilder {
        String[] columns;
        boolean distinct;

        String tables = null;
        String where = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;

        QueryBuilder(boolean distinct, String[] columns) {
            this.distinct = distinct;
            this.columns = columns;
        }

        public QueryBuilder from(String tables) {
            this.tables = tables;
            return this;
        }

        public QueryBuilder orderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        /**
         * orderBy replaces the ordering while this appends, so orderBy("a").orderByDesc("b") gives
         * "a, b DESC".
         */
        public QueryBuilder orderByDesc(String orderBy) {
            if (this.orderBy == null) {
                this.orderBy = orderBy + " DESC";
            } else {
                this.orderBy += ", " + orderBy + " DESC";
            }
            return this;
        }

        public QueryBuilder where(String where) {
            this.where = where;
            return this;
        }

        public QueryBuilder andWhere(String where) {
            // where must be called first, since a null where becomes the text "(null)";
            // where("a").andWhere("b") gives "(a) AND (b)".
            this.where = "(" + this.where + ") AND (" + where + ")";
            return this;
        }

        @Override
        public String toString() {
            return SQLiteQueryBuilder.buildQueryString(distinct,
                    tables,
                    columns,
                    where,
                    groupBy,
                    having,
                    orderBy,
                    limit);
        }


    }
}
