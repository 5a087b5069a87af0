/*
 * Data binding for the zone selection screen: the constructor maps the inflated views into fixed
 * slots, passes the kept ones to LabelBinding and tags the root. No variables are bound, so the
 * binding lifecycle only tracks a dirty flag under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.view.RopidLabelView;

public final class ZonesSelectionBinding
extends LabelBinding {
    /**
     * Maps each view ID to its slot in the array built by mapBindings; slot 0 holds the root view,
     * which is why 15 slots are requested.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Starts with every bit set, so a binding counts as pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(R.id.layout_app_bar, 1);
        VIEWS_WITH_IDS.put(R.id.status_bar_scrim, 2);
        VIEWS_WITH_IDS.put(R.id.toolbar, 3);
        VIEWS_WITH_IDS.put(R.id.ll_container, 4);
        VIEWS_WITH_IDS.put(R.id.cv_zones, 5);
        VIEWS_WITH_IDS.put(R.id.label_prague, 6);
        VIEWS_WITH_IDS.put(R.id.divider_prague, 7);
        VIEWS_WITH_IDS.put(R.id.ll_prague_zones, 8);
        VIEWS_WITH_IDS.put(R.id.label_region, 9);
        VIEWS_WITH_IDS.put(R.id.divider_region, 10);
        VIEWS_WITH_IDS.put(R.id.ll_region_zones, 11);
        VIEWS_WITH_IDS.put(R.id.shadow_tts_1, 12);
        VIEWS_WITH_IDS.put(R.id.fl_choose, 13);
        VIEWS_WITH_IDS.put(R.id.btn_choose, 14);
    }

    public ZonesSelectionBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 15, null, VIEWS_WITH_IDS));
    }

    private ZonesSelectionBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot numbers follow VIEWS_WITH_IDS; for example slot 14 is the choose button and slots 8
        // and 11 are the two zone lists.
        super(dataBindingComponent, view, (Button) bindings[14], (View) bindings[7], (View) bindings[10], (RopidLabelView) bindings[6], (RopidLabelView) bindings[9], (LinearLayout) bindings[8], (LinearLayout) bindings[11]);
        // Views of the layout that are not kept as fields
        CardView cvZones = (CardView) bindings[5];
        FrameLayout flChoose = (FrameLayout) bindings[13];
        AppBarLayout layoutAppBar = (AppBarLayout) bindings[1];
        LinearLayout llContainer = (LinearLayout) bindings[4];
        View shadowTts1 = (View) bindings[12];
        View statusBarScrim = (View) bindings[2];
        Toolbar toolbar = (Toolbar) bindings[3];
        ((RelativeLayout) bindings[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With nothing bound, executing only clears the flags, which turns hasPendingBindings
            // false.
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            long l = 1L;
            // Overwrites rather than ORs, leaving exactly one pending bit.
            this.mDirtyFlags = l;
        }
        // Called outside the lock so the rebind request does not hold this binding's monitor.
        this.requestRebind();
    }
}
