/*
 * Parameter set stored in a concurrent map keyed by name. Setting a null value removes that name,
 * and a null name is ignored, so the map never holds null keys or values. Clone and copy build an
 * independent map by re-adding every entry. getNames returns a snapshot set that later changes do
 * not affect.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@Deprecated
public class ParamsMap extends HttpParamsBase implements Serializable, Cloneable {
    public ConcurrentHashMap parameters = new ConcurrentHashMap<>();

    public ParamsMap() {
        super(0);
    }

    @Override
    public Object getParameter(String name) {
        return this.parameters.get(name);
    }

    @Override
    public HttpParams setParameter(Object value, String name) {
        if (name == null) {
            return this;
        }
        ConcurrentHashMap concurrentHashMap = this.parameters;
        if (value != null) {
            concurrentHashMap.put(name, value);
        } else {
            concurrentHashMap.remove(name);
        }
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ParamsMap cloned = (ParamsMap) super.clone();
        // super.clone copies only the field reference, so a fresh map is assigned before entries
        // are copied; without it, the clone and the original would share and change the same map.
        cloned.parameters = new ConcurrentHashMap<>();
        Iterator it = this.parameters.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String name = (String) entry.getKey();
            cloned.setParameter(entry.getValue(), name);
        }
        return cloned;
    }

    @Override
    public final HttpParams copy() {
        try {
            return (HttpParams) clone();
        } catch (CloneNotSupportedException unused) {
            // copy returns null rather than throwing when cloning fails, so callers must handle a
            // null result.
            Logger2.d("Cloning not supported");
            return null;
        }
    }

    @Override
    public final Set<String> getNames() {
        return new HashSet<>(this.parameters.keySet());
    }
}
