/*
 * Holds two dimension resource ids as mutable static int fields.
 */
package com.alviRel.haystack.widget;

public final class DimenIds {
    public static int cardRadius = 2131165269;
    public static int cardInset = 2131165270;
}
