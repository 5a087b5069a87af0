/*
 * A base location callback whose result hook does nothing unless a subclass overrides it.
 */
package unnamed;

import com.google.android.gms.location.LocationResult;

public abstract class LocationCallback3 {
    public void onLocationResult(LocationResult locationResult) {
    }
}
