/*
 * Walks org.json values recursively and passes every string through AvatarCoverHelper.escapeHtml,
 * plus a few small JSON and raw-resource helpers. decodeJsonValue picks the path by runtime type,
 * while decodeArray and decodeObject write each decoded child back under the same index or key.
 * They therefore change the caller's container in place and return that same instance. The other
 * helpers are independent: two-space pretty printing, reading a raw resource as UTF-8 text,
 * turning an array into a Long list, and reading an optional string as null.
 */
package app.util2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Containers recurse, so a string nested at any depth, for example inside an object inside an
     * array, also goes through escapeHtml; numbers and JSONObject.NULL fall to the last branch
     * unchanged.
     */
    public static Object decodeJsonValue(Object value) {
        if (value instanceof JSONArray) {
            return decodeArray((JSONArray)value);
        } else if (value instanceof JSONObject) {
            return decodeObject((JSONObject)value);
        } else if (value instanceof String) {
            return AvatarCoverHelper.escapeHtml((String)value);
        } else {
            return value;					// Integer, Boolean are just returned as-is
        }
    }

    public static JSONArray decodeArray(JSONArray value)  {
        if (value == null) {
            return null;
        }
        for (int i = 0; i < value.length(); i++) {
            try {
                // A JSONException on one element is logged and the loop moves on, so the remaining
                // elements are still decoded.
                value.put(i, decodeJsonValue(value.get(i)));
            } catch (JSONException e) {
                AppLogger.warnWithException("Error decoding JSON: ", e);
            }
        }
        return value;
    }

    public static JSONObject decodeObject(JSONObject value)  {
        if (value == null) {
            return null;
        }
        // Each put below targets a key that is already present, so the set of keys being iterated
        // never grows.
        Iterator<String> iterator = value.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                value.put(key, decodeJsonValue(value.get(key)));
            } catch (JSONException e) {
                AppLogger.warnWithException("Error decoding JSON: ", e);
            }
        }
        return value;
    }

    public static String toPrettyString(JSONObject jsonObject) {
        try {
            // A null object gives null; if indented output fails, the compact toString form is
            // returned instead.
            return jsonObject == null ? null : jsonObject.toString(2);
        } catch (JSONException x) {
            return jsonObject.toString();
        }
    }

    public static String readRawResource(Context context, int resourceId) throws IOException {
        // Only the resource stream is closed in the finally block, and an IOException from reading
        // propagates to the caller.
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            inputStream.close();
        }
        return writer.toString();
    }

    /**
     * A null array gives null; optLong stores 0 for entries that are not numeric, so ["5", true]
     * yields [5, 0].
     */
    public static List<Long> toLongList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<Long> result = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            //noinspection ObjectAllocationInLoop
            result.add(jsonArray.optLong(i));
        }
        return result;
    }

    public static String optStringOrNull(JSONObject object, String key) {
        // isNull is true both for a missing key and for JSON null, so both give null; the object
        // itself must not be null.
        return object.isNull(key) ? null : object.optString(key);
    }
}
