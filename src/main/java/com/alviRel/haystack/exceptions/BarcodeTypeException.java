package com.alviRel.haystack.exceptions;

/**
 * Checked exception, so callers must catch or declare it; the no-argument form carries a fixed
 * message.
 */
public class BarcodeTypeException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Construct a new exception with a default message.
     */
    public BarcodeTypeException() {
        super("It is not Scanly barcode");
    }

    /**
     * Construct a new exception with the specified message.
     *
     * @param reason why this exception is being thrown.
     */
    public BarcodeTypeException(String reason) {
        super(reason);
    }
}
