package com.alviRel.haystack.utils;

import android.content.Context;
import android.content.Intent;

public class ShortcutUtils {

    /**
     * The result a CREATE_SHORTCUT activity hands back to the launcher: the intent the shortcut
     * launches, its label and its icon.
     */
    public static Intent createShortcutIntent(Context context, Intent intent, int labelRes, int iconRes) {
        Intent shortcut = new Intent();
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(labelRes));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconRes));
        return shortcut;
    }
}
