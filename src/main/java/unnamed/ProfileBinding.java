/*
 * Data binding for a profile layout. The static tables tell ViewDataBinding.mapBindings where to
 * find 23 views, and the constructor hands them to DepartureBinding and registers three included
 * bindings. The dirty-flag methods keep this binding and those included ones in step.
 * invalidateAll marks everything dirty and requests a rebind. executeBindings clears the flag and
 * runs each included binding. hasPendingBindings reports work while any of the four still has
 * some. mDirtyFlags is read and written under the object's lock in these three methods.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CircleImageView;

public final class ProfileBinding extends DepartureBinding  {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll() then sets it to 8.
     */
    public long mDirtyFlags = -1L;
    
    static {
        // 23 is the total number of binding slots. Each setIncludes gives the parent slot, the
        // included layout name, the slot its binding takes and its layout resource; for example,
        // layout_toolbar inside slot 0 takes slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{3}, new int[]{LayoutRes.layout_toolbar});
        sIncludes.setIncludes(1, new String[]{"item_warning"}, new int[]{4}, new int[]{LayoutRes.item_warning});
        sIncludes.setIncludes(2, new String[]{"layout_alive_app_button"}, new int[]{5}, new int[]{LayoutRes.layout_alive_app_button});
        // Views found by id rather than by tag, each mapped to a fixed slot from 6 to 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.shadow_tts_1, 6);
        sViewsWithIds.put(ViewIds.swipe_refresh_layout, 7);
        sViewsWithIds.put(ViewIds.fr_info, 8);
        sViewsWithIds.put(ViewIds.cv_profile_info, 9);
        sViewsWithIds.put(ViewIds.tv_user_email, 10);
        sViewsWithIds.put(ViewIds.tv_user_name, 11);
        sViewsWithIds.put(ViewIds.fl_profile_photo, 12);
        sViewsWithIds.put(ViewIds.iv_profile_photo, 13);
        sViewsWithIds.put(ViewIds.iv_photo_status, 14);
        sViewsWithIds.put(ViewIds.tv_profile_birthdate_value, 15);
        sViewsWithIds.put(ViewIds.tv_isic_value_placeholder, 16);
        sViewsWithIds.put(ViewIds.tv_profile_phone_number_value, 17);
        sViewsWithIds.put(ViewIds.tv_profile_support_phrase_value, 18);
        sViewsWithIds.put(ViewIds.tv_profile_tariff_categories, 19);
        sViewsWithIds.put(ViewIds.rl_profile_logged_out, 20);
        sViewsWithIds.put(ViewIds.fl_profile_log_in, 21);
        sViewsWithIds.put(ViewIds.btn_profile_log_in, 22);
    }
    
    public ProfileBinding(DataBindingComponent component, View root) {
        // mapBindings fills a 23-slot array indexed as in the static tables, and the private
        // constructor unpacks it.
        this(component, root, ViewDataBinding.mapBindings(component, root, 23, sIncludes, sViewsWithIds));
    }
    
    private ProfileBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Each cast must match the view type in that slot. The included bindings come from slots
        // 3, 4 and 5.
        super(component, root, (Button)bindings[22], (FrameLayout)bindings[12], (ImageView)bindings[14], (CircleImageView)bindings[13], (LayoutAliveAppButtonBinding)bindings[5], (SessionDetailBinding)bindings[4], (ToolbarBinding)bindings[3], (LinearLayout)bindings[1], (RelativeLayout)bindings[20], (SwipeRefreshLayout)bindings[7], (TextView)bindings[16], (TextView)bindings[15], (TextView)bindings[17], (TextView)bindings[18], (TextView)bindings[19], (TextView)bindings[10], (TextView)bindings[11]);
        CardView profileInfoCard = (CardView)bindings[9];
        FrameLayout logInLayout = (FrameLayout)bindings[21];
        FrameLayout infoLayout = (FrameLayout)bindings[8];
        View shadowView = (View)bindings[6];
        // Each included binding that mapBindings produced is registered with setContainedBinding;
        // a missing one is skipped.
        ViewDataBinding headerBinding = this.headerBindingTwo;
        if (headerBinding != null) {
            setContainedBinding(headerBinding);
        }
        ViewDataBinding summary = this.summaryBinding;
        if (summary != null) {
            setContainedBinding(summary);
        }
        ViewDataBinding toolbarBinding = this.toolbarBindingTwo;
        if (toolbarBinding != null) {
            setContainedBinding(toolbarBinding);
        }
        // Clears the tags on listLayout and on the views in slots 0 and 2 once mapping is done.
        this.listLayout.setTag(null);
        ((RelativeLayout)bindings[0]).setTag(null);
        ((LinearLayout)bindings[2]).setTag(null);
        this.setRootTag(root);
        // Sets the dirty flags to 8 and passes invalidateAll() on to the included bindings before requestRebind().
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        // Executing only resets the flag and runs the three included bindings; nothing else is
        // bound at this level.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.toolbarBindingTwo);
        executeBindingsOn(this.summaryBinding);
        executeBindingsOn(this.headerBindingTwo);
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag counts as pending: it is 8 after invalidateAll and 0 after
            // executeBindings.
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Checked in turn; the first included binding with pending work settles the answer.
        if(this.toolbarBindingTwo.hasPendingBindings()) {
            return true;
        }
        if(this.summaryBinding.hasPendingBindings()) {
            return true;
        }
        if(this.headerBindingTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 8L;
        }
        // The included bindings are invalidated too, so hasPendingBindings stays true until they
        // have executed.
        this.toolbarBindingTwo.invalidateAll();
        this.summaryBinding.invalidateAll();
        this.headerBindingTwo.invalidateAll();
        // Schedules executeBindings rather than running it now.
        this.requestRebind();
    }
}
