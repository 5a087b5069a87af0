/*
 * Gson type token for reading a HashMap with String keys and Float values.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class FloatMapToken extends TypeToken<HashMap<String, Float>> {
    public FloatMapToken() {
    }
}
