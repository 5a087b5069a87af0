/*
 * Subclassing TypeToken keeps the type List<Pass> available to Gson at runtime.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.List;

class PassListTypeToken extends TypeToken<List<Pass>> {
    public PassListTypeToken() {}
}
