/*
 * Describes an immutable notification: its content, look, timing and buttons, all held in public
 * final fields. The constructor is private and is called only from Builder.build. The builder
 * starts from preset defaults, and its setters chain. The constructor copies the tag set and both
 * button lists into unmodifiable collections, so a builder can keep being changed or reused after
 * build without altering notifications already made.
 */
package com.alviRel.haystack.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListNotification {
    /**
     * Boxed, so it can be null when set that way through the builder; the builder's default is
     * zero.
     */
    public final Long timestamp;
    public final Long expiresAt;
    public final int iconResId;
    public final Style style;
    public final int accentColor;
    public final Theme theme;
    public final String backgroundColor;
    public final boolean dismissible;
    public final boolean ongoing;
    public final Set<String> tags;

    public final String title;
    public final TitleStyle titleStyle;
    public final String subtitle;
    public final String message;
    public final List<Button> buttons;
    public final String imageUrl;
    public final String actionUrl;

    public final Button primaryButton;
    public final Button secondaryButton;
    public final List<Button> overflowButtons;

    private ListNotification(Long timestamp, Long expiresAt, int iconResId,
                             Style style, int accentColor, Theme theme, String backgroundColor,
                             boolean dismissible, boolean ongoing, Set<String> tags,
                             String title, TitleStyle titleStyle, String subtitle, String message, List<Button> buttons,
                             String imageUrl, String actionUrl, Button primaryButton,
                             Button secondaryButton, List<Button> overflowButtons) {
        this.timestamp = timestamp;
        this.expiresAt = expiresAt;
        this.iconResId = iconResId;
        this.style = style;
        this.accentColor = accentColor;
        this.theme = theme;
        this.backgroundColor = backgroundColor;
        this.dismissible = dismissible;
        this.ongoing = ongoing;
        // A null tag set becomes the empty set. Otherwise the caller's set is copied, so later
        // edits to it do not reach this notification.
        this.tags = Collections.unmodifiableSet((null != tags) ? new HashSet<>(tags) : Collections.<String>emptySet());
        this.title = title;
        this.titleStyle = titleStyle;
        this.subtitle = subtitle;
        this.message = message;
        // Buttons are copied as well, but a null list is not accepted here, because new ArrayList
        // would throw NullPointerException. The builder always passes its own non-null lists.
        this.buttons = Collections.unmodifiableList(new ArrayList<>(buttons));
        this.imageUrl = imageUrl;
        this.actionUrl = actionUrl;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        // A read-only copy of the overflow buttons; the Button objects themselves are shared with
        // the builder, not cloned.
        this.overflowButtons = Collections.unmodifiableList(new ArrayList<>(overflowButtons));
    }

    public enum TitleStyle {
        NORMAL,
        AVATAR,
        MINIMAL
    }

    public enum Theme {
        DARK,
        LIGHT,
        TRANSPARENT,
        COLORED
    }

    public enum Style {
        STANDALONE,
        DROPDOWN,
        EMBEDDED
    }

    public static class Button {
        public enum Style {
            FILLED,
            ACCENTED,
            NEUTRAL
        }

        public final String label;
        public final String action;
        public final Style style;
        public final Set<String> tags;

        /**
         * Unlike the notification, a Button keeps the given tag set as is, without copying or
         * wrapping it, so later changes by the caller show through. Null becomes the empty set.
         */
        public Button(String label, String action, Style style, Set<String> tags) {
            this.label = label;
            this.action = action;
            this.style = style;

            if (null != tags) {
                this.tags = tags;
            } else {
                this.tags = Collections.emptySet();
            }
        }
    }

    public static class Builder {
        Long timestamp = 0L;
        Long expiresAt;
        int iconResId;
        Style style = Style.STANDALONE;
        int accentColor = 0;
        Theme theme = Theme.LIGHT;
        String backgroundColor = "@primaryColor";
        boolean dismissible = true;
        boolean ongoing;
        Set<String> tags;
        String title;
        TitleStyle titleStyle = TitleStyle.NORMAL;
        String message;
        String subtitle;

        String imageUrl;
        String actionUrl;

        Button primaryButton;
        Button secondaryButton;

        /**
         * Final and created empty, so build never hands the constructor a null list; the capacity
         * of 2 is only an initial size.
         */
        final List<Button> buttons = new ArrayList<>(2);
        final List<Button> overflowButtons = new ArrayList<>(2);

        public Builder() {
        }

        /**
         * Can be called more than once; each call produces an independent notification because the
         * constructor copies the collections.
         */
        public ListNotification build() {

            return new ListNotification(timestamp, expiresAt, iconResId, style, accentColor, theme, backgroundColor,
                    dismissible, ongoing, tags, title, titleStyle, subtitle, message,
                    buttons, imageUrl, actionUrl, primaryButton, secondaryButton, overflowButtons);
        }

        public Builder setExpiresAt(Long expiresAt) {
            this.expiresAt = expiresAt;
            return this;
        }

        public Builder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
            return this;
        }

        public Builder setAccentColor(int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        /**
         * Accepts null, which replaces the default of zero.
         */
        public Builder setTimestamp(Long tsMillis) {
            this.timestamp = tsMillis;
            return this;
        }

        public Builder setPrimaryButton(Button primaryButton) {
            this.primaryButton = primaryButton;
            return this;
        }

        public Builder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            this.ongoing = ongoing;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTheme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }
    }
}
