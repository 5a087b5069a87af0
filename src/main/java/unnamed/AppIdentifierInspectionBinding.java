package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Binds the fragment_app_identifier_inspection layout.
 */
public final class AppIdentifierInspectionBinding extends FragmentAppIdentifierInspectionBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, new String[]{"layout_alive_app_button"}, new int[]{9}, new int[]{LayoutRes.layout_alive_app_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.pb_loading, 1);
        sViewsWithIds.put(ViewIds.ll_container, 2);
        sViewsWithIds.put(ViewIds.tv_name, 3);
        sViewsWithIds.put(ViewIds.iv_qr_code, 4);
        sViewsWithIds.put(ViewIds.tv_text, 5);
        sViewsWithIds.put(ViewIds.ll_action_btns, 6);
        sViewsWithIds.put(ViewIds.tv_warning_text, 7);
        sViewsWithIds.put(ViewIds.layout_btn_isic, 8);
        sViewsWithIds.put(ViewIds.rv_passes, 10);
        sViewsWithIds.put(ViewIds.fl_container, 11);
        sViewsWithIds.put(ViewIds.btn_end_route, 12);
        sViewsWithIds.put(ViewIds.ll_second_information, 13);
        sViewsWithIds.put(ViewIds.btn_passes_inspection_warning_action, 14);
        sViewsWithIds.put(ViewIds.layout_error, 15);
        sViewsWithIds.put(ViewIds.iv_error, 16);
        sViewsWithIds.put(ViewIds.tv_error_title, 17);
        sViewsWithIds.put(ViewIds.tv_error_action, 18);
    }

    public AppIdentifierInspectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private AppIdentifierInspectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (SwipeRefreshLayout) bindings[0],
                (CustomProgressBar) bindings[1],
                (LinearLayout) bindings[2],
                (TextView) bindings[3],
                (ImageView) bindings[4],
                (TextView) bindings[5],
                (LinearLayout) bindings[6],
                (TextView) bindings[7],
                (LinearLayout) bindings[8],
                (IsicValueBinding) bindings[9],
                (RecyclerView) bindings[10],
                (FrameLayout) bindings[11],
                (Button) bindings[12],
                (FrameLayout) bindings[13],
                (Button) bindings[14],
                (LinearLayout) bindings[15],
                (ImageView) bindings[16],
                (TextView) bindings[17],
                (Button) bindings[18]);
        setContainedBinding(this.isicInfo);
        ((SwipeRefreshLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        isicInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return isicInfo.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(isicInfo);
    }
}
