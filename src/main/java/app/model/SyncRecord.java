package app.model;

/**
 * Flag fields are stored as ints; any nonzero value reads as true.
 */
public class SyncRecord {
    private long createdTime;
    private int deletedFlag;
    private String etag;
    private SyncOperation operation;
    private int pendingFlag;
    private int priority;
    private int retryCount;
    private int revision;
    private int size;
    private int syncFlag;
    private String title;
    private int type;
    private String url;
    private long lastModified;
    private int code;

    /**
     * Arguments are positional and many adjacent ones are ints, so swapping two compiles silently;
     * the order differs from the field order.
     */
    public SyncRecord(long lastModified, String title, long createdTime, int type, int syncFlag, int deletedFlag, String url, int priority, int pendingFlag, SyncOperation operation, String etag, int revision, int retryCount, int code, int size) {
        this.lastModified = lastModified;
        this.title = title;
        this.createdTime = createdTime;
        this.type = type;
        this.syncFlag = syncFlag;
        this.deletedFlag = deletedFlag;
        this.url = url;
        this.priority = priority;
        this.pendingFlag = pendingFlag;
        this.operation = operation;
        this.etag = etag;
        this.revision = revision;
        this.retryCount = retryCount;
        this.code = code;
        this.size = size;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    public int getRevision() {
        return this.revision;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getEtag() {
        return this.etag;
    }

    public SyncOperation getOperation() {
        return this.operation;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isDeleted() {
        return this.deletedFlag != 0;
    }

    public boolean isPending() {
        return this.pendingFlag != 0;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean hasSyncFlag() {
        return this.syncFlag != 0;
    }

    public int getCode() {
        return this.code;
    }

    public int getSize() {
        return this.size;
    }

    /**
     * True only when the pending flag is set and the operation is one of the four delete variants;
     * a delete without the pending flag gives false.
     */
    public boolean isDeleteOperation() {
        return this.pendingFlag != 0 && (this.operation == SyncOperation.Delete || this.operation == SyncOperation.DeleteWhileGet || this.operation == SyncOperation.DeleteWhileUpdate || this.operation == SyncOperation.DeleteWhileGetNonGobeepit);
    }
}
