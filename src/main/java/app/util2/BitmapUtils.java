package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;
import android.graphics.RectF;

import com.alviRel.haystack.utils.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class BitmapUtils {

  private BitmapUtils() {
  }

  /**
   * Only builds the path inside the cache directory; no file is created.
   */
  public static File resolveFile(Context context, String fileName) {
    File target = context.getCacheDir();
    File file = new File(target, fileName);
    return file;
  }

  /**
   * Creates a file to save a scan (or any image)
   * @param context the current context
   * @param additionalIdentifier optional identifier to append to the name
   * @return a file reference where a new scan could be stored
   */
  public static File createImageFile(Context context, String additionalIdentifier) {
    // Locale.US keeps the digits ASCII. With one-second resolution, two calls in the same
    // second with the same identifier give the same name.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.US);
    String currentDateandTime = sdf.format(System.currentTimeMillis());
    String pictureFile = "Scan_" + currentDateandTime;
    if (additionalIdentifier != null && additionalIdentifier.length() > 0){
        pictureFile += "_" + additionalIdentifier;
    }
    pictureFile += ".jpg";
    File cacheFile = resolveFile(context, pictureFile);
    return cacheFile;
  }

  /**
   * Rotates the bitmap upright by {@code rotationCorrection} degrees, then crops it to
   * {@code relativeRect}, given as fractions (0..1) of the rotated bitmap's width and height.
   */
  public static Bitmap cropBitmap(Bitmap source, RectF relativeRect, int rotationCorrection) {
    Bitmap rotated = rotationCorrection % 360 == 0 ? source : rotateBitmap(source, rotationCorrection);

    int width = rotated.getWidth();
    int height = rotated.getHeight();
    int left = clamp(Math.round(relativeRect.left * width), 0, width - 1);
    int top = clamp(Math.round(relativeRect.top * height), 0, height - 1);
    int right = clamp(Math.round(relativeRect.right * width), left + 1, width);
    int bottom = clamp(Math.round(relativeRect.bottom * height), top + 1, height);
    return Bitmap.createBitmap(rotated, left, top, right - left, bottom - top);
  }

  private static int clamp(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }

  /**
   * Compresses an image for OCR (longest side toward 1500 pixels) and saves it under
   * {@code targetFileName} in internal storage. Expected input: PNG, JPG, GIF.
   * @return the compressed bitmap, or null on failure
   */
  public static Bitmap compressAndSaveImage(Context context, String sourceFileName, String targetFileName) {
    return ImageUtils.compressImageForOcr(context, sourceFileName, targetFileName);
  }

  /**
   * Returns {width, height} of an image in internal storage, or null for a null name, a file that
   * cannot be opened, or data that cannot be decoded.
   */
  public static int[] getImageSize(Context context, String fileName) {
    return ImageUtils.getImageSize(context, fileName);
  }

  /**
   * Loads a bitmap from internal storage without sampling; null if it cannot be opened or decoded.
   */
  public static Bitmap loadBitmap(Context context, String fileName) {
    return ImageUtils.loadImage(context, fileName);
  }

  public static Bitmap rotateBitmap(Bitmap source, int angle) {
    return ImageUtils.rotateBitmap(source, angle);
  }

  /**
   * Saves the bitmap as PNG in internal storage under {@code fileName}.
   */
  public static void saveBitmap(Context context, Bitmap map, String fileName) {
    ImageUtils.saveBitmapPng(context, map, fileName);
  }

  public static Bitmap decodeRegion(byte[] data, Rect region) {
    return ImageUtils.decodeRegion(data, region);
  }

  /**
   * Width and height of the encoded image in {@code data}, read without decoding its pixels.
   */
  public static int[] getImageSize(byte[] data) {
    Rect bounds = ImageUtils.getImageBounds(data);
    return new int[]{bounds.right, bounds.bottom};
  }

  /**
   * Turns {@code relativeRect}, given in fractions of the image, into pixels of an image of
   * {@code size} (width, height).
   */
  public static Rect toPixelRect(int[] size, RectF relativeRect) {
    return ImageUtils.scaleRect(new Rect(0, 0, size[0], size[1]), relativeRect);
  }

  /**
   * The longest side a preview of a {@code width} x {@code height} image gets: the longer screen
   * side, or the image's own longer side when that is smaller.
   */
  public static int getPreviewMaxSize(Context context, int width, int height) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Point display = new Point();
    wm.getDefaultDisplay().getSize(display);
    return Math.min(Math.max(width, height), Math.max(display.x, display.y));
  }

  /**
   * Scales {@code source} down so that its longer side is at most {@code maxSize}.
   */
  public static Bitmap scaleToMaxSize(Bitmap source, int maxSize) {
    int longer = Math.max(source.getWidth(), source.getHeight());
    if (longer <= maxSize) {
      return source;
    }
    float factor = (float) maxSize / longer;
    return Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * factor), Math.round(source.getHeight() * factor), true);
  }

  /**
   * Loads a bitmap from internal storage scaled down so its longer side is at most
   * {@code maxSize}; null if it cannot be loaded.
   */
  public static Bitmap loadScaledBitmap(Context context, String fileName, int maxSize) {
    Bitmap bitmap = loadBitmap(context, fileName);
    return bitmap == null ? null : scaleToMaxSize(bitmap, maxSize);
  }

  /**
   * Encodes the bitmap as PNG bytes.
   */
  public static byte[] toByteArray(Bitmap bitmap) {
    return ImageUtils.toPngBytes(bitmap);
  }
}
