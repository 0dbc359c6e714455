/*
 * Describes tblIntegrationsExtras for TableRegistry: getTableName returns its CREATE TABLE
 * statement, keyed by integration id with one integer flag, and getColumnNames returns an empty
 * list.
 */
package app.storage;

import java.util.Collections;
import java.util.List;

class IntegrationsExtrasSchema implements TableRegistry.TableDescriptor {
    @Override
    public String getTableName() {
        return "CREATE TABLE " + tableName()
                + " (\nbiIntegrationId INTEGER NOT NULL PRIMARY KEY,\nbNeedsPrompting INTEGER NOT NULL\n);";
    }

    public String tableName() { return "tblIntegrationsExtras"; }

    @Override
    public List<String> getColumnNames() {
        return Collections.EMPTY_LIST;
    }
}
