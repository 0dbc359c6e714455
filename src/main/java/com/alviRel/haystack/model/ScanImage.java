package com.alviRel.haystack.model;

import com.alviRel.haystack.data.IResource;
import com.alviRel.haystack.database.ScansAdapter;

/**
 * ScanImage
 *
 * An image of one side of a scan.  Releasing it updates the scan's status
 * through the ScansAdapter.
 */
public class ScanImage implements IResource {
    final boolean flagged;
    final long scanId;
    final String path;
    final ScansAdapter scansAdapter;
    final String side;

    public ScanImage(long scanId, String path, boolean flagged, String side, ScansAdapter scansAdapter) {
        this.scanId = scanId;
        this.path = path;
        this.flagged = flagged;
        this.side = side;
        this.scansAdapter = scansAdapter;
    }

    /**
     * Releasing sets status 1 for this scan side through the adapter; nothing here touches the
     * image file.
     */
    @Override
    public void release() {
        scansAdapter.updateStatus(scanId, side, 1);
    }

    /**
     * The file path serves as the resource name.
     */
    @Override
    public String getName() {
        return path;
    }
}
