/*
 * Defines the schema of tblItemConfigs, the table ItemConfigAdapter reads and writes: one row per
 * barcode id, holding a company id and three integer flags.
 */
package com.alviRel.haystack.database;

import java.util.Collections;
import java.util.List;

class ItemConfigTable implements Schema.Table {


    @Override
    public List<String> getColumns() {
        return Collections.emptyList();
    }

    @Override
    public String getCreateSql() {
        // The primary key on biBarcodeId is what lets the adapter's CONFLICT_REPLACE insert
        // overwrite an existing row for the same item.
        return "CREATE TABLE " + getTableName() + " (\n" +
                "biBarcodeId INTEGER NOT NULL PRIMARY KEY,\n" +
                "biCompanyId INTEGER NOT NULL,\n" +
                "bIsPremium INTEGER NOT NULL,\n" +
                "bIsEmailSignatureActive INTEGER NOT NULL,\n" +
                "bHasCreatedEmailSignature INTEGER NOT NULL\n" +
                ");";
    }

    public String getTableName() {
        return "tblItemConfigs";
    }

}
