/*
 * Groups four Delta values, for items, categories, columns and sections, each keyed by Long, into
 * one result. The package-private constructor rejects any null delta through
 * GeneralUtils.checkNotNull, with a message naming the field.
 */
package com.alviRel.haystack.communication;

import com.alviRel.haystack.model.Category;
import com.alviRel.haystack.model.Column;
import com.alviRel.haystack.model.ColumnSection;
import com.alviRel.haystack.utils.GeneralUtils;

/**
 * Holds the item, category, column and section deltas of an update.
 */
public class UpdateResult {
    /**
     * These public final fields are set once in the constructor and are read directly rather than
     * through getters.
     */
    public final Delta<ItemRepresentation, Long> items;
    public final Delta<Category, Long> categories;
    public final Delta<Column, Long> columns;
    public final Delta<ColumnSection, Long> sections;

    UpdateResult (Delta<ItemRepresentation, Long> newItems,
                  Delta<Category, Long> newCategories,
                  Delta<Column, Long> newColumns,
                  Delta<ColumnSection, Long> newSections) {
        items = GeneralUtils.checkNotNull(newItems, "items was null");
        categories = GeneralUtils.checkNotNull(newCategories, "categories was null");
        columns = GeneralUtils.checkNotNull(newColumns, "columns was null");
        sections = GeneralUtils.checkNotNull(newSections, "sections was null");
    }
}
