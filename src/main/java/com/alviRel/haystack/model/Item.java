/*
 * Plain record of one stored item: ids, position, rank, versions and flags, kept exactly as given.
 * The int flags pinned, pendingFlag and hidden read as true when nonzero. isPendingDelete combines
 * the pending flag with the transaction type.
 */
package com.alviRel.haystack.model;

public class Item {
    private long itemId;
    private long timestamp;
    private int colorIndex;
    private int position;
    private String label;
    private int version;
    private String url;
    private int rank;
    private String hash;
    private TransactionType transactionType;
    private int revision;
    private int quantity;
    private int pinned;
    private int pendingFlag;
    private int hidden;

    /**
     * The parameter order differs from the field declaration order, so callers must follow this
     * signature rather than the field list.
     */
    public Item(long itemId, String label, long timestamp, int quantity, int hidden, int pinned,
        String url, int position, int pendingFlag, TransactionType transactionType,
        String hash, int colorIndex, int rank, int version, int revision) {

        this.itemId = itemId;
        this.label = label;
        this.timestamp = timestamp;
        this.quantity = quantity;
        this.hidden = hidden;
        this.pinned = pinned;
        this.url = url;
        this.position = position;
        this.pendingFlag = pendingFlag;
        this.transactionType = transactionType;
        this.hash = hash;
        this.colorIndex = colorIndex;
        this.rank = rank;
        this.version = version;
        this.revision = revision;
    }

    public long getItemId() {
        return this.itemId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getColorIndex() {
        return this.colorIndex;
    }

    public int getPosition() {
        return this.position;
    }

    public String getLabel() {
        return this.label;
    }

    public int getVersion() {
        return this.version;
    }

    public String getUrl() {
        return this.url;
    }

    public int getRank() {
        return this.rank;
    }

    public String getHash() {
        return this.hash;
    }

    public TransactionType getTransactionType() {
        return this.transactionType;
    }

    public int getRevision() {
        return this.revision;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public boolean isPinned() {
        return this.pinned != 0;
    }

    /**
     * True only when pendingFlag is nonzero and the transaction is one of the four delete kinds. A
     * pending item of any other type, or a delete that is no longer pending, gives false.
     */
    public boolean isPendingDelete() {
        if (this.pendingFlag != 0) {
            return this.transactionType == TransactionType.Delete ||
                    this.transactionType == TransactionType.DeleteWhileGet ||
                    this.transactionType == TransactionType.DeleteWhileUpdate ||
                    this.transactionType == TransactionType.DeleteWhileGetNonGobeepit;
        } else {
            return false;
        }
    }

    public boolean isPending() {
        return this.pendingFlag != 0;
    }

    public boolean isHidden() {
        return this.hidden != 0;
    }
}
