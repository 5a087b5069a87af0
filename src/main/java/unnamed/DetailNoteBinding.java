/*
 * Holds the three views of the note layout and one dirty flag. invalidateAll sets the flag and
 * asks for a rebind, hasPendingBindings reports it, and executeBindings clears it. No variables
 * are bound, so executeBindings writes nothing to the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cz.pelvedex.praguepublictransport.connections.view.TrainNoteLayout;

/**
 * Binds the detail_note layout. The app's DataBinderMapperImpl maps its views and hands them to
 * the constructor.
 */
public final class DetailNoteBinding extends AbstractViewBinding {
    /**
     * Maps a view id to its slot index: icon to 1 and text to 2. noteLayout has no entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    public final ImageView icon;
    public final TrainNoteLayout noteLayout;
    public final TextView text;
    /**
     * Starts at -1 with all bits set, so hasPendingBindings reports true from construction until
     * the first executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.icon, 1);
        sViewsWithIds.put(ViewIds.text, 2);
    }

    public DetailNoteBinding(DataBindingComponent bindingComponent, View root, ImageView icon, TrainNoteLayout noteLayout, TextView text) {
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.noteLayout = noteLayout;
        this.text = text;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
