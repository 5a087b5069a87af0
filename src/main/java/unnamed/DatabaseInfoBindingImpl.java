/*
 * Maps the database info layout. mapBindings fills a 17-slot array: slot 0 holds the ScrollView
 * root and slots 1 to 16 hold the views whose ids sViewsWithIds lists. The private constructor
 * casts each slot to the type the base constructor expects, in the same order. A dirty flag
 * records whether a rebind is owed, and executeBindings only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the fragment_database_info layout.
 */
public final class DatabaseInfoBindingImpl extends DatabaseInfoBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // These slot numbers decide which constructor argument each view becomes. For example,
        // slot 2 (the update interval layout) goes in as the menu anchor, and slot 3
        // (ll_database_info) goes in as the update interval row.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.btn_update_database, 1);
        sViewsWithIds.put(ViewIds.ll_database_info_update_interval, 2);
        sViewsWithIds.put(ViewIds.ll_database_info, 3);
        sViewsWithIds.put(ViewIds.tv_database_update_check_value, 4);
        sViewsWithIds.put(ViewIds.tv_database_stops_size_value, 5);
        sViewsWithIds.put(ViewIds.tv_database_stops_date_value, 6);
        sViewsWithIds.put(ViewIds.tv_database_points_size_value, 7);
        sViewsWithIds.put(ViewIds.tv_database_points_date_value, 8);
        sViewsWithIds.put(ViewIds.tv_database_parking_size_value, 9);
        sViewsWithIds.put(ViewIds.tv_database_parking_date_value, 10);
        sViewsWithIds.put(ViewIds.tv_database_products_size_value, 11);
        sViewsWithIds.put(ViewIds.tv_database_products_date_value, 12);
        sViewsWithIds.put(ViewIds.tv_database_ipt_size_value, 13);
        sViewsWithIds.put(ViewIds.tv_database_ipt_date_value, 14);
        sViewsWithIds.put(ViewIds.tv_database_ipt_settings_size_value, 15);
        sViewsWithIds.put(ViewIds.tv_database_ipt_settings_date_value, 16);
    }

    public DatabaseInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The null argument means this layout includes no other layouts, so there is no include
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private DatabaseInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1],
                (View) bindings[2],
                (LinearLayout) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[16]);
        ((ScrollView) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so a first bind is scheduled right after
        // construction.
        invalidateAll();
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
            // Any set bit, including the initial -1, means a bind is still owed.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole bind, since there is nothing else to evaluate.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
