/*
 * Runnable that picks one of two UI actions by kind. Kind 0 starts vehicle tracking on a route
 * segment detail fragment, but only while that fragment is visible. Any other kind smooth-scrolls
 * a registration form to its first input's top.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.activities.RegistrationActivity;

public final class UiTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiTask(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                IptRouteSegmentDetailFragment fragment = (IptRouteSegmentDetailFragment) target;
                if (fragment.isVisible()) {
                    fragment.startVehicleTracking();
                }
                return;
            default:
                RegistrationActivity activity = (RegistrationActivity) target;
                int i = RegistrationActivity.DEFAULT_VALUE;
                FormLayoutBinding formLayoutBinding = activity.binding;
                formLayoutBinding.contentScroll.smoothScrollTo(0, formLayoutBinding.firstInput.getTop());
                return;
        }
    }
}
