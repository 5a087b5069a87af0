/*
 * ParamsMap with each of its setter, getter and clone synchronized on the instance, so calls from
 * other threads wait their turn; setParameter returns this for chaining.
 */
package unnamed;

@Deprecated
public final class SynchronizedHttpParams extends ParamsMap {
    @Override
    public final synchronized ParameterStore setParameter(Object value, String name) {
        super.setParameter(value, name);
        return this;
    }

    @Override
    public final synchronized Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final synchronized Object getParameter(String name) {
        // Reads the map directly while holding the lock.
        return ((ParamsMap)this).parameters.get(name);
    }
}
