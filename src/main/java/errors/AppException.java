/*
 * Exception carrying only a message, handed unchanged to BaseException.
 */
package errors;

import core.BaseException;

public class AppException extends BaseException {
    public AppException(String message) {
        super(message);
    }
}
