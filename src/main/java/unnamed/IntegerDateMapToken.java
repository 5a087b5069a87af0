/*
 * Captures the generic type HashMap<Integer, Date> so that Gson can deserialize into it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;

class IntegerDateMapToken extends TypeToken<HashMap<Integer, Date>> {
}
