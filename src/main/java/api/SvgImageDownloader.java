/*
 * Loads images for Picasso over HttpURLConnection. It first tries a local file copy keyed by the
 * image URI string, and it turns any path ending in .svg into a bitmap. On a network fetch, load()
 * builds a Cache-Control header from Picasso's policy flags and rejects any status of 300 or
 * above. When the configured UriFilter matches, it also writes the body to the file store and
 * reads it back from there. decodeSvg renders through PictureBuilder, tinted with the app's SVG
 * colour.
 */
package api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.resources3.AppResources;

import app.util2.AvatarCoverHelper;
import app.util2.FileUtils;
import app.util2.PictureBuilder;

import lombok.SneakyThrows;

/**
 * An {@code ImageDownloader} that can load SVG resources.
 */
public class SvgImageDownloader implements Downloader {
  private final Context context;
  /**
   * Defaults to NONE, so nothing is written to the file store until setUriFilter supplies another
   * filter.
   */
  private UriFilter uriFilter = UriFilter.NONE;

  // Decides which downloaded images are also stored in the file cache
  public interface UriFilter {
    UriFilter NONE = new UriFilter() {
      @Override
      public boolean matches(Uri uri) {
        return false;
      }
    };

    boolean matches(Uri uri);
  }

  /**
   * One StringBuilder per thread is reused to build Cache-Control values, and it is cleared before
   * each use.
   */
  private static final ThreadLocal<StringBuilder> builderCache
      = new ThreadLocal<StringBuilder>() {
    @Override
    protected StringBuilder initialValue() {
      return new StringBuilder();
    }
  };

  public SvgImageDownloader(Context context) {
    // Only the application context is kept, so holding it here does not tie the downloader to a
    // shorter-lived context.
    this.context = context.getApplicationContext();
  }

  @Override
  @SneakyThrows
  public Response load(Uri image, int cacheControl) throws ResponseException {
    boolean isSvgFile = image.getPath().endsWith(".svg");
    HttpURLConnection conn = openConnection(image);
    FileInputStream newStream;
    boolean fromCache = false;

    if(FileUtils.exists(context,image.toString())){
      newStream = FileUtils.openFirstInputStream(context,
          image.toString());
      // A null stream means the stored copy could not be opened, so the code falls through to the
      // network path.
      fromCache = newStream != null;
    }else {
      newStream = null;
    }

    if (fromCache){
      if (isSvgFile) {
        try {
          return new Response(decodeSvg(newStream), true);
        } finally {
          newStream.close();
        }
      }

      // A length of -1 tells Picasso the content length is unknown.
      return new Response(newStream, true,-1);
    }

    String cacheControlHeader = null;
    // A cacheControl of 0 sends no header. For example, a policy that skips disk reads but allows
    // writes yields no-cache, and one that skips both yields no-cache,no-store.
    if (cacheControl != 0) {
      if (NetworkPolicy.isOfflineOnly(cacheControl)) {
        cacheControlHeader = "only-if-cached,max-age=" + Integer.MAX_VALUE;
      } else {
        StringBuilder builder = builderCache.get();
        builder.setLength(0);
        if (!NetworkPolicy.shouldReadFromDiskCache(cacheControl)) builder.append("no-cache");
        if (!NetworkPolicy.shouldWriteToDiskCache(cacheControl)) {
          if (builder.length() > 0) builder.append(',');
          builder.append("no-store");
        }
        cacheControlHeader = builder.toString();
      }
    }
    if (cacheControlHeader != null) conn.setRequestProperty("Cache-Control", cacheControlHeader);

    int responseCode = conn.getResponseCode();
    // Redirects count here too, so any 3xx, 4xx or 5xx status becomes a ResponseException carrying
    // the status and the policy.
    if (responseCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
      conn.disconnect();
      throw new ResponseException(responseCode + " " + conn.getResponseMessage(), cacheControl, responseCode);
    }
    // Falls back to -1 when the header is missing.
    long contentLength = conn.getHeaderFieldInt("Content-Length", -1);
    InputStream is = conn.getInputStream();
    // The network stream is used up by the write, so the stored copy is reopened to serve as the
    // response body.
    if(uriFilter.matches(image)){
      FileUtils.writeFile(context,image.toString(),is);
      is = FileUtils.openFirstInputStream(context,image.toString());
    }

    if (isSvgFile) {
      try {
        // On this path fromCache is false, even when the body was just stored and is being read
        // back from the file store.
        return new Response(decodeSvg(is), fromCache);
      } finally {
        if (is != null) is.close();
        conn.disconnect();
      }
    }

    return new Response(is, fromCache, contentLength);
  }

  protected HttpURLConnection openConnection(Uri image) throws IOException {
    HttpURLConnection conn = (HttpURLConnection) new URL(image.toString()).openConnection();
    conn.setConnectTimeout(15 * 1000);
    conn.setReadTimeout(20 * 1000);
    return conn;
  }

  Bitmap decodeSvg(InputStream inputStream) {
    PictureBuilder builder = new PictureBuilder();
    builder.load(inputStream);
    builder.setOptions(context.getResources().getColor(AppResources.svgColor)
        , Color.WHITE, true);
    Picture pic = builder.getPicture();
    // The bitmap takes the picture's own width and height, so the SVG is drawn at its intrinsic
    // size.
    Bitmap bitmap = Bitmap.createBitmap(pic.getWidth(), pic.getHeight(),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawPicture(pic, new Rect(0, 0, pic.getWidth(), pic.getHeight()));
    canvas.save();
    return bitmap;
  }

  @Override
  public void shutdown() {
  }

  public void setUriFilter(UriFilter filter) {
    this.uriFilter = AvatarCoverHelper.orDefault(filter,UriFilter.NONE);
  }
}
