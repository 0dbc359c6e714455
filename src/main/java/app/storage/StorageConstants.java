/*
 * Holds the table and column names shared by the table classes, one block per table.
 */
package app.storage;

/**
 * App static definitions.
 */
public final class StorageConstants {

    /*
    == Message Queue ==
     */
    public static final String TBL_MESSAGES = "tblMessages";
    /**
     * Autoincrement primary key of the messages table; MessageTable.insert still writes it
     * explicitly.
     */
    public static final String TBL_MESSAGES_ID = "biId";
    public static final String TBL_MESSAGES_MESSAGE = "tMessage";
    public static final String TBL_MESSAGES_ARGS = "tArgs";
    public static final String TBL_MESSAGES_TYPE = "vcType";
    /**
     * The one nullable integer column of the messages table; readMessage maps NULL to a null sent
     * item id.
     */
    public static final String TBL_MESSAGES_SHAREDITEMID = "biSharedItemId";
    public static final String TBL_MESSAGES_RECIPIENT = "vcRecipientHash";

    /*
    == Scans ==
     */
    public static final String TBL_SCANS = "tblScans";
    public static final String TBL_SCANS_ID = "biScanId";
    public static final String TBL_SCANS_BARCODEID = "biBarcodeId";
    public static final String TBL_SCANS_SOURCE = "iSource";
    /**
     * Set to 1 by the hide methods; it is absent from ScanTable's selected columns and used only
     * in filters.
     */
    public static final String TBL_SCANS_HIDDEN = "iHidden";
    public static final String TBL_SCANS_SCAN_TIME = "biScannedTime";
    public static final String TBL_SCANS_FRONT_IMAGE = "tFrontImage";
    public static final String TBL_SCANS_BACK_IMAGE = "tBackImage";
    public static final String TBL_SCANS_FRONT_STATUS = "iFrontStatus";
    public static final String TBL_SCANS_BACK_STATUS = "iBackStatus";

    public static final String TBL_PENDING_COMPANY_SHARES = "tblPendingCompanyShares";
    public static final String TBL_PENDING_COMPANY_SHARES_ID = "biCompanyShareId";
    public static final String TBL_PENDING_COMPANY_SHARES_COMPANY_ID = "biCompanyId";
    /**
     * Same text as TBL_SCANS_BARCODEID, so both tables name their barcode column alike.
     */
    public static final String TBL_PENDING_COMPANY_SHARES_BARCODE_ID = "biBarcodeId";
    public static final String TBL_PENDING_COMPANY_SHARES_TIME = "biShareTime";
}
