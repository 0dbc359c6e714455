/*
 * Lists the tables and views of the database schema, each as an adapter that supplies its create
 * SQL and column names. The adapters are built with null SQLiteDatabase and BriteDatabase, so
 * these instances serve only as schema descriptions; a query or write method called on them would
 * reach a null database. integrationsExtras and itemConfig are also kept as fields, so the same
 * instances in the array can be reached by name.
 */
package com.alviRel.haystack.database;

import java.util.List;

public class Schema {

    final IntegrationsExtrasTable integrationsExtras = new IntegrationsExtrasTable();
    final ItemConfigTable itemConfig = new ItemConfigTable();

    /**
     * getTables returns this array as is, in this order.
     */
    private Table[] tables = new Table[] {
            new CategoriesAdapter(null, null),
            new ColumnSectionAdapter(null, null),
            new ColumnsAdapter(null, null),
            new CategoryColumnsAdapter(null, null),
            new BarcodesAdapter(null, null),
            new BarcodeDetailsAdapter(null, null),
            new ItemMetaAdapter(null, null),
            new StatisticsAdapter(null, null),
            new MessagesAdapter(null, null),
            new ScansAdapter(null, null),

            new CompaniesAdapter(null, null),
            new CompanySettingsAdapter(null, null),
            new PendingCompanySharesAdapter(null, null),
            new IntegrationsAdapter(null, null),
            integrationsExtras,
            itemConfig
    };

    private View[] views = new View[] {
            new ItemListViewAdapter(null, null),
    };

    Table[] getTables() {
        return tables;
    }

    View[] getViews() {
        return views;
    }

    /**
     * Implemented by TableAdapter: getCreateSql returns createSql, and getColumns returns the list
     * filled by addColumn.
     */
    public interface Table {
        String getCreateSql();
        List<String> getColumns();
    }

    /**
     * Describes a view by its SQL text and its name.
     */
    public interface View {
        String getSql();
        String name();
    }
}
