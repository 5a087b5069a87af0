/*
 * Gson type token so stored JSON arrays deserialize as List<Integer>.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IntegerListToken extends TypeToken<List<Integer>> {
    public IntegerListToken() {
    }
}
