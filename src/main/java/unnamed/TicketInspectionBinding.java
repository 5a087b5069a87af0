/*
 * Data binding class for the ticket inspection layout. It maps 26 view ids to slots 1 to 26 of a
 * bindings array and casts each slot to its view type for the superclass. It also keeps a dirty
 * flag that is set on invalidation and cleared when bindings execute. The public constructor runs
 * mapBindings with sViewsWithIds before the private one casts the slots.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the fragment_ticket_inspection layout.
 */
public final class TicketInspectionBinding extends FragmentTicketInspectionBinding {
    /**
     * Maps each view id to its slot in the bindings array. Each slot number must match the index
     * the private constructor casts, or the cast throws a ClassCastException or passes the wrong
     * view.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so a new binding reports pending work even before invalidateAll sets it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.btn_activate_immediately, 1);
        sViewsWithIds.put(ViewIds.tv_activate_immediately_description, 2);
        sViewsWithIds.put(ViewIds.tv_destination, 3);
        sViewsWithIds.put(ViewIds.tv_info_text, 4);
        sViewsWithIds.put(ViewIds.et_promo_code, 5);
        sViewsWithIds.put(ViewIds.tv_parking_duration_max, 6);
        sViewsWithIds.put(ViewIds.tv_ticket_duration_top, 7);
        sViewsWithIds.put(ViewIds.tv_ticket_expiration, 8);
        sViewsWithIds.put(ViewIds.iv_image, 9);
        sViewsWithIds.put(ViewIds.iv_second_information, 10);
        sViewsWithIds.put(ViewIds.tv_time, 11);
        sViewsWithIds.put(ViewIds.rl_notice, 12);
        sViewsWithIds.put(ViewIds.tv_ticket_notice, 13);
        sViewsWithIds.put(ViewIds.layout_qr_code, 14);
        sViewsWithIds.put(ViewIds.tv_pass_product_type, 15);
        sViewsWithIds.put(ViewIds.iv_qr_code, 16);
        sViewsWithIds.put(ViewIds.iv_qr_code_small, 17);
        sViewsWithIds.put(ViewIds.layout_main_ticket, 18);
        sViewsWithIds.put(ViewIds.tv_ticket_type, 19);
        sViewsWithIds.put(ViewIds.tv_ticket_valid_from_to_top, 20);
        sViewsWithIds.put(ViewIds.tv_ticket_valid_from_to_bottom, 21);
        sViewsWithIds.put(ViewIds.tv_valid_since_title, 22);
        sViewsWithIds.put(ViewIds.progress_bar, 23);
        sViewsWithIds.put(ViewIds.tv_progress, 24);
        sViewsWithIds.put(ViewIds.tv_validity_title, 25);
        sViewsWithIds.put(ViewIds.ll_activate_immediately, 26);
    }

    public TicketInspectionBinding(DataBindingComponent bindingComponent, View root) {
        // Uses 27 slots: slot 0 for the ScrollView root plus the 26 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
    }

    private TicketInspectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (ViewAnimator) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (ImageView) bindings[9],
                (ImageView) bindings[10],
                (TextView) bindings[11],
                (RelativeLayout) bindings[12],
                (TextView) bindings[13],
                (LinearLayout) bindings[14],
                (TextView) bindings[15],
                (ImageView) bindings[16],
                (ImageView) bindings[17],
                (LinearLayout) bindings[18],
                (TextView) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[21],
                (TextView) bindings[22],
                (ProgressBar) bindings[23],
                (TextView) bindings[24],
                (TextView) bindings[25],
                (LinearLayout) bindings[26]);
        ((ScrollView) bindings[0]).setTag(null);
        // The root's own tag is cleared first. Then setRootTag stores this binding on the root, so
        // it can be looked up from the view.
        setRootTag(root);
        // Marks everything dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the reset in executeBindings.
        // requestRebind stays outside the lock.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag. No view is written here, so a rebind changes nothing visible in
        // the layout.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
