/*
 * Gson type token that carries the generic type List<ListItem2> for deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ItemListTypeToken extends TypeToken<List<ListItem2>> {
    public ItemListTypeToken() {
    }
}
