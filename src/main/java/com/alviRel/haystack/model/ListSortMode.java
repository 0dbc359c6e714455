/*
 * Defines four list orderings; fromIndex maps positions 0 to 3, in declaration order, to a
 * constant.
 */
package com.alviRel.haystack.model;

public enum ListSortMode {
    NAME,
    COMPANY,
    RECENTLY_ADDED,
    RECENTLY_UPDATED;

    public static ListSortMode fromIndex(int index) {
        switch (index) {
            case 0:
                return NAME;
            case 1:
                return COMPANY;
            case 2:
                return RECENTLY_ADDED;
            case 3:
                return RECENTLY_UPDATED;
            // Any other index, such as -1 or 4, yields NAME instead of throwing.
            default:
                return NAME;
        }
    }
}
