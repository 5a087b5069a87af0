/*
 * Typed getters over getParameter: each casts the stored object and returns the caller's default
 * when the lookup yields null, or 0 for the connection timeout. A stored value of another type
 * throws ClassCastException, and getNames throws UnsupportedOperationException unless a subclass
 * overrides it.
 */
package unnamed;

import java.util.Set;

@Deprecated
public abstract class HttpParamsBase implements HttpParameterSet, NamedParameterSet {
    public HttpParamsBase() {
    }

    @Override
    public final boolean getBooleanParameter(String str, boolean z) {
        Boolean bool = (Boolean) getParameter(str);
        return bool == null ? z : bool.booleanValue();
    }

    @Override
    public final int getIntParameter(int i, String str) {
        Integer num = (Integer) getParameter(str);
        return num == null ? i : num.intValue();
    }

    @Override
    public Set<String> getNames() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long getConnectionTimeout() {
        Long l = (Long) getParameter("http.conn-manager.timeout");
        return l == null ? 0 : l.longValue();
    }

    public HttpParamsBase(int i) {
    }
}
