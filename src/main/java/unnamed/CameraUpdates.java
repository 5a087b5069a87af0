/*
 * Groups several static helpers and one instance behaviour. The helpers cover reflective cloning,
 * reading a protocol-version parameter with a default, a lookup over hash-sorted parallel arrays,
 * pair construction, camera-update creation through a shared static factory, and a small
 * ordinal-to-value mapping. The instance behaviour is a supplier whose getValue picks one of three
 * flag holders by the type given at construction. The helpers share no state except the factory
 * field, which must be set before either camera method is called.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ConcurrentModificationException;

@Deprecated
public class CameraUpdates implements ValueSupplier
{
    /**
     * Shared by both camera-update methods. Each reads it into a local once per call, so
     * reassigning it does not affect a call already in progress.
     */
    public static ICameraUpdateFactory factory;
    /**
     * Selects the supplier in getValue: 5 and 6 map to their own holders, and every other value,
     * including 0, uses the core flags.
     */
    public final int type;
    public CameraUpdates(final int type) {
        this.type = type;
    }
    
    /**
     * Clones through a public clone method found by reflection, so it works for any Cloneable
     * whose class exposes clone publicly. Null yields null, and an object that is not Cloneable
     * fails with CloneNotSupportedException before any reflection happens.
     */
    public static Object cloneObject(final Object obj) throws CloneNotSupportedException {
        if (obj == null) {
            return null;
        }
        if (!(obj instanceof Cloneable)) {
            throw new CloneNotSupportedException();
        }
        final Class<?> clazz = obj.getClass();
        try {
            // getMethod sees only public methods. A Cloneable class that inherits the protected
            // Object.clone without a public override therefore ends in NoSuchMethodError rather
            // than a checked exception.
            final Method method = clazz.getMethod("clone", (Class<?>[])new Class[0]);
            try {
                return method.invoke(obj, new Object[0]);
            }
            catch (IllegalAccessException ex2) {
                throw new IllegalAccessError(ex2.getMessage());
            }
            catch (InvocationTargetException ex) {
                // A CloneNotSupportedException thrown by the invoked clone is rethrown unchanged,
                // so callers see the same checked exception as from a direct call. Any other
                // failure inside clone becomes an Error.
                final Throwable cause = ex.getCause();
                if (cause instanceof CloneNotSupportedException) {
                    throw (CloneNotSupportedException)cause;
                }
                throw new Error("Unexpected exception", cause);
            }
        }
        catch (NoSuchMethodException ex3) {
            throw new NoSuchMethodError(ex3.getMessage());
        }
    }

    /**
     * Returns the stored protocol-version parameter, or the default constant when none is set. A
     * stored value of another type fails with ClassCastException at the cast.
     */
    public static HeaderGroup2 getHttpProtocolVersion(final HttpParams httpParams) {
        HttpCoreUtils.checkNotNull(httpParams, "HTTP parameters");
        final Object parameter = httpParams.getParameter("http.protocol.version");
        if (parameter == null) {
            return ProtocolVersion.TLS_1_1;
        }
        return (HeaderGroup2)parameter;
    }
    
    /**
     * Finds key in the parallel hashes and values arrays by binary search over the first size
     * hashes, so equal hashes must sit next to each other. On a hash hit it checks the found slot,
     * then scans right and then left through the run of equal hashes, comparing values. Example:
     * hashes [5,7,7,9], size 4, hash 7, key stored in slot 2. If the search lands on 1 and
     * values[1] differs, the right scan matches at 2 and returns 2.
     */
    public static final int indexOf(final AuthCallback authCallback, final Object key, final int hash) {
        final int size = authCallback.size;
        if (size == 0) {
            return -1;
        }
        final int binarySearch;
        try {
            binarySearch = ArraySearch.binarySearch(size, hash, authCallback.hashes);
        }
        catch (final IndexOutOfBoundsException ex) {
            // An index past the arrays means size and the arrays disagree, and this is reported as
            // concurrent modification rather than an index error.
            throw new ConcurrentModificationException();
        }
        // A negative search result, where the hash is absent, is returned unchanged. A direct hit
        // on an equal value needs no scan.
        if (binarySearch < 0 || KotlinChecks.areEqual(key, authCallback.values[binarySearch])) {
            return binarySearch;
        }
        // Scan neighbours sharing the same hash in both directions
        int i;
        for (i = binarySearch + 1; i < size && authCallback.hashes[i] == hash; ++i) {
            if (KotlinChecks.areEqual(key, authCallback.values[i])) {
                return i;
            }
        }
        for (int j = binarySearch - 1; j >= 0 && authCallback.hashes[j] == hash; --j) {
            if (KotlinChecks.areEqual(key, authCallback.values[j])) {
                return j;
            }
        }
        // Neither scan matched, so i sits just past the run of equal hashes and its complement is
        // returned as a negative result. In the example above with no matching value, the right
        // scan stops at 3 and the method returns ~3, that is -4.
        return ~i;
    }
    
    /**
     * Builds a pair whose first element is the given factory and whose second is always the shared
     * default value instance.
     */
    public static FactoryPair newPair(final StatementFactory statementFactory) {
        final DefaultPairValue defaultValue = DefaultPairValue.INSTANCE;
        final FactoryPairImpl pair = new FactoryPairImpl<>();
        pair.first = statementFactory;
        pair.second = defaultValue;
        return pair;
    }
    
    /**
     * Wraps the factory's bounds update in a TargetCallback. A RemoteException from the factory is
     * logged and turned into a null result, so callers must handle null.
     */
    public static TargetCallback newLatLngBoundsUpdate(final LatLngBounds latLngBounds, final int padding) {
        try {
            final ICameraUpdateFactory factory = CameraUpdates.factory;
            Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
            return new TargetCallback(factory.newLatLngBoundsWithSize(latLngBounds, padding));
        }
        catch (RemoteException ex) {
            ErrorLogger.logError(ex);
            return null;
        }
    }
    
    /**
     * Same flow as the bounds update, except that latLng is checked before the factory is touched.
     */
    public static TargetCallback newLatLngZoomUpdate(final LatLng latLng, final float zoom) {
        Preconditions.checkNotNull(latLng, "latLng must not be null");
        try {
            final ICameraUpdateFactory factory = CameraUpdates.factory;
            Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
            return new TargetCallback(factory.newLatLngZoom(latLng, zoom));
        }
        catch (RemoteException ex) {
            ErrorLogger.logError(ex);
            return null;
        }
    }
    
    /**
     * Maps an ordinal to the entry whose value minus one equals it, so ordinals 0 to 5 give 1 to
     * 6; for example, 3 gives 4. Any other ordinal, such as -1 or 9, falls through the loop and
     * returns 1, the same result as ordinal 0.
     */
    public static int findMatchingValue(final int ordinal) {
        final int[] array = { 1, 2, 3, 4, 5, 6 };
        for (int i = 0; i < 6; ++i) {
            final int value = array[i];
            if (value == 0) {
                throw null;
            }
            if (value - 1 == ordinal) {
                return value;
            }
        }
        return 1;
    }
    
    @Override
    public Object getValue() {
        // Each call fetches a fresh object from the chosen holder's supplier and returns its
        // current value, so the result reflects the flags at call time, not at construction.
        switch (this.type) {
            default: {
                return ((CoreFlags) CoreFlagHolder.supplier.get()).currentValue();
            }
            case 6: {
                return ((SessionFlags) SessionFlagHolder.supplier.get()).currentValue();
            }
            case 5: {
                return ((ExperimentFlags) ExperimentFlagHolder.supplier.get()).currentValue();
            }
        }
    }
}
