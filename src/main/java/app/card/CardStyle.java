/*
 * Resolves the colors for one notification from a themed context. fromNotification parses the
 * notification's primary color, falls back to colorAccent and reads the remaining colors from
 * theme attributes. Under the COLORED theme it swaps the roles of background and accent.
 * CardColorHelper.bind builds one per bind and reads its fields while styling views.
 */
package app.card;

import android.content.Context;
import android.graphics.Color;

import com.alviRel.haystack.R;
import app.model.WidgetConfig;
import com.alviRel.haystack.utils.ThemeUtils;

/**
 * Immutable set of resolved ARGB colors for one notification's views. Every field except
 * color and the two accent fields always comes from the themed context's attributes.
 */
public class CardStyle {

    /**
     * Stores the colors unchanged, and the first argument, color, holds the background.
     */
    public CardStyle(int color, int title, int text, int button, int accent, int accentContrast, int titleIcon, int imagePlaceholder) {
        this.color = color;
        this.title = title;
        this.text = text;
        this.button = button;
        this.accent = accent;
        this.accentContrast = accentContrast;
        this.titleIcon = titleIcon;
        this.imagePlaceholder = imagePlaceholder;
    }

    public static CardStyle fromNotification(Context context, WidgetConfig notification) {
        // Parse single color with fallback to colorAccent
        Integer color = null;
        // A "#" value goes to Color.parseColor, which accepts forms such as #RRGGBB and #AARRGGBB
        // and throws IllegalArgumentException on anything else.
        if (notification.primaryColor != null && notification.primaryColor.startsWith("#")) {
            color = Color.parseColor(notification.primaryColor);
        }
        else if (notification.primaryColor != null && notification.primaryColor.startsWith("@")) {
            // getIdentifier returns 0 when no color resource matches, which leaves color null for
            // the fallback below.
            int resourceId = context.getResources().getIdentifier(notification.primaryColor, "color", context.getPackageName());
            if (resourceId != 0) color = context.getResources().getColor(resourceId);
        }
        // The fallback covers a null primaryColor, a value with neither prefix and an unresolved
        // resource.
        if (color == null) {
            color = context.getResources().getColor(R.color.colorAccent);
        }

        int titleColor = ThemeUtils.resolveThemeAttribute(context, R.attr.colorNotificationTitle);
        int textColor = ThemeUtils.resolveThemeAttribute(context, R.attr.colorNotificationText);
        int buttonColor = ThemeUtils.resolveThemeAttribute(context, R.attr.colorNotificationButton);
        int titleIconColor = ThemeUtils.resolveThemeAttribute(context, R.attr.colorNotificationTitleIcon);
        int imagePlaceholderColor = ThemeUtils.resolveThemeAttribute(context, R.attr.colorNotificationImagePlaceholder);

        int backgroundColor, accentColor, accentContrastColor;
        // COLORED paints the background with the parsed color and reuses it as accentContrast, so
        // filled buttons show that color as text over the theme accent. Other themes keep the
        // theme background and use the parsed color as the accent.
        if (notification.theme == WidgetConfig.ThemeStyle.COLORED) {
            backgroundColor = color;
            accentColor = ThemeUtils.resolveThemeAttribute(context, R.attr.colorNotificationAccent);
            accentContrastColor = color;
        }
        else {
            backgroundColor = ThemeUtils.resolveThemeAttribute(context, R.attr.colorNotificationBackground);
            accentColor = color;
            accentContrastColor = ThemeUtils.resolveThemeAttribute(context, R.attr.colorNotificationAccentContrast);
        }

        return new CardStyle(backgroundColor, titleColor, textColor, buttonColor, accentColor, accentContrastColor, titleIconColor, imagePlaceholderColor);
    }

    /**
     * Background color, taken from the parsed color only under COLORED.
     */
    public final int color;
    public final int title;
    public final int text;
    public final int button;
    public final int accent;
    public final int accentContrast;
    public final int titleIcon;
    public final int imagePlaceholder;
}
