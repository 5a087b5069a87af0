/*
 * Gives access to a Google Play services Status held by the implementer.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface StatusHolder {

    Status getStatus();
}
