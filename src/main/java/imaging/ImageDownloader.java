package imaging;

import android.graphics.Bitmap;
import android.net.Uri;

import api.ImageDownloadException;

import java.io.InputStream;

/**
 * Loads an image from a URI, honouring the CacheControlFlags given.
 */
public interface ImageDownloader {

    Result load(Uri image, int cacheControl) throws ImageDownloadException;

    /**
     * A loaded image: either decoded already, or a stream with its length (-1 when unknown).
     */
    class Result {
        final Bitmap bitmap;
        final InputStream stream;
        final boolean cached;
        final long contentLength;

        public Result(Bitmap bitmap, boolean cached) {
            this.bitmap = bitmap;
            this.stream = null;
            this.cached = cached;
            this.contentLength = -1;
        }

        public Result(InputStream stream, boolean cached, long contentLength) {
            this.bitmap = null;
            this.stream = stream;
            this.cached = cached;
            this.contentLength = contentLength;
        }
    }
}
