/*
 * Declares an empty final class with no members and no state.
 */
package com.alviRel.haystack.widget;

public final class WidgetHolder {
}
