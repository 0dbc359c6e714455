package app.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGBuilder;

import java.io.InputStream;

public class PictureBuilder {
    private SVGBuilder builder;
    private SVG picture = null;
    private boolean padded = false;
    private int top = 0;
    private int height;
    private int bottom = 0;
    private int left = 0;
    private int width;
    private int right = 0;
    private android.graphics.Bitmap.Config bitmapConfig;

    public PictureBuilder() {
        builder = new SVGBuilder();
    }


    /**
     * Reads the picture from the given stream
     *
     * @param inputStream The stream of the picture to load
     * @return The builder object so methods can be chained
     */
    public PictureBuilder load(InputStream inputStream) {
        builder.readFromInputStream(inputStream);
        return this;
    }

    /**
     * Passes the target size and the supersampling flag to the parser
     *
     * @param width          targetWidth
     * @param height         targetHeight
     * @param superSampling  superSampling
     * @return The builder object so methods can be chained
     */
    public PictureBuilder setOptions(int width, int height, boolean superSampling) {
        builder.setColorSwap(width, height);
        return this;
    }

    /**
     * Parsing runs only on the first call and the result is reused, so load() or setOptions()
     * after that have no effect.
     */
    public Picture getPicture() {
        if (picture == null) {
            picture = builder.build();
        }
        return padded ? buildPadded() : picture.getPicture();
    }

    private Picture buildPadded(){
        if (this.picture == null) {
            this.picture = builder.build();
        }
        Picture inputPicture = this.picture.getPicture();
        // Output size includes the margins: left 2, width 10 and right 3 give 15 pixels across.
        Bitmap b = Bitmap.createBitmap(left + width + right, top + height + bottom, bitmapConfig);
        Canvas imageCanvas = new Canvas(b);

        Picture pic = new Picture();

        // The source is drawn into the rectangle offset by left and top, leaving the margins empty
        // around it.
        pic.beginRecording(left + width + right, top + height + bottom).drawPicture(inputPicture, new Rect(left, top, left + width, top + height));
        pic.endRecording();
        return pic;
    }
}
