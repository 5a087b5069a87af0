/*
 * Watches a view group's children for a SplashScreenView. When one is added, it clears the
 * activity decor view's hierarchy-change listener, so later additions under the decor view are no
 * longer reported.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView

class SplashScreenAttachListener constructor(
    splashHolder: SplashScreenHolder,
    @JvmField val activity: BaseActivity?
) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        // Other child views are ignored.
        if (child is SplashScreenView) {
            val splashView: ViewGroup = child
            val rootInsets = WindowInsets.Builder().build()
            val alreadyDispatchedToSplash = Rect(
                Int.MIN_VALUE,
                Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
            val rootResult = splashView.rootView.computeSystemWindowInsets(rootInsets,
                alreadyDispatchedToSplash)
            if (rootInsets === rootResult) {
                alreadyDispatchedToSplash.isEmpty
            }
            // activity must be non-null by the time a splash view is added, or the non-null
            // assertion throws.
            val decorView: ViewGroup = activity!!.window.decorView as ViewGroup
            decorView.setOnHierarchyChangeListener(null)
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {}
}
