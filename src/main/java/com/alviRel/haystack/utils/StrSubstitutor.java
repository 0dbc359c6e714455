package com.alviRel.haystack.utils;

import java.util.Map;

/**
 * Replaces ${key} placeholders in a text with the values of a map. A placeholder whose key is
 * not in the map is left as it is.
 */
public class StrSubstitutor {

    private final Map<String, String> valueMap;

    public StrSubstitutor(Map<String, String> valueMap) {
        this.valueMap = valueMap;
    }

    public String replace(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(source.length());
        int pos = 0;
        while (pos < source.length()) {
            int start = source.indexOf("${", pos);
            int end = start < 0 ? -1 : source.indexOf('}', start + 2);
            if (end < 0) {
                result.append(source, pos, source.length());
                break;
            }
            String key = source.substring(start + 2, end);
            result.append(source, pos, start);
            if (valueMap.containsKey(key) && valueMap.get(key) != null) {
                result.append(valueMap.get(key));
            } else {
                result.append(source, start, end + 1);
            }
            pos = end + 1;
        }
        return result.toString();
    }
}
