package com.alviRel.haystack.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES10;
import android.view.WindowManager;

import com.alviRel.haystack.model.ImageFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import app.util2.BitmapUtils;
import app.util2.StreamUtils;

import rx.exceptions.Exceptions;

/**
 * Helper class to work with Bitmap
 */
public class ImageUtils {

    private static int maxTextureSize;

    static{
        // glGetIntegerv writes its result into a one-element array. This runs once, at class load,
        // and the value is floored at 2048 below.
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        // never go below 2048
        maxTextureSize = Math.max(maxSize[0], 2048);
    }

    /**
     * converts a bitmap to a PNG byte array - lossless compression
     * @param image image to convert
     * @return bytes of the image
     */
    public static byte[] toPngBytes(Bitmap image)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Computes sample size of the image to load
     * @param options all params for size computing
     * @param reqWidth max width of output bitmap
     * @param reqHeight max height of output bitmap
     * @return sample size of the image
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Example: a 4000x3000 image with a 1000x1000 request. The first loop stops at 2, giving
        // 2000x1500. That fits the 2048 floor of maxTextureSize, so the result is 2.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize > reqHeight
                    && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        // This runs even when no downsampling was requested, so no decoded side exceeds
        // maxTextureSize.
        while (height/inSampleSize > maxTextureSize || width/inSampleSize > maxTextureSize) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Stitches images from specified paths into one stitch
     * @param imagePaths paths to the images that should be stitched
     * @return one stitch of the images
     */
    public static Bitmap stitchImages(String... imagePaths) {
        // A null or empty list yields null. A single path is decoded as is, without the
        // texture-size cap.
        if (imagePaths == null || imagePaths.length == 0){
            return null;
        }
        if (imagePaths.length == 1){
            return BitmapFactory.decodeFile(imagePaths[0]);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // Bounds-only pass: heights add up and the widest image sets the width. Every path must
        // decode in both passes.
        int height = 0, width = 0;
        for (String path : imagePaths){
            BitmapFactory.decodeFile(path, options);
            height += options.outHeight;
            width = Math.max(width, options.outWidth);
        }

        // Images are stacked top to bottom and left-aligned. Pixels not covered by a narrower
        // image stay transparent.
        Bitmap stitch = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stitch);
        Bitmap bitmap;
        float yOffset = 0;
        for(String path : imagePaths){
            bitmap = BitmapFactory.decodeFile(path);
            canvas.drawBitmap(bitmap, 0, (int) yOffset, null);
            yOffset += bitmap.getHeight();
        }
        return stitch;
    }

    /**
     * Compresses image size and quality
     * @param image bitmap of the image
     * @param compressFormat type of the compression
     * @param maxDimension max dimension of the output image
     * @param outputFileToWrite stream of the output image
     * @return bitmap of the compressed image, or null on failure
     */
    private static Bitmap compressBitmap(Bitmap image, Bitmap.CompressFormat compressFormat, int maxDimension, OutParam<ByteArrayOutputStream> outputFileToWrite) {
        Bitmap result = null;
        try {
            // Without a caller-supplied holder, the encoded bytes go into a local one and are
            // discarded.
            if (outputFileToWrite == null) {
                outputFileToWrite = new OutParam<>();
            }

            int originalWidth = image.getWidth();
            int originalHeight = image.getHeight();
            int maxOriginalDimension = Math.max(originalWidth, originalHeight);

            // compress bitmap data
            if (maxOriginalDimension > maxDimension) {
                // determine the exponent so that 1/2^n is as close as possible to the target size
                int sizeReductionStepCount = 1;
                // Finds the smallest n where size/2^n fits, then steps back to n-1 if that is
                // closer. Example: 4000 to 1500 gives n=2 (1000); the tie 500 vs 500 keeps n=2.
                // Example: 3200 gives n=2 (800) versus 1600; 100 < 700, so n=1 and the output is
                // 1600. The result may therefore exceed maxDimension.
                while (maxOriginalDimension * Math.pow(.5, sizeReductionStepCount) > maxDimension)
                    sizeReductionStepCount++;

                // determine if dimension of 1/2^n or 1/2^n-1 is closer to target size
                int diffSmallerImage = maxDimension - (int) (maxOriginalDimension * Math.pow(.5, sizeReductionStepCount));
                int diffLargerImage = (int)(maxOriginalDimension * Math.pow(.5, sizeReductionStepCount-1)) - maxDimension;
                if (diffSmallerImage > diffLargerImage) {
                    // This can reach n=0, for example 1501 against 1500. The image then keeps its
                    // size but is still re-encoded.
                    sizeReductionStepCount--;
                }

                int destinationWidth = (int) (originalWidth * Math.pow(.5, sizeReductionStepCount));
                int destinationHeight = (int) (originalHeight * Math.pow(.5, sizeReductionStepCount));
                Logger.debug("image resized to " + destinationWidth + " x " + destinationHeight);
                result = Bitmap.createScaledBitmap(image, destinationWidth, destinationHeight, false);
            } else {
                result = image;
                Logger.debug("image at good size " + originalWidth + " x " + originalHeight);
            }

            outputFileToWrite.setValue(new ByteArrayOutputStream());
            // Quality 80 applies to JPEG; PNG ignores it.
            result.compress(compressFormat, 80, outputFileToWrite.getValue());
        } catch (Exception ex){
            Logger.errorWithThrowable("Could not compress image", ex);
            result = null;
        }
        return result;
    }

