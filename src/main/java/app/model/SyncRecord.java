/*
 * Holds one item's sync state, including ids, hash, version numbers, note, share code, times and
 * the pending operation. It has no setters, so it is read-only after construction. The flags are
 * stored as ints, and their boolean getters treat any nonzero value as true. isDeleteOperation
 * combines the pending flag with the operation kind.
 */
package app.model;

public class SyncRecord {
    private long categoryId;
    /**
     * Flags are ints rather than booleans; for example, both 1 and -1 read as true.
     */
    private int claimedFlag;
    private String shareCode;
    private SyncOperation operation;
    private int pendingFlag;
    private int personalNoteVersion;
    /**
     * This time and the two modify times are stored as int.
     */
    private int scanTime;
    private int clearanceLevel;
    private int userModifyTime;
    private int creatorFlag;
    private String itemHash;
    private int versionNumber;
    private String personalNote;
    private long barcodeId;
    private int itemModifyTime;

    /**
     * The parameter order differs from the field declaration order. Several ints sit next to each
     * other, so the compiler cannot catch swapped arguments.
     */
    public SyncRecord(long barcodeId, String itemHash, long categoryId, int versionNumber, int creatorFlag, int claimedFlag, String personalNote, int personalNoteVersion, int pendingFlag, SyncOperation operation, String shareCode, int clearanceLevel, int scanTime, int itemModifyTime, int userModifyTime) {
        this.barcodeId = barcodeId;
        this.itemHash = itemHash;
        this.categoryId = categoryId;
        this.versionNumber = versionNumber;
        this.creatorFlag = creatorFlag;
        this.claimedFlag = claimedFlag;
        this.personalNote = personalNote;
        this.personalNoteVersion = personalNoteVersion;
        this.pendingFlag = pendingFlag;
        this.operation = operation;
        this.shareCode = shareCode;
        this.clearanceLevel = clearanceLevel;
        this.scanTime = scanTime;
        this.itemModifyTime = itemModifyTime;
        this.userModifyTime = userModifyTime;
    }

    public long getCategoryId() {
        return this.categoryId;
    }

    public int getClearanceLevel() {
        return this.clearanceLevel;
    }

    public long getBarcodeId() {
        return this.barcodeId;
    }

    public int getScanTime() {
        return this.scanTime;
    }

    public String getShareCode() {
        return this.shareCode;
    }

    public SyncOperation getOperation() {
        return this.operation;
    }

    public int getVersionNumber() {
        return this.versionNumber;
    }

    public String getPersonalNote() {
        return this.personalNote;
    }

    public boolean isClaimed() {
        return this.claimedFlag != 0;
    }

    public boolean isPending() {
        return this.pendingFlag != 0;
    }

    public int getPersonalNoteVersion() {
        return this.personalNoteVersion;
    }

    public String getItemHash() {
        return this.itemHash;
    }

    public boolean isCreator() {
        return this.creatorFlag != 0;
    }

    public int getItemModifyTime() {
        return this.itemModifyTime;
    }

    public int getUserModifyTime() {
        return this.userModifyTime;
    }

    public boolean isDeleteOperation() {
        // Returns true only for a pending record whose operation is one of the four delete kinds.
        // For example, pendingFlag 1 with Update gives false, pendingFlag 0 with Delete gives
        // false, and a null operation gives false.
        return this.pendingFlag != 0 && (this.operation == SyncOperation.Delete || this.operation == SyncOperation.DeleteWhileGet || this.operation == SyncOperation.DeleteWhileUpdate || this.operation == SyncOperation.DeleteWhileGetNonGobeepit);
    }
}
