/*
 * Clamps an int or a float into [min, max]; min is tested first, for example clampInt(15, 0, 10)
 * returns 10.
 */
package com.alviRel.haystack.utils;

public class MathUtils {

    public static int clampInt(int value, int min, int max) {
        int res;
        if (value < min) {
            res = min;
        } else if (value > max) {
            res = max;
        } else {
            res = value;
        }
        return res;
    }

    public static float clampFloat(float value, float min, float max) {
        float res;
        if (value < min) {
            res = min;
        } else if (value > max) {
            res = max;
        } else {
            res = value;
        }
        return res;
    }
}
