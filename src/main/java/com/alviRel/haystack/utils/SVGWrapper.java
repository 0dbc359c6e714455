/*
 * Hands a stream and dimensions to an SVGBuilder through chained setters and renders the resulting
 * SVG as a Picture, optionally inside padding. The SVG is created on the first render and cached.
 * After that, later stream or dimension changes do not alter what render returns.
 */
package com.alviRel.haystack.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGBuilder;
import com.larvalabs.svgandroid.SVGParseException;

import java.io.InputStream;

public class SVGWrapper{

    private Bitmap.Config config;
    private int width;
    private int height;

    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private SVGBuilder builder = new SVGBuilder();
    private SVG svg = null;
    private boolean padded = false;

    public SVGWrapper setStream(InputStream inputStream) {
        this.builder.b(inputStream);
        return this;
    }

    public SVGWrapper setDimensions(int width, int height, boolean padded) {
        this.builder.c(width, height, padded);
        return this;
    }

    private Picture renderPadded()
    {
        //grab the svg if not already rendered.
        if (svg == null) {
            svg = builder.a();
        }

        Picture svgPic = svg.a();

        // Each side's padding is added to the size. Width 100 with left and right padding of 10
        // gives 120, and the SVG is drawn between x 10 and x 110.
        Bitmap output = Bitmap.createBitmap(paddingLeft+width+paddingRight, paddingTop+height+paddingBottom, config);
        final Canvas canvas = new Canvas(output);
        Picture picture = new Picture();

        // Draw the SVG into a canvas with padding using a temp picture.
        Canvas tempCanvas = picture.beginRecording(paddingLeft+width+paddingRight, paddingTop+height+paddingBottom);
        tempCanvas.drawPicture(svgPic, new Rect(paddingLeft, paddingTop, paddingLeft+width, paddingTop+height));
        picture.endRecording();

        return picture;
    }

    public Picture render() throws SVGParseException {
        // The SVG is created here on the first call, which is why render declares
        // SVGParseException.
        if (svg == null) {
            svg = builder.a();
        }
        //if padded, draw padded image into a temp picture and return that picture.
        if (padded) {
            return renderPadded();
        }
        return svg.a();
    }
}
