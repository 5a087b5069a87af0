/*
 * One class serves two unrelated callbacks and reuses four untyped fields whose meaning depends on
 * which callback fires. As a WorkInfo observer, it treats them as an activity and three views, and
 * it reloads announcements when observed work finishes. As a geocoding callback, it treats them as
 * a manager, a location, a location callback and a context, and it either falls back to street
 * reverse-geocoding or fills in the location and reports it. Each instance must be built with the
 * argument types that match the callback it is registered as, or the casts fail.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import cz.pelvedex.praguepublictransport.models.ipt.IptLocation;

import java.util.List;

public final class IptLocationCallback implements Observer, GeocodingManager.GeocodeCallback
{
    public final Object owner;
    public final Object payload;
    public final Object titleView;
    public final Object context;
    
    public IptLocationCallback(Object owner, Object payload, Object titleView, Object context) {
        this.owner = owner;
        this.payload = payload;
        this.titleView = titleView;
        this.context = context;
    }
    
    @Override
    public void onChanged(Object next) {
        final BaseActivity dialogHostActivity = (BaseActivity)this.owner;
        final RelativeLayout relativeLayout = (RelativeLayout)this.payload;
        final TextView textView = (TextView)this.titleView;
        final TextView textView2 = (TextView)this.context;
        final int default_FLAGS = BaseActivity.DEFAULT_FLAGS;
        // observeAnnouncements runs once for each finished entry, so a list with three finished
        // items triggers three reloads.
        for (final WorkInfo workInfoState : (List<WorkInfo>)next) {
            if (workInfoState.getState().isFinished()) {
                dialogHostActivity.observeAnnouncements(relativeLayout, textView, textView2);
            }
        }
    }
    
    @Override
    public void onGeocoded(final String s, final boolean b, boolean b2) {
        final GeocodingManager geocodingManager = (GeocodingManager)this.owner;
        final IptLocation iptLocation = (IptLocation)this.payload;
        final GeocodingManager.LocationCallback locationCallback = (GeocodingManager.LocationCallback)this.titleView;
        final Context context = (Context)this.context;
        // When b is true, the result is ignored and no listener is called.
        if (!b) {
            // An empty name with b2 false starts a second lookup by street at the location's
            // coordinates, handled by a GeocodedLocationCallback that wraps the same listener.
            if (!b2 && TextUtils.isEmpty((CharSequence)s)) {
                geocodingManager.reverseGeocodeStreet(context, iptLocation.getGeoLocation().getLatitude(), iptLocation.getGeoLocation().getLongitude(), new GeocodedLocationCallback(iptLocation, locationCallback));
            }
            else {
                iptLocation.name = s;
                // extraValue receives the server clock time in milliseconds only when b2 is false;
                // otherwise it is set to null.
                Long timestamp = null;
                if (!b2) {
                    final ServerClock h = ServerClock.instance;
                    // Without an initialized server clock, the error is logged and the listener is
                    // never called, even though name has already been overwritten.
                    if (h == null) {
                        Logger2.logError("ServerTime not initialized. Call init(context) first.");
                        return;
                    }
                    timestamp = h.now().getTime();
                }
                iptLocation.extraValue = timestamp;
                iptLocation.selected = true;
                locationCallback.onLocation(iptLocation);
            }
        }
    }
}
