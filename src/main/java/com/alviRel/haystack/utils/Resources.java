/*
 * Gives static access to colors and strings through a Context stored by setContext, with fixed
 * fallbacks until one is stored.
 */
package com.alviRel.haystack.utils;

import android.content.Context;

public class Resources {

	private static Context context = null;

    public static int getColor(int id) {
        if (context == null || context.getResources() == null) {
            // Returns a fallback when no context is stored, so callers get a value instead of a
            // crash.
            return 0xFFCC00;
        }
        return context.getResources().getColor(id);
    }

	public static String getString(int id, Object... formatArgs) {
        if (context == null || context.getResources() == null) {
            return "";
        }
		return context.getString(id, formatArgs);
	}

	public static void setContext(Context _context) {
		context = _context;
	}
}
