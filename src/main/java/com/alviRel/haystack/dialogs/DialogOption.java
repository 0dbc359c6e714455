/*
 * Holds one choice for an icon-and-text dialog list: a title plus either a drawable resource id or
 * an icon URL. The string-resource constructor resolves the title text at construction time. An
 * option built from a URL keeps iconRes at 0, and DialogOptionAdapter loads the URL whenever it is
 * non-null.
 */
package com.alviRel.haystack.dialogs;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.alviRel.haystack.utils.Resources;

public class DialogOption {
    private int iconRes;
    /**
     * Stays null for options built with a drawable resource, which tells the adapter to use
     * iconRes.
     */
    private String iconUrl = null;
    private String title;

    public DialogOption(
            @StringRes int titleRes,
            @DrawableRes int iconRes
    ) {
        // Resolves the resource to text immediately and delegates to the String constructor.
        this(Resources.getString(titleRes), iconRes);
    }

    public DialogOption(
            @Nullable String title,
            @DrawableRes int iconRes
    ) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public DialogOption(
            @SuppressWarnings("SameParameterValue") @Nullable String title,
            @NonNull String iconUrl
    ) {
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Nullable
    public String getIconUrl() {
        return iconUrl;
    }

    @Nullable
    public String getTitle() {
        return title;
    }
}
