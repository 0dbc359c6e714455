package app.util2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class BitmapUtils {

  private BitmapUtils() {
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
}
