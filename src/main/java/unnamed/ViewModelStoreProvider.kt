/*
 * Gives access to a ViewModelStore through a single read-only property.
 */
package unnamed

import androidx.lifecycle.ViewModelStore

public interface ViewModelStoreProvider {
    public val viewModelStore: ViewModelStore
}
