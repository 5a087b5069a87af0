/*
 * Adapts CrashlyticsReportPersistence.d into a raw Comparator; both arguments must be File
 * objects, or the casts throw ClassCastException.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

public final class CrashlyticsFileComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return CrashlyticsReportPersistence.d((File) first, (File) second);
    }
}