    /**
     * compresses image for OCR purposes. Input file "filenameToCompress" shall contain a bitmap.
     * Expected input file data: PNG, JPG, GIF
     */
    public static Bitmap compressImageForOcr(Context context, String sourceFileName, String targetFileName) {
        Bitmap resizedBitmap = null;
        try {
            // The format comes from the file extension only, not from the file contents.
            Bitmap.CompressFormat compressFormat = formatFromName(sourceFileName).getCompressFormat();
            if (compressFormat == null) {
                // bad compression format; abort.
                return null;
            }

            OutParam<ByteArrayOutputStream> resizedResultStream = new OutParam<>();
            byte[] buffer = FileUtils.readFileBytes(sourceFileName);

            Logger.debug("Size before: " + buffer.length/1024 + "kB");

            // Images are scaled by powers of two toward a longest side of 1500 pixels before
            // re-encoding.
            resizedBitmap = compressBitmap(BitmapFactory.decodeByteArray(buffer, 0, buffer.length), compressFormat, 1500, resizedResultStream);

            // The target file is written only when both the bitmap and the encoded bytes exist.
            if (resizedBitmap != null && resizedResultStream.getValue() != null) {
                byte[] newImage = resizedResultStream.getValue().toByteArray();

                Logger.debug("Size after: " + newImage.length/1024 + "kB");

                FileUtils.saveFile(context, targetFileName, new ByteArrayInputStream(newImage));
            }
        }
        catch(Exception e)
        {
            Logger.errorWithThrowable("Error while compressing image for OCR", e);
        }

        return resizedBitmap;
    }

    /**
     * Decodes a region of a data array into a Bitmap
     * @param buffer input data array
     * @param rect region to decode
     * @return decoded bitmap
     */
    public static Bitmap decodeRegion(byte[] buffer, Rect rect) {

        // Null arguments are rejected before any decoding starts.
        GeneralUtils.checkNotNull(buffer, "data is null");
        GeneralUtils.checkNotNull(rect, "region is null");

        try {
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(buffer, 0, buffer.length, false);

            Bitmap retBmp = decoder.decodeRegion(rect, null);
            decoder.recycle();
            return retBmp;
        }
        catch (IOException error) {
            Logger.errorWithThrowable("Could not decode region", error);
            // IOException is logged, then rethrown unchecked so callers need no throws clause.
            throw Exceptions.propagate(error);
        }
    }

    /**
     * Get image info width and height
     * @param data image data
     * @return BoundingBox for image
     */
    public static Rect getImageBounds(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds are read. If decoding fails, BitmapFactory sets outWidth and outHeight
        // to -1, which gives Rect(0,0,-1,-1).
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return new Rect(0,0, options.outWidth, options.outHeight);
    }

