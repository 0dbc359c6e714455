/*
 * Extends the base palette with seven more colors, each parsed and defaulted like the base ones.
 * The no-argument constructor reads them from resources. The Builder constructor takes each color
 * from the Builder or, if unset, from a shared default extended palette. Base colors are filled by
 * ColorPalette's constructor first, so they fall back to ColorPalette's default, not to this
 * class's. Only three of the extended colors have getters here.
 */
package com.alviRel.haystack.model;

import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.Resources;

public class ExtendedColorPalette extends ColorPalette {

    private static final long serialVersionUID = -1452559996862508222L;
    /**
     * Built once at class initialization by the no-argument constructor, which runs ColorPalette's
     * no-argument constructor first, so both halves come from resources. The Builder constructor
     * reads its fields as fallbacks.
     */
    private static ExtendedColorPalette defaultExtendedPalette = new ExtendedColorPalette();
    /**
     * Inherits the seven base setters, which return ColorPalette.Builder. A chain mixing base and
     * extended setters must therefore call the extended ones first or cast the result.
     */
    public static class Builder extends ColorPalette.Builder {

        private Integer textGroup3;
        private Integer bannerOpaqueForeground;
        private Integer actionIconsAndTextLandscape;
        private Integer actionIcon;
        private Integer actionIconBackground;
        private Integer addToContactsBackground;
        private Integer addToContactsIconAndText;

        static Integer getActionIconBackground(Builder builder) {return builder.actionIconBackground;}

        static Integer getActionIcon (Builder builder){return builder.actionIcon;}

        static Integer getAddToContactsBackground(Builder builder) {return builder.addToContactsBackground;}
        static Integer getAddToContactsIconAndText(Builder builder) {return builder.addToContactsIconAndText;}
        static Integer getActionIconsAndTextLandscape(Builder builder) { return builder.actionIconsAndTextLandscape;}
        static Integer getBannerOpaqueForeground(Builder builder) { return builder.bannerOpaqueForeground;}
        static Integer getTextGroup3(Builder builder) { return builder.textGroup3;}

        /**
         * Because build is overridden, a base-typed reference to this builder still produces an
         * ExtendedColorPalette.
         */
        @Override
        public ExtendedColorPalette build(){
            return new ExtendedColorPalette(this);
        }

        public ExtendedColorPalette.Builder setActionIconBackground(String s) {
            actionIconBackground = parseColorOrNull(s);
            return this;
        }

        public ExtendedColorPalette.Builder setActionIcon(String s) {
            actionIcon = parseColorOrNull(s);
            return this;
        }

        public ExtendedColorPalette.Builder setAddToContactsBackground(String s) {
            addToContactsBackground = parseColorOrNull(s);
            return this;
        }

        public ExtendedColorPalette.Builder setAddToContactsIconAndText(String s) {
            addToContactsIconAndText = parseColorOrNull(s);
            return this;
        }

        public ExtendedColorPalette.Builder setActionIconsAndTextLandscape(String s) {
            actionIconsAndTextLandscape = parseColorOrNull(s);
            return this;
        }

        public ExtendedColorPalette.Builder setBannerOpaqueForeground(String s) {
            bannerOpaqueForeground = parseColorOrNull(s);
            return this;
        }

        public ExtendedColorPalette.Builder setTextGroup3(String str) {
            textGroup3 = parseColorOrNull(str);
            return this;
        }
    }
    private int textGroup3Color;
    private int bannerOpaqueForegroundColor;
    private int actionIconsAndTextLandscapeColor;
    private int actionIconColor;
    private int actionIconBackgroundColor;
    private int addToContactsIconAndTextColor;
    private int addToContactsBackgroundColor;

    /**
     * Sets only the extended fields; the implicit super() call has already loaded the base colors
     * from resources.
     */
    public ExtendedColorPalette() {
        textGroup3Color = Resources.getColor(R.color.DynamicTextGroup3);
        bannerOpaqueForegroundColor = Resources.getColor(R.color.DynamicBannerOpaqueForeGround);
        actionIconsAndTextLandscapeColor = Resources.getColor(R.color.DynamicActionIconsAndTextLandscape);
        actionIconColor = Resources.getColor(R.color.DynamicActionIcon);
        actionIconBackgroundColor = Resources.getColor(R.color.DynamicActionIconBackground);
        addToContactsIconAndTextColor = Resources.getColor(R.color.DynamicAddtoContactsIconAndText);
        addToContactsBackgroundColor = Resources.getColor(R.color.DynamicAddtoContactsBackground);
    }

    /**
     * Each extended color comes from the Builder when it parsed to a value, else from
     * defaultExtendedPalette. For example, setActionIcon with an unparsable string leaves
     * actionIcon null, so the default action icon color is used.
     */
    public ExtendedColorPalette(Builder builder) {
        super(builder);
        textGroup3Color = Builder.getTextGroup3(builder) != null ? Builder.getTextGroup3(builder) : defaultExtendedPalette.textGroup3Color;
        bannerOpaqueForegroundColor=Builder.getBannerOpaqueForeground(builder) != null ? Builder.getBannerOpaqueForeground(builder) : defaultExtendedPalette.bannerOpaqueForegroundColor;
        actionIconsAndTextLandscapeColor=Builder.getActionIconsAndTextLandscape(builder) != null ? Builder.getActionIconsAndTextLandscape(builder) : defaultExtendedPalette.actionIconsAndTextLandscapeColor;
        actionIconColor=Builder.getActionIcon(builder) != null ? Builder.getActionIcon(builder) : defaultExtendedPalette.actionIconColor;
        actionIconBackgroundColor=Builder.getActionIconBackground(builder) != null? Builder.getActionIconBackground(builder) : defaultExtendedPalette.actionIconBackgroundColor;
        addToContactsBackgroundColor=Builder.getAddToContactsBackground(builder) != null? Builder.getAddToContactsBackground(builder) : defaultExtendedPalette.addToContactsBackgroundColor;
        addToContactsIconAndTextColor=Builder.getAddToContactsIconAndText(builder) != null? Builder.getAddToContactsIconAndText(builder) : defaultExtendedPalette.addToContactsIconAndTextColor;
    }

    public static ExtendedColorPalette getDefaultExtended() {
        return defaultExtendedPalette;
    }
    public int getActionIconBackgroundColor() {
        return actionIconBackgroundColor;
    }
    public int getActionIconColor() {
        return actionIconColor;
    }
    public int getTextGroup3Color() {
        return textGroup3Color;
    }
}
