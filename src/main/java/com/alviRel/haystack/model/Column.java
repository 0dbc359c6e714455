/*
 * Describes one column and exposes it through IResource. getName yields the image URL, and release
 * records the icon as downloaded both in this object and through ColumnsAdapter.
 */
package com.alviRel.haystack.model;

import com.alviRel.haystack.data.IResource;
import com.alviRel.haystack.database.ColumnsAdapter;

public class Column implements IResource {

    private long columnId;
    private String name;
    private String description;
    private String imageUrl;
    private int order;
    private int downloadState;
    private String code;
    private ColumnsAdapter columnsAdapter;
    private boolean flagged;

    public Column(long columnId, String name, String description, String imageUrl, String code, boolean flagged, int order, int downloadState, ColumnsAdapter adapter) {
        this.columnId = columnId;
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.order = order;
        this.downloadState = downloadState;
        this.code = code;
        this.flagged = flagged;
        this.columnsAdapter = adapter;
    }

    @Override
    public String getName() {
        return imageUrl;
    }

    @Override
    public void release() {
        // Sets downloadState to 1, the value isDownloaded tests for, then asks the adapter to
        // record the same state for columnId. The adapter must be non-null.
        downloadState = 1;
        columnsAdapter.markIconDownloaded(columnId);
    }

    public String getCode() {
        return code;
    }

    public long getColumnId() {
        return columnId;
    }

    /**
     * Returns the column's own name, since getName is taken by IResource and returns imageUrl.
     */
    public String getName3() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getOrder() {
        return order;
    }

    public boolean isDownloaded() {
        return downloadState == 1;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
