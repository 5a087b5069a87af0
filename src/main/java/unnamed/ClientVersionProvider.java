/*
 * Finds which package owns a Play services string resource, falling back to the app's own package
 * name when that resource is missing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class ClientVersionProvider {
    public static String getServicesPackageName(Context context) {
        try {
            return context.getResources().getResourcePackageName(PlayServicesStringIds.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }
}