    /**
     * Computes sample size and decode stream into a Bitmap
     * @param boundsStream stream used to read the image bounds
     * @param bitmapStream stream used to decode the image
     * @param reqWidth requested width
     * @param reqHeight requested height
     * @return the decoded bitmap
     */
    private static Bitmap decodeSampledStream(FileInputStream boundsStream, FileInputStream bitmapStream, int reqWidth, int reqHeight) {
        Bitmap result = null;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(boundsStream, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        result = BitmapFactory.decodeStream(bitmapStream, null, options);

        return result;
    }

    /**
     * Returns {width, height}. Returns null for a null name, a file that cannot be opened, or data
     * that cannot be decoded.
     */
    public static int[] getImageSize(Context context, String fileName) {
        if (fileName == null) {
            return null;
        }

        FileInputStream ins = FileUtils.openFileInputStream(context, fileName);
        if (ins == null) {
            return null;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(ins, null, options);
        StreamUtils.closeQuietly(ins);

        if (options.outWidth == -1 || options.outHeight == -1) {
            Logger.error("Stream could not be decoded");
            return null;
        }
        return new int[] { options.outWidth, options.outHeight };
    }

    /**
     * Caclulates a sample size to satisfy a maximum width and height
     * @param contentWidth the width of the content that needs to fit on the screen
     * @param contentHeight the height of the content that needs to fit on the screen
     * @param maxWidth the maximum allowed width
     * @param maxHeight the maximum allowed height
     * @return the sample size that has to be used
     */
    private static int calculateSampleSize(int contentWidth, int contentHeight, int maxWidth, int maxHeight) {
        // Finds the smallest power of two that fits both limits. Example: 5000x3000 within
        // 1920x1920 gives 4, that is 1250x750.
        int inSampleSize = 1;
        while (contentWidth / inSampleSize > maxWidth || contentHeight / inSampleSize > maxHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Calculates an optimal sample size in respect to the maximum screen size.
     * @param context the current context
     * @param contentWidth the width of the content that needs to fit on the screen
     * @param contentHeight the height of the content that needs to fit on the screen
     * @return the sample size that should be used while loading a bitmap
     */
    public static int calculateSampleSizeForScreen(Context context, int contentWidth, int contentHeight) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Point display = new Point();
        wm.getDefaultDisplay().getSize(display);
        // The longer screen side is used for both axes, so the result fits in either orientation.
        // It never exceeds the texture limit.
        int maxDimension = Math.min(maxTextureSize, Math.max(display.x, display.y));
        return calculateSampleSize(contentWidth, contentHeight, maxDimension, maxDimension);
    }

    /**
     * Creates a file to save a scan or any other image without a specific identifier.
     * The filename base is "Scan_<date>.jpg"
     * @param context the current context
     * @return a reference to a file that can be used to store a scan
     */
    public static File createDefaultScanFile(Context context) {
        return BitmapUtils.createImageFile(context, null);
    }

    /**
     * Tries to determine the format from an image.
     * Currently only JPEG, PNG and GIF are supported
     * @param filename the filename to analyze
     * @return the format of the file or Other
     */
    private static ImageFormat formatFromName(String filename) {
        ImageFormat result = ImageFormat.Other;
        // Matching is case-insensitive on the text after the last dot. No dot or a trailing dot
        // yields Other. A null name throws.
        int dotIndex = filename.lastIndexOf('.');
        if ((dotIndex >= 0) && (dotIndex + 1 < filename.length())) {
            String extension = filename.substring(dotIndex+1).toLowerCase(Locale.US);
            if ("jpg".equals(extension) || "jpeg".equals(extension)) {
                result = ImageFormat.JPEG;
            } else if ("png".equals(extension)) {
                result = ImageFormat.PNG;
            } else if ("gif".equals(extension)) {
                result = ImageFormat.GIF;
            }
        }
        return result;
    }

    /**
     * Loads a bitmap from internal storage with specific limits an maximum size.
     * @param context the current context
     * @param fileName the name of the file to load
     * @param maxWidth max allowed output width
     * @param maxHeight max allowed output height
     * @return returns the bitmap if the decoding succeeded
     */
    private static Bitmap loadImageFromStorage(Context context, String fileName, int maxWidth, int maxHeight, boolean sample) {
        Bitmap result;
        FileInputStream[] streams = null;
        // Sampling decodes twice, once for bounds and once for pixels, so it needs a second
        // stream.
        int streamsCount = sample ? 2 : 1;
        try {
            streams = FileUtils.openFileInputStreams(context, fileName, streamsCount);
            if (streams == null) {
                return null;
            }
            if (sample) {
                result = decodeSampledStream(streams[0], streams[1], maxWidth, maxHeight);
            } else {
                result = BitmapFactory.decodeStream(streams[0]);
            }
            // decoding may fail and return null
            if (result == null){
                Logger.error("Could not decode image at " + fileName);
            }
            return result;
        } catch (Exception ex) {
            // Any exception while opening or decoding is logged and turned into null.
            Logger.errorWithThrowable("There was a problem durring getting image from internal storage", ex);
            return null;
        } finally {
            if (streams != null) {
                for (FileInputStream stream : streams) StreamUtils.closeQuietly(stream);
            }
        }
    }

    /**
     * Loads a bitmap from internal storage without sampling
     * @param context the current context
     * @param fileName name of the file to load
     * @return returns the bitmap if the decoding succeeded
     */
    public static Bitmap loadImage(Context context, String fileName) {
        // The limits have no effect here, because sampling is off.
        return loadImageFromStorage(context, fileName, Integer.MAX_VALUE, Integer.MAX_VALUE, false);
    }

    /**
     * Loads a sampled bitmap from internal storage
     * @param context the current context
     * @param fileName name of the file to load
     * @param maxSize the requested maximum height
     * @return returns the bitmap if the decoding succeeded
     */
    public static Bitmap loadThumbnail(Context context, String fileName, int maxSize) {
        // Width 1 leaves height as the only real bound. The result height lands between maxSize
        // and twice maxSize. Example: a 3000-pixel-tall image with maxSize 256 gives sample size
        // 8, so 375 pixels.
        return loadImageFromStorage(context, fileName, 1, maxSize, true);
    }

    /**
     * Scales a bitmap down by the factor
     * @param image input bitmap
     * @param factor factor of scaling
     * @return the scaled bitmap
     */
    public static Bitmap scaleDownBitmap(Bitmap image, int factor) {
        // Integer division truncates. factor must be at least 1 and no larger than either side, or
        // the size becomes invalid.
        return Bitmap.createScaledBitmap(image, image.getWidth() / factor, image.getHeight() / factor, true);
    }

    /**
     * space holds fractions of box. box.right and box.bottom serve as width and height, so box is
     * expected at the origin, as getImageBounds returns it. Example: box 1000x500 and space
     * (0.1,0.2,0.5,1.0) give (100,100,500,500).
     */
    public static Rect scaleRect(Rect box, RectF space) {

        Rect result = new Rect(
                (int)(space.left * box.right),
                (int)(space.top * box.bottom),
                (int)(space.right * box.right),
                (int)(space.bottom * box.bottom)
        );
        return result;
    }

    /**
     * Saves bitmap as PNG in internal storage
     * @param context current context
     * @param map bitmap to be encoded
     * @param fileName name of the resulting file
     */
    public static void saveBitmapPng(Context context, Bitmap map, String fileName) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG ignores the quality value, so 0 still produces lossless output.
        map.compress(Bitmap.CompressFormat.PNG, 0, stream);
        byte[] byteArray = stream.toByteArray();
        FileUtils.saveFile(context, fileName, new ByteArrayInputStream(byteArray));
    }

    /**
     * Rotates a bitmap
     * @param source original bitmap
     * @param angle angle of rotation
     * @return the rotated bitmap
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        GeneralUtils.checkNotNull(source, "source was null");

        Matrix matrix = new Matrix();
        // The returned bitmap is sized to the rotated bounds. A 90° turn swaps width and height.
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
