/*
 * Gson type token so stored JSON arrays deserialize as List<String>, used for the parking zone
 * history.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListToken extends TypeToken<List<String>> {
    public StringListToken() {
    }
}
