/*
 * Builds once, and hands out through barcodeQuery, the SQL that loads one barcode's id, share code
 * and creator flag plus its vanity URL detail, skipping rows hidden in tblItemMeta and barcodes in
 * a transaction of one of four listed SyncOperation types. The text comes from nesting small
 * private helpers that each paste their arguments around one keyword, so the innermost call yields
 * the leftmost text and each outer call appends to it. CaseBuilder gathers the WHEN and THEN
 * pieces of the CASE. Nothing is quoted or escaped, and the only bound parameter is the barcode id
 * at the ?.
 */
package app.storage

import app.model.SyncOperation

class BarcodeQueries {

    /**
     * query is built once when the companion is initialized, and every read of barcodeQuery
     * returns that same string.
     */
    companion object {

        // SELECT tblBarcodes.biBarcodeId as biBarcodeId,
        //        tblBarcodes.vcShareCode as vcShareCode,
        //        tblBarcodes.bCreator as bCreator,
        //        MAX(CASE WHEN tblColumns.vcColumnName='vcVanityHaystackUrl'
        //            THEN tblBarcodeDetails.tValue END) as vcVanityUrl
        // FROM tblBarcodes
        // LEFT OUTER JOIN tblBarcodeDetails
        //     ON tblBarcodes.biBarcodeId=tblBarcodeDetails.biBarcodeId
        // LEFT OUTER JOIN tblItemMeta
        //     ON tblBarcodes.biBarcodeId=tblItemMeta.biBarcodeId
        // LEFT OUTER JOIN tblCategoryColumns
        //     ON tblBarcodeDetails.biCategoryColumnsId=tblCategoryColumns.biCategoryColumnsId
        // LEFT OUTER JOIN tblColumns
        //     ON tblCategoryColumns.biColumnId=tblColumns.biColumnId
        // WHERE tblBarcodes.biBarcodeId=? AND (tblBarcodes.bInTransaction=0
        //     OR tblBarcodes.tiTransactionType NOT IN (
        //            SyncOperation.Delete,
        //            SyncOperation.DeleteWhileGet,
        //            SyncOperation.DeleteWhileUpdate,
        //            SyncOperation.DeleteWhileGetNonGobeepit))
        //     AND COALESCE(tblItemMeta.tiHidden, 0)<>1
        // GROUP BY tblBarcodes.biBarcodeId
        @JvmStatic
        val barcodeQuery: String
            get() = query

        /**
         * Read from the inside out, the nesting gives the SQL from left to right: select list,
         * then FROM with the join chain, then WHERE, then GROUP BY. In each join, onClause
         * supplies only the left side of the condition and the enclosing equalsExpression appends
         * =right, e.g. onClause("A LEFT OUTER JOIN B", "A.x") wrapped by equalsExpression(...,
         * "B.x") gives "A LEFT OUTER JOIN B ON A.x=B.x". Grouping on biBarcodeId folds the
         * one-row-per-detail join output back into one row per barcode.
         */
        private val query: String = groupByClause(
                whereClause(
                        fromClause(
                                selectClause(
                                        asClause(qualifiedColumn("tblBarcodes", "biBarcodeId"), "biBarcodeId"),
                                        asClause(qualifiedColumn("tblBarcodes", "vcShareCode"), "vcShareCode"),
                                        asClause(qualifiedColumn("tblBarcodes", "bCreator"), "bCreator"),
                                        asClause(maxExpression(caseExpression {
                                            // The CASE yields tValue only on the joined row whose
                                            // column name is vcVanityHaystackUrl and NULL on every
                                            // other row; MAX skips NULLs, so after grouping
                                            // vcVanityUrl holds that value, or NULL if the barcode
                                            // has no such detail.
                                            addWhen(
                                                    equalsExpression(
                                                            qualifiedColumn("tblColumns", "vcColumnName"),
                                                            "'vcVanityHaystackUrl'"))
                                                    .then(qualifiedColumn("tblBarcodeDetails", "tValue"))
                                        }), "vcVanityUrl")),
                                equalsExpression(
                                        onClause(
                                                leftOuterJoinClause(
                                                        equalsExpression(
                                                                onClause(
                                                                        leftOuterJoinClause(
                                                                                equalsExpression(
                                                                                        onClause(
                                                                                                leftOuterJoinClause(
                                                                                                        equalsExpression(
                                                                                                                onClause(
                                                                                                                        leftOuterJoinClause("tblBarcodes", "tblBarcodeDetails"),
                                                                                                                        qualifiedColumn("tblBarcodes", "biBarcodeId")),
                                                                                                                qualifiedColumn("tblBarcodeDetails", "biBarcodeId")),
                                                                                                        "tblItemMeta"),
                                                                                                qualifiedColumn("tblBarcodes", "biBarcodeId")),
                                                                                        qualifiedColumn("tblItemMeta", "biBarcodeId")),
                                                                                "tblCategoryColumns"),
                                                                        qualifiedColumn("tblBarcodeDetails", "biCategoryColumnsId")),
                                                                qualifiedColumn("tblCategoryColumns", "biCategoryColumnsId")),
                                                        "tblColumns"),
                                                qualifiedColumn("tblCategoryColumns", "biColumnId")),
                                        qualifiedColumn("tblColumns", "biColumnId"))),
                        notEqualsExpression(
                                andClause(
                                        orClause(
                                                equalsExpression(
                                                        andClause(
                                                                equalsExpression(
                                                                        qualifiedColumn("tblBarcodes", "biBarcodeId"),
                                                                        "?"),
                                                                // the parenthesis opened here is closed after the NOT IN list
                                                                "(" + qualifiedColumn("tblBarcodes", "bInTransaction")),
                                                        "0"),
                                                qualifiedColumn("tblBarcodes", "tiTransactionType") +
                                                        notInClause(SyncOperation.Delete.code,
                                                                SyncOperation.DeleteWhileGet.code,
                                                                SyncOperation.DeleteWhileUpdate.code,
                                                                SyncOperation.DeleteWhileGetNonGobeepit.code) +
                                                        ")"),
                                        coalesceExpression(qualifiedColumn("tblItemMeta", "tiHidden"), "0")),
                                "1")),
                qualifiedColumn("tblBarcodes", "biBarcodeId"))

        private fun selectClause(vararg selectExpressions: String): String {
            return selectExpressions.joinToString(prefix = "SELECT ", separator = ", ")
        }

        private fun asClause(expression: String, alias: String): String {
            return "$expression as $alias"
        }

        /**
         * Callers pass the text before FROM (here the select list) first and the whole join chain
         * second, not a single table.
         */
        private fun fromClause(whereClause: String, tableName: String): String {
            return "$whereClause FROM $tableName"
        }

        private fun groupByClause(whereClause: String, columnName: String): String {
            return "$whereClause GROUP BY $columnName"
        }

        private fun whereClause(joinClause: String, expression: String): String {
            return "$joinClause WHERE $expression"
        }

        /**
         * A null expression, as here, gives the searched form CASE WHEN … END; otherwise the
         * simple form CASE expression WHEN … END. whenBlock must fill the builder before it is
         * turned into text.
         */
        private fun caseExpression(
                expression: String? = null,
                whenBlock: (CaseBuilder.() -> Unit)): String {
            val exprClause = if (expression == null) "" else "$expression "
            val caseBuilder = CaseBuilder()
            whenBlock(caseBuilder)
            // Interpolation calls CaseBuilder.toString, so a block that adds no WHEN leaves
            // nothing between CASE and END.
            return "CASE $exprClause$caseBuilder END"
        }

        /**
         * Adds no parentheses, so the caller supplies them: in the filter, the ( placed before
         * bInTransaction keeps this OR inside the AND with the id test, since AND binds tighter
         * than OR in SQL.
         */
        private fun orClause(expression: String, conditionExpression: String): String {
            return "$expression OR $conditionExpression"
        }

        /**
         * Although the whole preceding filter is passed as expression, = and <> bind tighter than
         * AND in SQL, so COALESCE(tblItemMeta.tiHidden, 0)<>1 compares only the COALESCE; the same
         * holds for the =0 after bInTransaction.
         */
        private fun notEqualsExpression(expression: String, comparedExpression: String): String {
            return "$expression<>$comparedExpression"
        }

        private fun equalsExpression(expression: String, comparedExpression: String): String {
            return "$expression=$comparedExpression"
        }

        /**
         * Takes Any, so each value is written with its toString; the leading space lets the result
         * be appended straight to a column name, e.g. "col" + notInClause(a, b) gives "col NOT IN
         * (a, b)".
         */
        private fun notInClause(vararg args: Any): String {
            return args.joinToString(prefix = " NOT IN (", separator = ", ", postfix = ")")
        }

        private fun andClause(expression: String, conditionExpression: String): String {
            return "$expression AND $conditionExpression"
        }

        /**
         * With the single extra argument "0" this gives COALESCE(tblItemMeta.tiHidden, 0), so a
         * barcode with no tblItemMeta row, whose tiHidden is NULL after the left join, counts as
         * not hidden.
         */
        private fun coalesceExpression(firstArg: String, vararg args: String): String {
            return "COALESCE(" + firstArg + args.joinToString(separator = ", ", prefix = ", ") + ")"
        }

        private fun onClause(joinClause: String, conditionExpression: String): String {
            return "$joinClause ON $conditionExpression"
        }

        private fun leftOuterJoinClause(prevJoinedTables: String, tableName: String): String {
            return "$prevJoinedTables LEFT OUTER JOIN $tableName"
        }

        private fun qualifiedColumn(tableName: String, columnName: String): String {
            return "$tableName.$columnName"
        }

        private fun maxExpression(expression: String): String {
            return "MAX($expression)"
        }

        class CaseBuilder {
            /**
             * Stays null until the first addWhen, which tells addWhen whether a leading space is
             * needed.
             */
            private var text: String? = null

            /**
             * Carries no state; it serves only as the receiver type of then, so a THEN is written
             * as addWhen(...).then(...).
             */
            inner class WhenClause

            /**
             * As a member extension it is callable only with a CaseBuilder in scope, such as
             * inside the caseExpression block. It appends to the end of the text, not after its
             * own WHEN, so it must come before the next addWhen.
             */
            fun WhenClause.then(expression: String) {
                text = "$text THEN $expression"
            }

            /**
             * Example: addWhen("a") on an empty builder gives "WHEN a"; then("x") and a second
             * addWhen("b") give "WHEN a THEN x WHEN b".
             */
            fun addWhen(expression: String): WhenClause {
                if (text == null) {
                    text = "WHEN $expression"
                } else {
                    text = "$text WHEN $expression"
                }
                return WhenClause()
            }

            override fun toString(): String {
                return text ?: ""
            }
        }
    }
}
