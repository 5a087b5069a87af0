/*
 * Builds a GoogleMap, and the static descriptor and camera-update factories it relies on, from
 * dynamic proxies that draw nothing and answer each call from its method's return type and the
 * zoom given. Every proxy compares by identity, reports a camera, region and point fixed on
 * CENTRE, hands out a further proxy for any interface result, and answers zero, false, null or an
 * empty string otherwise. Proxies of the zzah type keep the last tag object set on them.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Proxy;

/**
 * The test's stand-in for the Google Maps device service (it does not run under Robolectric): a GoogleMap whose
 * camera rests on central Prague at the given zoom, drawing nothing; markers keep their tags.
 */
public final class DeviceMap {
    /**
     * The box runs from 50.05, 14.38 to 50.11, 14.47, so getCenter() gives 50.08, 14.425, the
     * point the camera and LatLng results report.
     */
    static final LatLngBounds CENTRE = new LatLngBounds(new LatLng(50.05, 14.38), new LatLng(50.11, 14.47));

    /**
     * The two zza calls act on static factories, so they also affect any code run after them in
     * the same process, not just the map returned here.
     */
    public static GoogleMap at(float zoom) {
        BitmapDescriptorFactory.zza(delegate(com.google.android.gms.internal.maps.zzi.class, zoom));
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, zoom));
        return new GoogleMap(delegate(IGoogleMapDelegate.class, zoom));
    }

    @SuppressWarnings("unchecked")
    private static <T> T delegate(Class<T> type, float zoom) {
        // One slot per proxy: each interface result gets a fresh delegate call and so its own
        // array, so tags set on one marker's proxy never show on another's.
        IObjectWrapper[] tag = new IObjectWrapper[1];
        return (T) Proxy.newProxyInstance(DeviceMap.class.getClassLoader(), new Class<?>[]{type}, (self, m, args) -> {
            Class<?> r = m.getReturnType();
            // && binds tighter than ||, so this catches Object.equals and any one-argument boolean
            // method whose argument is of the proxy's own type, and both compare by identity.
            if (m.getName().equals("equals") || r == boolean.class && args != null && args.length == 1 && type.isInstance(args[0])) {
                return self == args[0];
            }
            if (m.getName().equals("hashCode")) {
                return System.identityHashCode(self);
            }
            if (type == com.google.android.gms.internal.maps.zzah.class && m.getName().equals("zzz")) {
                tag[0] = (IObjectWrapper) args[0]; // Marker.setTag
                return null;
            }
            if (type == com.google.android.gms.internal.maps.zzah.class && m.getName().equals("zzi")) {
                return tag[0]; // Marker.getTag
            }
            // Tilt and bearing are 0, so the camera looks straight down on the centre at the zoom
            // the map was built with.
            if (r == CameraPosition.class) {
                return new CameraPosition(CENTRE.getCenter(), zoom, 0, 0);
            }
            if (r == VisibleRegion.class) {
                // The four corners are the box's southwest, southeast, northwest and northeast
                // points, so the visible region is exactly CENTRE.
                return new VisibleRegion(CENTRE.southwest, new LatLng(50.05, 14.47), new LatLng(50.11, 14.38), CENTRE.northeast, CENTRE);
            }
            if (r == LatLng.class) {
                return CENTRE.getCenter();
            }
            if (r == String.class) {
                return "";
            }
            // Fixed classes are checked first, so an interface result is proxied only when none of
            // them matched, and chained getters never come back null.
            if (r.isInterface()) {
                return delegate(r, zoom);
            }
            if (r == boolean.class) {
                return false;
            }
            if (r == float.class) {
                return 0f;
            }
            if (r == double.class) {
                return 0d;
            }
            // Without the (Object) casts the ternary would unbox null into a long and throw, and
            // int methods would get a Long. Void and other classes get null.
            return r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
        });
    }
}
