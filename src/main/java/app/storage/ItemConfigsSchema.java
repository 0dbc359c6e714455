/*
 * Describes tblItemConfigs for TableRegistry: getTableName returns its CREATE TABLE statement, one
 * row per barcode id with a company id and three integer flags, all NOT NULL, matching the columns
 * ItemConfigDao writes.
 */
package app.storage;

import java.util.Collections;
import java.util.List;

class ItemConfigsSchema implements TableRegistry.TableDescriptor {
    @Override
    public String getTableName() {
        return "CREATE TABLE " + tableName()
                + " (\nbiBarcodeId INTEGER NOT NULL PRIMARY KEY,\nbiCompanyId INTEGER NOT NULL,"
                + "\nbIsPremium INTEGER NOT NULL,\nbIsEmailSignatureActive INTEGER NOT NULL,"
                + "\nbHasCreatedEmailSignature INTEGER NOT NULL\n);";
    }

    public String tableName() { return "tblItemConfigs"; }

    @Override
    public List<String> getColumnNames() {
        return Collections.EMPTY_LIST;
    }
}
