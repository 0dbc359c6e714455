/*
 * Defines the schema of a table keyed by an integration id, with one integer flag column, and
 * supplies its name and CREATE statement through Schema.Table.
 */
package com.alviRel.haystack.database;

import java.util.Collections;
import java.util.List;

class IntegrationsExtrasTable implements Schema.Table {

    @Override
    public List<String> getColumns() {

        return Collections.emptyList();
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE " + getTableName() + " (\n" +
                "biIntegrationId INTEGER NOT NULL PRIMARY KEY,\n" +
                "bNeedsPrompting INTEGER NOT NULL\n" +
                ");";
    }

    public String getTableName() {
        return "tblIntegrationsExtras";
    }

}
