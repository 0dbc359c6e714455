package com.google.android.gms.internal.vision;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.nio.ByteBuffer;

public final class zzw {
    /**
     * Rotate the given Bitmap by the angle suggested in the metadata, and update the
     * metadata accordingly to reflect the after-rotate width and height.
     */
    public static Bitmap zza(Bitmap bitmap, zzs metadata) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rotation 0 returns the input bitmap as is; only values 1 to 3 are accepted, each a
        // quarter turn clockwise.
        if (metadata.zze != 0) {
            Matrix matrix = new Matrix();
            int degree;
            switch (metadata.zze) {
                case 0:
                    degree = 0;
                    break;
                case 1:
                    degree = 90;
                    break;
                case 2:
                    degree = 180;
                    break;
                case 3:
                    degree = 270;
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported rotation degree.");
            }
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        }
        // A quarter or three-quarter turn swaps the dimensions, so the stored width and height are
        // taken from the unrotated bitmap, swapped.
        if (metadata.zze == 1 || metadata.zze == 3) {
            metadata.zza = height;
            metadata.zzb = width;
        }
        return bitmap;
    }

    /**
     * Convert the given Bitmap into a direct buffer holding the full-size luma plane
     * followed by interleaved chroma bytes sampled at every even row and column.
     */
    public static ByteBuffer zza(Bitmap bitmap, boolean compression) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        // Luma needs one byte per pixel, chroma two bytes per even-row, even-column pixel. For
        // 5x3: 15 + 3*2*2 = 27 bytes.
        ByteBuffer data = ByteBuffer.allocateDirect(((width + 1) / 2 * ((height + 1) / 2) << 1) + pixelCount);

        // Chroma bytes start right after the luma plane.
        int uvCount = pixelCount;

        for (int j = 0; j < pixelCount; j++) {

            int x = j % width;
            int y = j / width;

            int color = bitmap.getPixel(x, y);

            float r = Color.red(color);
            float g = Color.green(color);
            float b = Color.blue(color);

            // The float-to-int cast truncates; values above 127 wrap to negative bytes but keep
            // their bit pattern.
            data.put(j, (byte) (int) (0.299f * r + 0.587f * g + 0.114f * b));
            if (y % 2 != 0 || x % 2 != 0) {
                continue;
            }
            // Only pixels at even x and even y get chroma, written as U then V.
            data.put(uvCount++, (byte) (int) (-0.169f * r + -0.331f * g + b * 0.5f + 128.0f));
            data.put(uvCount++, (byte) (int) (r * 0.5f + g * -0.419f + b * -0.081f + 128.0f));

        }
        return data;
    }
}
