/*
 * Single-method callback that hands a Fragment to its receiver.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {
    void onFragment(Fragment fragment);
}
