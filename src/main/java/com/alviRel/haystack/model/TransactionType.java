/*
 * Lists transaction kinds, each with a fixed integer code, and maps codes back to kinds through
 * fromCode.
 */
package com.alviRel.haystack.model;

public enum TransactionType {
    /**
     * Fallback for codes outside 0 to 8. Its own code is Integer.MAX_VALUE, so fromCode(9) gives
     * Unknown, and getCode then returns Integer.MAX_VALUE rather than 9.
     */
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

    TransactionType(int code) {
        this.code = code;
    }

    public static TransactionType fromCode(int code) {
        // Each case must match the constant's declared code; a new constant needs a case here too,
        // or it decodes as Unknown.
        switch (code) {
            case 0:
                return Get;

            case 1:
                return Post;

            case 2:
                return Update;

            case 3:
                return Delete;

            case 4:
                return DeleteWhileGet;

            case 5:
                return DeleteWhileUpdate;

            case 6:
                return DeleteWhileGetNonGobeepit;

            case 7:
                return NEEDS_CONVERSION;

            case 8:
                return NEEDS_OCR;

            default:
                return Unknown;
        }
    }

    public int getCode() {
        return code;
    }
}
