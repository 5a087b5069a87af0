/*
 * Declares one callback for each lifecycle stage, each receiving the LifecycleOwner, on top of the
 * LifecycleListener contract.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner

interface LifecycleCallbacks: LifecycleListener {

    fun onCreate2(owner: LifecycleOwner)
    fun onStart(owner: LifecycleOwner)
    fun onResume(owner: LifecycleOwner)
    fun onPause(owner: LifecycleOwner)
    fun onStop(owner: LifecycleOwner)
    fun onDestroy(owner: LifecycleOwner)

}
