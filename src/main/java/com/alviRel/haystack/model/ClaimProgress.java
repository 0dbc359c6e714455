/*
 * Claim progress states, decoded from integer codes 0 to 2.
 */
package com.alviRel.haystack.model;

public enum ClaimProgress {
    NONE,
    EMAIL,
    DONE;

    public static ClaimProgress fromValue(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return EMAIL;
            case 2:
                return DONE;
        }
        // Any value outside 0 to 2 falls back to NONE instead of failing.
        return NONE;
    }
}
