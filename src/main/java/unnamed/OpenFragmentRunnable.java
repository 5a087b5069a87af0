/*
 * Opens a new ExceptionsRestrictionsFragment inside the given MoreFragment and passes the stored
 * type string as an argument under the BUNDLE_TYPE key. A fresh fragment and bundle are built on
 * each run.
 */
package unnamed;

import android.os.Bundle;

public final class OpenFragmentRunnable implements Runnable {
    public final MoreFragment fragment;
    public final String type;

    public OpenFragmentRunnable(MoreFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void run() {
        MoreFragment profileFragment2 = this.fragment;
        String type = this.type;
        Bundle bundle = new Bundle();
        bundle.putString("cz.pelvedex.praguepublictransport.BUNDLE_TYPE", type);
        ExceptionsRestrictionsFragment exceptionsRestrictionsFragment = new ExceptionsRestrictionsFragment();
        // The arguments are attached before showFragment, so the new fragment already has the type
        // when it is shown.
        exceptionsRestrictionsFragment.setArguments(bundle);
        profileFragment2.showFragment(exceptionsRestrictionsFragment);
    }
}
