/*
 * Picasso request handler that loads images from local files. It claims only URIs with no scheme
 * and no host, such as a plain file path, and opens them through FileUtils as disk loads.
 */
package api;

import android.net.Uri;

import app.util2.FileUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.FileInputStream;

public class LocalFileLoader extends RequestHandler {
    private final FileUtils fileResolver;

    public LocalFileLoader(FileUtils fileResolver) {
        this.fileResolver = fileResolver;
    }

    @Override
    public boolean canHandleRequest(Request request) {
        Uri uri = request.uri;
        return uri.getScheme() == null && uri.getHost() == null;
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) {
        // The whole URI string goes to FileUtils; the network policy is ignored, since the data
        // always comes from disk.
        FileInputStream iS = fileResolver.openInputStream(request.uri.toString());
        if (iS != null) {
            return new RequestHandler.Result(iS, Picasso.LoadedFrom.DISK);
        }
        // Returned when FileUtils cannot open the file.
        return null;
    }
}
