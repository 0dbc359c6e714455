/*
 * Fetches images for Picasso, looking first in the app's local file store under the full URI
 * string and otherwise downloading over HTTP. Network requests get fixed timeouts and a
 * Cache-Control header derived from the network policy. A CacheController decides whether a
 * downloaded image is written to the file store and reread from there. SVG paths are rendered to
 * bitmaps, and other images are returned as streams.
 */
package com.alviRel.haystack.communication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;
import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.FileUtils;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.SVGWrapper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader implements Downloader {

	/**
	 * One reusable builder per thread for the Cache-Control value; it is cleared before each use.
	 */
	private static final ThreadLocal<StringBuilder> builderThreadLocal = new ThreadLocal<StringBuilder>() {
		@Override
		protected StringBuilder initialValue() {
			return new StringBuilder();
		}
	};

	private final Context context;

	/**
	 * Never null, because setCacheController substitutes NO_CACHE for null.
	 */
	private CacheController cacheController = CacheController.NO_CACHE;

	public ImageDownloader(Context context) {
		// Stores the application context rather than the one passed in, so no shorter-lived
		// context is held.
		this.context = context.getApplicationContext();
	}

	@Override
	public Response load(Uri uri, int networkPolicy) throws IOException {
		// SVG is detected from the path suffix alone, so a query string does not affect it.
		boolean isVectorImage = uri.getPath().endsWith(".svg");
		HttpURLConnection connection = openConnection3(uri);

		// The file store is keyed by the whole URI string; a hit is returned marked as cached and
		// the connection is never queried.
		FileInputStream fileInputStream = FileUtils.fileExists(context, uri.toString()) ?
			FileUtils.openFileStream(context, uri.toString()) : null;

		if (fileInputStream != null) {
			if (isVectorImage) {
				return new Response(decodeSvg(fileInputStream), true);
			} else {
				// -1 marks the content length as unknown.
				return new Response(fileInputStream, true, -1);
			}
		}

		if (networkPolicy != 0) {
			String cacheHeaderValue;
			// When f holds, the header accepts only a cached copy of any age. Otherwise no-cache
			// is added when g fails and no-store when i fails; both failing gives
			// 'no-cache,no-store'.
			if (NetworkPolicy.f(networkPolicy)) {
				cacheHeaderValue = "only-if-cached,max-age=" + Integer.MAX_VALUE;
			} else {
				StringBuilder builder = builderThreadLocal.get();
				builder.setLength(0);
				if (!NetworkPolicy.g(networkPolicy)) {
					builder.append("no-cache");
				}
				if (!NetworkPolicy.i(networkPolicy)) {
					if (builder.length() > 0) {
						builder.append(',');
					}
					builder.append("no-store");
				}
				cacheHeaderValue = builder.toString();
			}

			connection.setRequestProperty("Cache-Control", cacheHeaderValue);
		}

		int responseCode = connection.getResponseCode();
		// Any status of 300 or above, redirects included, disconnects and throws a
		// ResponseException carrying the policy and the code.
		if (responseCode >= 300) {
			connection.disconnect();
			throw new ResponseException(responseCode + " " + connection.getResponseMessage(), networkPolicy, responseCode);
		}

		// -1 when the server sends no Content-Length.
		long contentLength = connection.getHeaderFieldInt("Content-Length", -1);

		InputStream inputStream = connection.getInputStream();

		// When caching, the whole body is first written to the file store and then reread from the
		// file, so later loads of this URI take the local branch above.
		if (cacheController.shouldCache(uri)) {
			FileUtils.writeFile(context, uri.toString(), inputStream);
			inputStream = FileUtils.openFileStream(context, uri.toString());
		}

		if (isVectorImage) {
			return new Response(decodeSvg(inputStream), false);
		} else {
			return new Response(inputStream, false, contentLength);
		}
	}

	protected HttpURLConnection openConnection3(Uri url) throws IOException {
		HttpURLConnection urlConnection = (HttpURLConnection) new URL(url.toString()).openConnection();
		// 15 seconds to connect and 20 to read; both values are in milliseconds.
		urlConnection.setConnectTimeout(15 * 1000);
		urlConnection.setReadTimeout(20 * 1000);
		return urlConnection;
	}

	/**
	 * Renders the SVG at its own picture size into an ARGB_8888 bitmap, passing the
	 * svgDefaultColor resource to setSize.
	 */
	Bitmap decodeSvg(InputStream inputStream) {
		SVGWrapper wrapper = new SVGWrapper();
		wrapper.load(inputStream);
		wrapper.setSize(context.getResources().getColor(R.color.svgDefaultColor), -1, true);
		Picture picture = wrapper.getPicture();
		Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawPicture(picture, new Rect(0, 0, picture.getWidth(), picture.getHeight()));
		canvas.save();
		return bitmap;
	}

	public void setCacheController(CacheController cacheController) {
		// Null resets the controller to NO_CACHE.
		this.cacheController = GeneralUtils.firstNonNull(cacheController, CacheController.NO_CACHE);
	}

	/**
	 * Decides per URI whether a downloaded image is saved to the file store; NO_CACHE declines
	 * every URI.
	 */
	public interface CacheController {
		boolean shouldCache(Uri uri);

		public static CacheController NO_CACHE = new CacheController() {
			@Override
			public boolean shouldCache(Uri uri) {
				return false;
			}
		};
	}
}
