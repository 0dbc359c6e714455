/*
 * Static helpers for packed ARGB colour ints: opaque blending, alpha scaling, and a weighted
 * brightness used to pick black or white.
 */
package app.util2;

import android.graphics.Color;

public class ColorUtils {
    /**
     * Weights each channel by the foreground's alpha. Alpha 255 returns the foreground's channels
     * and alpha 0 the background's. The result is always opaque.
     */
    public static int blend(int foreground, int background) {
        float mix = Color.alpha(foreground) / 255f;
        float invertedMix = 1 - mix;

        return Color.argb(255,
                (int) (mix * Color.red(foreground) + invertedMix * Color.red(background)),
                (int) (mix * Color.green(foreground) + invertedMix * Color.green(background)),
                (int) (mix * Color.blue(foreground) + invertedMix * Color.blue(background)));
    }

    /**
     * Scales only alpha, e.g. alpha 200 at opacity 0.5 becomes 100.
     */
    public static int applyOpacity(int color, float opacity) {
        return Color.argb(Math.round(Color.alpha(color) * opacity),
                Color.red(color),
                Color.green(color),
                Color.blue(color));
    }

    /**
     * Channel weights 299, 587 and 114 sum to 1000, so the result runs from 0 to 255.
     */
    public static int luminance(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    /**
     * Black on light colors, white on dark ones (luminance above 128 counts as light).
     */
    public static int contrastingColor(int color) {
        return luminance(color) > 128 ? Color.BLACK : Color.WHITE;
    }
}
