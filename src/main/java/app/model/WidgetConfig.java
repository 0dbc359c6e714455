/*
 * Describes a widget's content and look as an immutable value built through WidgetConfigBuilder.
 * The builder starts from defaults: standalone display, light theme, header shown, footer hidden,
 * normal layout, and zero timeout, item count and columns. Its setters return the builder so calls
 * can be chained. build() passes every field to the private constructor. The constructor copies
 * the button lists and hidden fields into unmodifiable collections, so later builder changes do
 * not reach a built config.
 */
package app.model;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WidgetConfig {
    public final List<ButtonConfig> buttons;
    public final int columns;
    public final ButtonConfig cta;
    /**
     * The builder gives this no default, so it is null unless setExpiresAt is called.
     */
    public final Long expiresAt;
    public final List<ButtonConfig> extraButtons;
    public final String footer;
    /**
     * This set is never null; a missing set becomes an empty one.
     */
    public final Set<String> hiddenFields;
    public final ButtonConfig link;
    public final int maxItems;
    /**
     * The builder's default is 0, but setTimeoutMs also accepts null.
     */
    public final Long timeoutMs;
    public final DisplayMode displayMode;
    public final ThemeStyle theme;
    public final String primaryColor;
    public final boolean showHeader;
    public final boolean showFooter;
    public final String title;
    public final LayoutStyle layout;
    public final String subtitle;
    public final String linkUrl;
    public final String description;

    public enum DisplayMode {
        STANDALONE,
        DROPDOWN,
        EMBEDDED
    }

    /**
     * Describes one button by its label, target URL, style and tags.
     */
    public static class ButtonConfig {
        public final String label;
        public final Set<String> tags;
        public final ButtonStyle style;
        public final String url;

        public enum ButtonStyle {
            FILLED,
            ACCENTED,
            NEUTRAL
        }

        public ButtonConfig(String label, String url, ButtonStyle buttonStyle, Set<String> tags) {
            this.label = label;
            this.url = url;
            this.style = buttonStyle;
            // Null tags become an immutable empty set. A non-null set is kept as given, not
            // copied, so the caller's later changes show through.
            if (tags != null) {
                this.tags = tags;
            } else {
                this.tags = Collections.emptySet();
            }
        }
    }

    public enum LayoutStyle {
        NORMAL,
        AVATAR,
        MINIMAL
    }

    /**
     * The fields are package-private. Those without a setter (showHeader, hiddenFields, title,
     * layout, linkUrl, link) keep their defaults unless same-package code assigns them. The two
     * button lists are final but can be filled in place.
     */
    public static class WidgetConfigBuilder {
        Long timeoutMs = 0L;
        int maxItems = 0;
        Long expiresAt;
        DisplayMode displayMode = DisplayMode.STANDALONE;
        int columns = 0;
        ThemeStyle theme = ThemeStyle.LIGHT;
        /**
         * This is kept as literal text; nothing here resolves it.
         */
        String primaryColor = "@primaryColor";
        boolean showHeader = true;
        boolean showFooter = false;
        Set<String> hiddenFields = null;
        String title = null;
        LayoutStyle layout = LayoutStyle.NORMAL;
        String subtitle = null;
        String footer = null;
        /**
         * The capacity of 2 only sizes the initial storage, and the list grows as needed.
         */
        final List<ButtonConfig> buttons = new ArrayList(2);
        String description = null;
        String linkUrl = null;
        ButtonConfig cta = null;
        ButtonConfig link = null;
        final List<ButtonConfig> extraButtons = new ArrayList(2);

        public WidgetConfig build() {
            // build() can be called more than once. Each result snapshots the builder's
            // collections at that moment, because the constructor copies them.
            return new WidgetConfig(this.timeoutMs, this.expiresAt, this.maxItems, this.displayMode, this.columns, this.theme, this.primaryColor, this.showHeader, this.showFooter, this.hiddenFields, this.title, this.layout, this.subtitle, this.footer, this.buttons, this.linkUrl, this.description, this.cta, this.link, this.extraButtons);
        }

        public WidgetConfigBuilder setColumns(int columns) {
            this.columns = columns;
            return this;
        }

        public WidgetConfigBuilder setCta(ButtonConfig buttonConfig) {
            this.cta = buttonConfig;
            return this;
        }

        public WidgetConfigBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public WidgetConfigBuilder setDisplayMode(DisplayMode displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public WidgetConfigBuilder setExpiresAt(Long expiresAt) {
            this.expiresAt = expiresAt;
            return this;
        }

        public WidgetConfigBuilder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public WidgetConfigBuilder setMaxItems(int maxItems) {
            this.maxItems = maxItems;
            return this;
        }

        public WidgetConfigBuilder setPrimaryColor(String primaryColor) {
            this.primaryColor = primaryColor;
            return this;
        }

        public WidgetConfigBuilder setShowFooter(boolean showFooter) {
            this.showFooter = showFooter;
            return this;
        }

        public WidgetConfigBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public WidgetConfigBuilder setTheme(ThemeStyle themeStyle) {
            this.theme = themeStyle;
            return this;
        }

        public WidgetConfigBuilder setTimeoutMs(Long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }
    }

    public enum ThemeStyle {
        DARK,
        LIGHT,
        TRANSPARENT,
        COLORED
    }

    /**
     * The builder is the only way to create an instance. Arguments follow this order, not the
     * field declaration order.
     */
    private WidgetConfig(Long timeoutMs, Long expiresAt, int maxItems, DisplayMode displayMode, int columns, ThemeStyle themeStyle, String primaryColor, boolean showHeader, boolean showFooter, Set<String> hiddenFields, String title, LayoutStyle layoutStyle, String subtitle, String footer, List<ButtonConfig> buttons, String linkUrl, String description, ButtonConfig cta, ButtonConfig link, List<ButtonConfig> extraButtons) {
        this.timeoutMs = timeoutMs;
        this.expiresAt = expiresAt;
        this.maxItems = maxItems;
        this.displayMode = displayMode;
        this.columns = columns;
        this.theme = themeStyle;
        this.primaryColor = primaryColor;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        // A null set becomes empty. Copying into a HashSet detaches the result from the caller's
        // set and does not keep insertion order.
        this.hiddenFields = Collections.unmodifiableSet(hiddenFields != null ? new HashSet(hiddenFields) : Collections.EMPTY_SET);
        this.title = title;
        this.layout = layoutStyle;
        this.subtitle = subtitle;
        this.footer = footer;
        // Copies are made here and for extraButtons, so adding to the builder's lists after
        // build() does not change this config.
        this.buttons = Collections.unmodifiableList(new ArrayList(buttons));
        this.linkUrl = linkUrl;
        this.description = description;
        this.cta = cta;
        this.link = link;
        this.extraButtons = Collections.unmodifiableList(new ArrayList(extraButtons));
    }
}
