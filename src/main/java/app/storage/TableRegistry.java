/*
 * Lists schema descriptors for the storage tables and data sources. The adapters are built with
 * null database and helper arguments, so these instances serve for their names, columns and
 * definitions rather than for queries. The two schema objects are kept in fields as well, so
 * package code reaches the same instances that sit in the array.
 */
package app.storage;

import java.util.List;

public class TableRegistry {

    /**
     * Describes a data source.
     */
    public interface SourceDescriptor {
        String name();

        String getValue();
    }

    /**
     * Describes a table.
     */
    public interface TableDescriptor {
        /**
         * Name of the table.
         */
        String getTableName();

        /**
         * Name of the columns in the table.
         */
        List<String> getColumnNames();
    }

    final IntegrationsExtrasSchema integrationsExtrasSchema = new IntegrationsExtrasSchema();
    final ItemConfigsSchema itemConfigsSchema = new ItemConfigsSchema();

    private TableDescriptor[] tables = {
            new CategoryAdapter(null, null),
            new ColumnSectionAdapter(null, null),
            new ColumnAdapter(null, null),
            new CategoryColumnAdapter(null, null),
            new BarcodeAdapter(null, null, null),
            new BarcodeDetailsAdapter(null, null),
            new ItemMetaDao(null, null),
            new StatisticsAdapter(null, null),
            new MessageTable(null, null),
            new ScanTable(null, null),
            new CompanyAdapter(null, null),
            new CompanySettingsAdapter(null, null),
            new CompanyShareTable(null, null),
            new IntegrationAdapter(null, null),
            integrationsExtrasSchema,
            itemConfigsSchema
    };

    private SourceDescriptor[] sources = {
            new ItemListDao(null, null)
    };

    /**
     * Returns the array itself, so a caller's changes are seen by every later caller.
     */
    TableDescriptor[] getTables() {
        return tables;
    }

    SourceDescriptor[] getSources() {
        return sources;
    }
}
