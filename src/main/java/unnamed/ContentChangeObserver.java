/*
 * Marks the owning store as initialized whenever the observed content changes.
 */
package unnamed;

import android.database.ContentObserver;

public final class ContentChangeObserver extends ContentObserver {
    public final PreferenceStore owner;

    public ContentChangeObserver(PreferenceStore owner) {
        // With a null handler, onChange runs on whatever thread delivers the notification.
        super(null);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        owner.initialized.set(true);
    }
}
