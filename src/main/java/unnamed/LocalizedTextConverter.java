package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Room type converter of the announcements database: a text in several languages (language code to text) is stored
 * as one JSON object; null stays NULL.
 */
public final class LocalizedTextConverter {

    private LocalizedTextConverter() {
    }

    /** The texts as the database stores them. */
    public static String copy(HashMap<String, String> texts) {
        return texts == null ? null : new Gson().toJson(texts);
    }

    /** The texts that the database stored. */
    public static HashMap<String, String> parse(String value) {
        return value == null ? null : new Gson().fromJson(value, new TypeToken<HashMap<String, String>>() { }.getType());
    }
}
