/*
 * Gson type token that captures ArrayList<Double> as a concrete generic type.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IptGeometryDoubleListToken extends TypeToken<ArrayList<Double>> {
}
