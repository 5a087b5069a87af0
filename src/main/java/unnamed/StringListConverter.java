package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Room type converter of the tickets database: a list of strings (a ticket's RVI keys, its labels) is stored as
 * one JSON array, which the update adapters write with Gson; NULL reads as null.
 */
public final class StringListConverter {

    private StringListConverter() {
    }

    public static ArrayList<String> fromString(String value) {
        return value == null ? null : new Gson().fromJson(value, new TypeToken<ArrayList<String>>() { }.getType());
    }
}
