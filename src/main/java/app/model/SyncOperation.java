/*
 * Lists the sync operations, each with an integer code meant for storage. fromCode maps a stored
 * code back to its constant.
 */
package app.model;

public enum SyncOperation {
    Unknown(Integer.MAX_VALUE),
    Get(0),
    Post(1),
    Update(2),
    Delete(3),
    DeleteWhileGet(4),
    DeleteWhileUpdate(5),
    DeleteWhileGetNonGobeepit(6),
    NEEDS_CONVERSION(7),
    NEEDS_OCR(8);
    
    private int code;

    SyncOperation(int code) {
        this.code = code;
    }

    /**
     * This is a linear search. An unmatched code such as 9 or -1 yields Unknown, and Unknown's own
     * code of Integer.MAX_VALUE maps back to Unknown.
     */
    public static SyncOperation fromCode(int code) {
        for (SyncOperation syncOperation : values()) {
            if (syncOperation.getCode() == code) {
                return syncOperation;
            }
        }
        return Unknown;
    }

    public int getCode() {
        return this.code;
    }
}
