package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binary search over the sorted key arrays of the sparse maps, and lenient JSON reads: a missing
 * or null array or object reads as an empty one, a missing or null string as "".
 */
public final class ArraySearch {
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    private ArraySearch() {
    }

    /** The index of value among the first size keys, or the bitwise complement of its insertion point. */
    public static int binarySearch(long[] keys, int size, long value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = keys[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    /** The same over int keys; the arguments come in the order size, value, keys. */
    public static int binarySearch(int size, int value, int[] keys) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midValue = keys[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    public static String getString(JSONObject json, String key) {
        return json.isNull(key) ? "" : json.optString(key);
    }

    public static String optString(JSONObject json, String key) {
        return getString(json, key);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        return array != null ? array : new JSONArray();
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return getJsonArray(json, key);
    }

    public static JSONArray getArray(JSONObject json, String key) {
        return getJsonArray(json, key);
    }

    public static JSONArray optArray(JSONObject json, String key) {
        return getJsonArray(json, key);
    }

    public static JSONArray optJSONArray(JSONObject json, String key) {
        return getJsonArray(json, key);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        JSONObject object = json.optJSONObject(key);
        return object != null ? object : new JSONObject();
    }

    public static JSONObject getObject(JSONObject json, String key) {
        return getJsonObject(json, key);
    }

    public static JSONObject optObject(JSONObject json, String key) {
        return getJsonObject(json, key);
    }

    public static JSONObject optJSONObject(JSONObject json, String key) {
        return getJsonObject(json, key);
    }
}
