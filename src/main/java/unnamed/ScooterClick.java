/*
 * One listener class serves three screens: the kind fixed at construction picks the branch, and
 * target is cast to that branch's fragment type, so a kind paired with the wrong fragment fails
 * with a ClassCastException only when clicked.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * kind 3: the More tab's exceptions and restrictions item; kind 6: the log-in button of the
 * logged-out profile; kind 7: the search's shared scooter toggle.
 */
public final class ScooterClick implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ScooterClick(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                MoreFragment fragment = (MoreFragment) target;
                AnalyticsLogger.instance.logSettingOpen("exceptions_restrictions", "more");
                fragment.navigate(new ExceptionsRestrictionsFragment());
                break;
            }
            case 6:
                ((AccountProfileFragment) target).loadAccount(false);
                break;
            // Every kind other than 3 and 6 lands here, not only 7; the clicked view is cast to
            // ImageView and restyled after the mode is toggled.
            default: {
                SearchFragment fragment = (SearchFragment) target;
                fragment.toggleTransportMode("SHARED_SCOOTER");
                fragment.styleTransportToggle((ImageView) view, DrawableResources2.ic_scooter, "SHARED_SCOOTER");
                break;
            }
        }
    }
}
