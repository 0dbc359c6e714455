package app.model;

import app.account.AuthTokenProvider;
import app.storage.ScanTable;

/**
 * One scan image still to be uploaded: the scan row, the image it names, and the status column of
 * that side. refresh() marks that side as done (status 2) in the scan table.
 */
public class HttpResponse implements AuthTokenProvider {

    private final long scanId;
    private final String token;
    private final boolean uploaded;
    private final String statusColumn;
    private final ScanTable table;

    public HttpResponse(long scanId, String token, boolean uploaded, String statusColumn, ScanTable table) {
        this.scanId = scanId;
        this.token = token;
        this.uploaded = uploaded;
        this.statusColumn = statusColumn;
        this.table = table;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void refresh() {
        table.updateStatus(scanId, statusColumn, 2);
    }
}
