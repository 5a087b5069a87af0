/*
 * Contract for checkable group items that expose an id and accept an internal listener typed to
 * their own item type.
 */
package unnamed;

import android.widget.Checkable;

public interface CheckableGroupItem<T extends CheckableGroupItem<T>> extends Checkable {
    int getId();

    void setInternalOnCheckedChangeListener(InternalCheckedChangeListener<T> internalCheckedChangeListener);

    public static interface InternalCheckedChangeListener<T> {
    }
}
