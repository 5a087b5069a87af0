/*
 * Lets callers read the top fragment, pop back, and show or replace fragments.
 */
package unnamed

import androidx.fragment.app.Fragment

interface FragmentNavigator {

    fun getTopFragment(): Fragment?

    fun popBackStack()
    fun showFragment(fragment: Fragment?)

    fun replaceFragment(fragment: Fragment?)
}
