package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.model.ImageFormat2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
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
    Matrix matrix = new Matrix();
    matrix.postRotate(rotationCorrection);
    Bitmap rotated = rotationCorrection % 360 == 0
        ? source
        : Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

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
    Bitmap resizedBitmap = null;
    try {
      // The format comes from the file extension only, not from the file contents.
      ImageFormat2 format = formatFromName(sourceFileName);
      if (format == null) {
        // bad compression format; abort.
        return null;
      }

      ValueHolder<ByteArrayOutputStream> resizedResultStream = new ValueHolder<>();
      byte[] buffer = FileUtils.readFileBytes(sourceFileName);

      AppLogger.debug("Size before: " + buffer.length/1024 + "kB");

      resizedBitmap = compressBitmap(BitmapFactory.decodeByteArray(buffer, 0, buffer.length), format.toCompressFormat(), 1500, resizedResultStream);

      // The target file is written only when both the bitmap and the encoded bytes exist.
      if (resizedBitmap != null && resizedResultStream.getValue() != null) {
        byte[] newImage = resizedResultStream.getValue().toByteArray();

        AppLogger.debug("Size after: " + newImage.length/1024 + "kB");

        FileUtils.writeFile(context, targetFileName, new ByteArrayInputStream(newImage));
      }
    }
    catch(Exception e)
    {
      AppLogger.errorWithException("Error while compressing image for OCR", e);
    }

    return resizedBitmap;
  }

  /**
   * Scales the image by a power of two toward {@code maxDimension} and encodes it into
   * {@code outputFileToWrite}.
   * @return bitmap of the compressed image, or null on failure
   */
  private static Bitmap compressBitmap(Bitmap image, Bitmap.CompressFormat compressFormat, int maxDimension, ValueHolder<ByteArrayOutputStream> outputFileToWrite) {
    Bitmap result;
    try {
      int originalWidth = image.getWidth();
      int originalHeight = image.getHeight();
      int maxOriginalDimension = Math.max(originalWidth, originalHeight);

      if (maxOriginalDimension > maxDimension) {
        // determine the exponent so that 1/2^n is as close as possible to the target size
        int sizeReductionStepCount = 1;
        while (maxOriginalDimension * Math.pow(.5, sizeReductionStepCount) > maxDimension)
          sizeReductionStepCount++;

        // determine if dimension of 1/2^n or 1/2^n-1 is closer to target size
        int diffSmallerImage = maxDimension - (int) (maxOriginalDimension * Math.pow(.5, sizeReductionStepCount));
        int diffLargerImage = (int)(maxOriginalDimension * Math.pow(.5, sizeReductionStepCount-1)) - maxDimension;
        if (diffSmallerImage > diffLargerImage) {
          sizeReductionStepCount--;
        }

        int destinationWidth = (int) (originalWidth * Math.pow(.5, sizeReductionStepCount));
        int destinationHeight = (int) (originalHeight * Math.pow(.5, sizeReductionStepCount));
        AppLogger.debug("image resized to " + destinationWidth + " x " + destinationHeight);
        result = Bitmap.createScaledBitmap(image, destinationWidth, destinationHeight, false);
      } else {
        result = image;
        AppLogger.debug("image at good size " + originalWidth + " x " + originalHeight);
      }

      outputFileToWrite.setValue(new ByteArrayOutputStream());
      // Quality 80 applies to JPEG; PNG ignores it.
      result.compress(compressFormat, 80, outputFileToWrite.getValue());
    } catch (Exception ex){
      AppLogger.errorWithException("Could not compress image", ex);
      result = null;
    }
    return result;
  }

  /**
   * JPEG, PNG and GIF by the text after the last dot (case-insensitive); null for anything else.
   */
  private static ImageFormat2 formatFromName(String filename) {
    int dotIndex = filename.lastIndexOf('.');
    if ((dotIndex >= 0) && (dotIndex + 1 < filename.length())) {
      String extension = filename.substring(dotIndex+1).toLowerCase(Locale.US);
      if ("jpg".equals(extension) || "jpeg".equals(extension)) {
        return ImageFormat2.JPEG;
      } else if ("png".equals(extension)) {
        return ImageFormat2.PNG;
      } else if ("gif".equals(extension)) {
        return ImageFormat2.GIF;
      }
    }
    return null;
  }

  /**
   * Returns {width, height} of an image in internal storage, or null for a null name, a file that
   * cannot be opened, or data that cannot be decoded.
   */
  public static int[] getImageSize(Context context, String fileName) {
    if (fileName == null) {
      return null;
    }

    FileInputStream ins = FileUtils.openFirstInputStream(context, fileName);
    if (ins == null) {
      return null;
    }

    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(ins, null, options);

    if (options.outWidth == -1 || options.outHeight == -1) {
      AppLogger.error("Stream could not be decoded");
      return null;
    }
    return new int[] { options.outWidth, options.outHeight };
  }

  /**
   * Loads a bitmap from internal storage without sampling; null if it cannot be opened or decoded.
   */
  public static Bitmap loadBitmap(Context context, String fileName) {
    try {
      FileInputStream stream = FileUtils.openFirstInputStream(context, fileName);
      if (stream == null) {
        return null;
      }
      Bitmap result = BitmapFactory.decodeStream(stream);
      if (result == null) {
        AppLogger.error("Could not decode image at " + fileName);
      }
      return result;
    } catch (Exception ex) {
      AppLogger.errorWithException("There was a problem durring getting image from internal storage", ex);
      return null;
    }
  }

  /**
   * Rotates a bitmap by {@code angle} degrees; the result is sized to the rotated bounds.
   */
  public static Bitmap rotateBitmap(Bitmap source, int angle) {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
  }

  /**
   * Saves the bitmap as PNG in internal storage under {@code fileName}.
   */
  public static void saveBitmap(Context context, Bitmap map, String fileName) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // PNG ignores the quality value, so 0 still produces lossless output.
    map.compress(Bitmap.CompressFormat.PNG, 0, stream);
    FileUtils.writeFile(context, fileName, new ByteArrayInputStream(stream.toByteArray()));
  }

  /**
   * Decodes only {@code region} of the encoded image in {@code data}.
   */
  public static Bitmap decodeRegion(byte[] data, Rect region) {
    try {
      BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(data, 0, data.length, false);
      return decoder.decodeRegion(region, null);
    } catch (java.io.IOException e) {
      AppLogger.errorWithException("Could not decode region", e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Width and height of the encoded image in {@code data}, read without decoding its pixels.
   */
  public static int[] getImageSize(byte[] data) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(data, 0, data.length, options);
    return new int[]{options.outWidth, options.outHeight};
  }

  /**
   * Turns {@code relativeRect}, given in fractions of the image, into pixels of an image of
   * {@code size} (width, height).
   */
  public static Rect toPixelRect(int[] size, RectF relativeRect) {
    return new Rect(
        (int) (relativeRect.left * size[0]),
        (int) (relativeRect.top * size[1]),
        (int) (relativeRect.right * size[0]),
        (int) (relativeRect.bottom * size[1]));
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
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    return stream.toByteArray();
  }
}
