package api;

import java.io.IOException;

/**
 * An image download the server refused; carries the cache-control flags used and the HTTP status.
 */
public class ImageDownloadException extends IOException {
    private final int cacheControl;
    private final int responseCode;

    public ImageDownloadException(String message, int cacheControl, int responseCode) {
        super(message);
        this.cacheControl = cacheControl;
        this.responseCode = responseCode;
    }
}
