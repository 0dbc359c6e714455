/*
 * Holds one set of seven UI colors as ARGB ints and derives shaded variants from them. A palette
 * comes from one of two places. The no-argument constructor reads the colors from resources. A
 * Builder's string setters parse hex colors, and the Builder constructor fills each color the
 * builder left unset or unparsable from the shared default palette. fromJson feeds a Builder from
 * a JSON palette by mapping named color categories to category ids, then stamps the palette id on
 * the result. getFadedCardBarBackground and getContrastingAccent compute display colors from the
 * stored ones without changing them.
 */
package com.alviRel.haystack.model;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.alviRel.haystack.R;
import app.util2.ColorUtils;
import com.alviRel.haystack.utils.Resources;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColorPalette implements Serializable {
    private static final long serialVersionUID = -8596625163214694425L;

    public interface Palettable {
        void onPaletteGenerated(ColorPalette colorPalette);
    }

    /**
     * Shared fallback palette, created once when the class is initialized. The Builder constructor
     * copies any unset color from it, and getContrastingAccent compares against its second text
     * color.
     */
    private static ColorPalette defaultPalette =
            new ColorPalette();

    /**
     * Stays 0 for palettes not made by fromJson, which sets it after building.
     */
    private long paletteId = 0L;

    private int avatarBackgroundColor;
    private int bannerBackgroundColor;
    private int cardBarBackgroundColor;
    private int actionBarIconsColor;

    private int textGroup1Color;
    private int textGroup2Color;
    private int dividerColor;

    /**
     * Reads each of the seven colors from app resources; this is how the shared default palette is
     * made.
     */
    public ColorPalette() {
        avatarBackgroundColor = Resources.getColor(R.color.avatarBackground);
        bannerBackgroundColor = Resources.getColor(R.color.bannerBackground);
        actionBarIconsColor = Resources.getColor(R.color.DynamicActionBarIcons);
        cardBarBackgroundColor = Resources.getColor(R.color.DynamicCardBarBackground);
        textGroup1Color = Resources.getColor(R.color.textGroup1);
        textGroup2Color = Resources.getColor(R.color.textGroup2);
        dividerColor = Resources.getColor(R.color.DynamicDivider);
    }

    public static ColorPalette getDefault() {
        return defaultPalette;
    }

    /**
     * Collects optional colors as parsed Integers, where null means unset; the palette constructor
     * replaces each null with the default palette's color. Setters parse at once, so a string that
     * fails to parse has the same effect as never calling the setter.
     */
    public static class Builder {

        private Integer avatarBackground = null;
        private Integer bannerBackground = null;
        private Integer actionBarIcons = null;
        private Integer cardBarBackground = null;
        private Integer textGroup1 = null;
        private Integer textGroup2 = null;
        private Integer divider = null;

        /**
         * Returns null for null input or for any string Color.parseColor rejects, so callers never
         * see an exception. A missing # is added, so ff0000 and #ff0000 both give opaque red, and
         * 80ff0000 gives semi-transparent red.
         */
        Integer parseColorOrNull(String str) {
            if (str == null) {
                return null;
            }

            if (!str.startsWith("#")) {
                str = "#" + str;
            }

            try {
                return Color.parseColor(str);
            } catch (IllegalArgumentException ex) {
                return null;
            }
        }

        public ColorPalette build() {
            return new ColorPalette(this);
        }

        public ColorPalette.Builder setAvatarBackground(String s) {
            avatarBackground = parseColorOrNull(s);
            return this;
        }

        public ColorPalette.Builder setCardBarBackground(String s) {
            cardBarBackground = parseColorOrNull(s);
            return this;
        }

        public ColorPalette.Builder setActionBarIcons(String s) {
            actionBarIcons = parseColorOrNull(s);
            return this;
        }

        public ColorPalette.Builder setBannerBackground(String s) {
            bannerBackground = parseColorOrNull(s);
            return this;
        }

        public ColorPalette.Builder setDivider(String s) {
            divider = parseColorOrNull(s);
            return this;
        }

        public ColorPalette.Builder setTextGroup1(String s) {
            textGroup1 = parseColorOrNull(s);
            return this;
        }

        public ColorPalette.Builder setTextGroup2(String s) {
            textGroup2 = parseColorOrNull(s);
            return this;
        }

        /**
         * Static accessors that ColorPalette's constructor uses to read the pending values; a null
         * result means the default applies.
         */
        static Integer getAvatarBackground(ColorPalette.Builder builder) {
            return builder.avatarBackground;
        }
        static Integer getBannerBackground(ColorPalette.Builder builder) {
            return builder.bannerBackground;
        }
        static Integer getActionBarIcons(ColorPalette.Builder builder) {
            return builder.actionBarIcons;
        }
        static Integer getCardBarBackground(ColorPalette.Builder builder) {
            return builder.cardBarBackground;
        }
        static Integer getDivider(ColorPalette.Builder builder) {
            return builder.divider;
        }
        static Integer getTextGroup1(ColorPalette.Builder builder) {
            return builder.textGroup1;
        }
        static Integer getTextGroup2(ColorPalette.Builder builder) {
            return builder.textGroup2;
        }
    }

    /**
     * Darkens the card bar color by blending it with black of a computed alpha. The alpha rises
     * with blendLevel and with how dark the base color is. Level 0 returns the stored color
     * unchanged.
     */
    public int getFadedCardBarBackground(int blendLevel) {
        if (blendLevel == 0) {
            return cardBarBackgroundColor;
        }

        float brightnessFactor = (255 - ColorUtils.luminance(cardBarBackgroundColor));

        // Alpha grows with both the level and brightnessFactor: a luminance of 200 at level 2
        // gives 55 × 0.4 + 30 = 52, truncated to int.
        int blackAlpha = (int) (brightnessFactor * (blendLevel * 0.2f) + blendLevel * 15);
        int blackColor = Color.argb(blackAlpha, 0, 0, 0);
        return ColorUtils.blend(blackColor, cardBarBackgroundColor);
    }

    /**
     * Chooses an accent that stands out. It starts from the second text color, or from the card
     * bar color when the two text colors are equal. If that choice matches translucent white,
     * translucent black or the default palette's second text color, the card bar color is returned
     * instead, blended with the divider color when its luminance is below 20.
     */
    public int getContrastingAccent() {
        int alphaWhite = Color.parseColor("#ccffffff");
        int alphaBlack = Color.parseColor("#99000000");
        int defaultDarkText = ColorPalette.getDefault().getTextGroup2Color();

        int accent = getTextGroup2Color();
        if (accent == getTextGroup1Color()) {
            accent = getCardBarBackgroundColor();
        }
        int[] contrastingColors = {alphaWhite, alphaBlack, defaultDarkText};
        // Exact int comparison, so a color that only looks like one of these, such as one
        // differing in alpha, is kept as the accent.
        for (int c : contrastingColors) {
            if (accent == c) {
                int secondaryAccent = getCardBarBackgroundColor();
                int brightness = ColorUtils.luminance(secondaryAccent);
                if (brightness < 20) {
                    secondaryAccent = ColorUtils.blend(getDividerColor(), secondaryAccent);
                }
                return secondaryAccent;
            }
        }
        return accent;
    }

    /**
     * A null builder returns at once, leaving every color 0, which is fully transparent black.
     */
    public ColorPalette(ColorPalette.Builder builder) {
        //noinspection ConstantConditions
        if (builder == null) {
            return;
        }

        // Each color takes the Builder's value when present, else the same field of
        // defaultPalette, so a Builder with nothing set yields a copy of the defaults.
        avatarBackgroundColor = Builder.getAvatarBackground(builder) != null
                ? Builder.getAvatarBackground(builder)
                : defaultPalette.avatarBackgroundColor;
        bannerBackgroundColor = Builder.getBannerBackground(builder) != null
                ? Builder.getBannerBackground(builder)
                : defaultPalette.bannerBackgroundColor;
        actionBarIconsColor = Builder.getActionBarIcons(builder) != null
                ? Builder.getActionBarIcons(builder)
                : defaultPalette.actionBarIconsColor;
        cardBarBackgroundColor = Builder.getCardBarBackground(builder) != null
                ? Builder.getCardBarBackground(builder)
                : defaultPalette.cardBarBackgroundColor;
        textGroup1Color = Builder.getTextGroup1(builder) != null
                ? Builder.getTextGroup1(builder)
                : defaultPalette.textGroup1Color;
        textGroup2Color = Builder.getTextGroup2(builder) != null
                ? Builder.getTextGroup2(builder)
                : defaultPalette.textGroup2Color;
        dividerColor = Builder.getDivider(builder) != null
                ? Builder.getDivider(builder)
                : defaultPalette.dividerColor;
    }

    /**
     * Parses a palette whose Colours entries each pair a category column id with a color string;
     * colorCategoryIds maps the color names used below to those ids. A missing required key throws
     * JSONException. A name absent from either map yields null, and that color falls back to the
     * default palette.
     */
    @SuppressLint("UseSparseArrays")
    public static ColorPalette fromJson(JSONObject obj, HashMap<String, Long> colorCategoryIds) throws JSONException {
        long paletteId = obj.getLong("biCoverImageColourPaletteId");
        JSONArray colors = obj.getJSONArray("Colours");
        HashMap<Long,String> colorsValues = new HashMap<>();
        // When two entries share a category id, the later one replaces the earlier.
        for (int i = 0; i < colors.length(); ++i) {
            JSONObject colorInfo = colors.getJSONObject(i);
            colorsValues.put(colorInfo.getLong("biCategoryColumnsId"), colorInfo.getString("tValue"));
        }

        // Local helper that resolves a color name to its category id and then to the stored
        // string, reading both maps captured from the method.
        class ColorGetter {
            public String colorFor(String colorName) {
                if (colorsValues.containsKey(colorCategoryIds.get(colorName))) {
                    return colorsValues.get(colorCategoryIds.get(colorName));
                }
                return null;
            }
        }
        ColorGetter getter = new ColorGetter();

        ColorPalette.Builder builder = new ColorPalette.Builder();
        builder.setAvatarBackground(getter.colorFor("ColorAvatarBackground"));
        builder.setBannerBackground(getter.colorFor("ColorAvatarBackground"));
        builder.setActionBarIcons(getter.colorFor("ColorActionBarIcons"));
        builder.setCardBarBackground(getter.colorFor("ColorDetailsBackground"));
        builder.setTextGroup1(getter.colorFor("ColorTextGroup1"));
        builder.setTextGroup2(getter.colorFor("ColorTextGroup2"));
        builder.setDivider(getter.colorFor("ColorDivider"));

        ColorPalette palette = builder.build();
        // Set after build because the Builder carries no palette id; fromJson sits inside the
        // class, so it can reach the private field.
        palette.paletteId = paletteId;
        return palette;
    }

    public int getAvatarBackgroundColor() {
        return avatarBackgroundColor;
    }

    public int getCardBarBackgroundColor() {
        return cardBarBackgroundColor;
    }

    public int getActionBarIconsColor() {
        return actionBarIconsColor;
    }

    public int getBannerBackgroundColor() {
        return bannerBackgroundColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getPrimaryTextColor() {
        return getTextGroup1Color();
    }

    public int getDarkTextColor() {
        return ColorUtils.applyOpacity(getPrimaryTextColor(), 0.3f);
    }

    public long getPaletteId() {
        return paletteId;
    }

    public int getTextGroup1Color() {
        return textGroup1Color;
    }

    public int getTextGroup2Color() {
        return textGroup2Color;
    }
}
