/*
 * Orders Crashlytics custom attributes for sorting by passing each pair to a static helper in
 * SessionReportingCoordinator and returning its result unchanged.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.Comparator;

public final class CustomAttributeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        CrashlyticsReport.CustomAttribute attr1 = (CrashlyticsReport.CustomAttribute) o1;
        CrashlyticsReport.CustomAttribute attr2 = (CrashlyticsReport.CustomAttribute) o2;
        return SessionReportingCoordinator.a(attr1, attr2);
    }
}
