/*
 * Builds one SQL string when the companion loads, using small helpers that only append text, so
 * the call order is the order of the SQL text. The query returns share data for one barcode. It
 * turns detail rows into a single vanity URL column through MAX over a CASE. It joins details,
 * meta and column names. It drops hidden items and barcodes whose transaction type is one of the
 * delete codes while they are in a transaction. cardShareDataQuery exposes the string, and
 * CaseBuilder with buildCase builds the CASE expression.
 */
package com.alviRel.haystack.database

import com.alviRel.haystack.model.TransactionType

class Queries {

    companion object {

        /**
         * The "(" inside the and argument and the ")" added after notIn make the filter read id=?
         * AND (bInTransaction=0 OR tiTransactionType NOT IN (...)) AND COALESCE(tiHidden, 0)<>1,
         * so the two must be moved together. The single ? is bound to the barcode id, and grouping
         * by that id collapses the joined rows into one.
         */
        private val CARD_SHARE_DATA_QUERY =
            select(
                qualify("tblBarcodes", "biBarcodeId").alias("biBarcodeId"),
                qualify("tblBarcodes", "vcShareCode").alias("vcShareCode"),
                qualify("tblBarcodes", "bCreator").alias("bCreator"),
                max(
                    buildCase {
                        // Only the detail row whose column name is the vanity URL gives a value;
                        // other rows give NULL, which MAX ignores, so the grouped row holds that
                        // URL or NULL.
                        then(
                            whenClause(qualify("tblColumns", "vcColumnName").equal("'vcVanityHaystackUrl'")),
                            qualify("tblBarcodeDetails", "tValue")
                        )
                    }
                ).alias("vcVanityUrl")
            )
            .from(
                "tblBarcodes".leftOuterJoin("tblBarcodeDetails")
                    .on(qualify("tblBarcodes", "biBarcodeId")).equal(qualify("tblBarcodeDetails", "biBarcodeId"))
                    .leftOuterJoin("tblItemMeta")
                    .on(qualify("tblBarcodes", "biBarcodeId")).equal(qualify("tblItemMeta", "biBarcodeId"))
                    .leftOuterJoin("tblCategoryColumns")
                    .on(qualify("tblBarcodeDetails", "biCategoryColumnsId")).equal(qualify("tblCategoryColumns", "biCategoryColumnsId"))
                    .leftOuterJoin("tblColumns")
                    .on(qualify("tblCategoryColumns", "biColumnId")).equal(qualify("tblColumns", "biColumnId"))
            )
            .where(
                qualify("tblBarcodes", "biBarcodeId").equal("?")
                    .and("(${qualify("tblBarcodes", "bInTransaction")}").equal("0")
                    .or(
                        qualify("tblBarcodes", "tiTransactionType") + notIn(
                            TransactionType.Delete.code,
                            TransactionType.DeleteWhileGet.code,
                            TransactionType.DeleteWhileUpdate.code,
                            TransactionType.DeleteWhileGetNonGobeepit.code,
                        ) + ")"
                    )
                    .and(coalesce(qualify("tblItemMeta", "tiHidden"), "0")).notEqual("1")
            )
            .groupBy(qualify("tblBarcodes", "biBarcodeId"))


        @JvmStatic
        val cardShareDataQuery: String
            get() = CARD_SHARE_DATA_QUERY

        /**
         * Collects WHEN/THEN pairs as text; whenClause returns a WhenBuilder that then requires,
         * so each THEN follows a WHEN.
         */
        class CaseBuilder {
            private var sql: String? = null
            fun whenClause(conditionSql: String): WhenBuilder {
                sql = if (sql == null) "WHEN $conditionSql" else "$sql WHEN $conditionSql"
                return WhenBuilder()
            }

            fun then(whenBuilder: WhenBuilder, resultSql: String) {
                sql += " THEN $resultSql"
            }

            /**
             * Holds no data; it only links a then call to an earlier whenClause by type.
             */
            inner class WhenBuilder

            /**
             * With no clause added, this gives an empty string.
             */
            override fun toString() = sql ?: ""
        }

        /**
         * Passing valueSql gives the simple form "CASE value WHEN ..."; for example buildCase {
         * then(whenClause("a=1"), "b") } returns "CASE WHEN a=1 THEN b END".
         */
        private fun buildCase(valueSql: String? = null, options: CaseBuilder.() -> Unit): String {
            val value = valueSql?.let { "$it " }.orEmpty()
            val builder = CaseBuilder()
            builder.options()
            return "CASE $value$builder END"
        }

        private fun select(vararg columnsSql: String): String =
            "SELECT ${columnsSql.joinToString(", ")}"

        private fun String.from(tableSql: String): String = "$this FROM $tableSql"

        private fun String.groupBy(columnsSql: String): String = "$this GROUP BY $columnsSql"

        private fun String.leftOuterJoin(tableSql: String) =
            "$this LEFT OUTER JOIN $tableSql"

        /**
         * Appends only ON and the left side; the equal call that follows adds "=right", which is
         * how each join condition is formed.
         */
        private fun String.on(conditionSql: String): String = "$this ON $conditionSql"

        private fun String.or(conditionSql: String) = "$this OR $conditionSql"

        private fun String.where(conditionSql: String): String = "$this WHERE $conditionSql"

        private fun String.and(conditionSql: String): String = "$this AND $conditionSql"

        private fun String.alias(aliasSql: String): String = "$this as $aliasSql"

        private fun qualify(tableSql: String, columnSql: String): String = "$tableSql.$columnSql"

        private fun max(columnSql: String) = "MAX($columnSql)"

        /**
         * For example coalesce("t.x", "0") gives "COALESCE(t.x, 0)"; the prefix puts the comma
         * before the first default.
         */
        private fun coalesce(valueSql: String, vararg defaultsSql: String) =
            "COALESCE($valueSql${defaultsSql.joinToString(separator = ", ", prefix = ", ")})"

        /**
         * There are no spaces around the operator, and a text literal must already carry its
         * quotes, as the vanity column name does.
         */
        private fun String.equal(rightSql: String) = "$this=$rightSql"

        private fun String.notEqual(rightSql: String) = "$this<>$rightSql"

        /**
         * Values are joined by their toString, and the result begins with a space so it can follow
         * a column name directly.
         */
        private fun notIn(vararg valuesSql: Any): String =
            " NOT IN (${valuesSql.joinToString(", ")})"
    }
}
