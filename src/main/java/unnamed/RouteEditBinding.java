package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public final class RouteEditBinding extends EditableSettingsBinding {

    public static final ViewDataBinding.c INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long mDirtyFlags;
    public final ToolbarBinding includedLayout;

    public RouteEditBinding(v80 bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.n(bindingComponent, view, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private RouteEditBinding(v80 bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (RopidEditableSettingView) bindings[4], (RopidEditableSettingView) bindings[3], (RopidEditableSettingView) bindings[5], (RopidEditableSettingView) bindings[7], (RopidEditableSettingView) bindings[6]);
        this.mDirtyFlags = -1L;
        ScrollView scrollView = (ScrollView) bindings[2];
        ToolbarBinding mboundView1 = (ToolbarBinding) bindings[1];
        this.includedLayout = mboundView1;
        if (mboundView1 != null) {
            this.includedLayout.j = this;
        }
        ((LinearLayout) bindings[0]).setTag(null);
        q(view);
        k();
    }

    @Override
    public final void f() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        this.includedLayout.g();
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedLayout.i()) {
            return true;
        }
        return false;
    }

    @Override
    public final void k() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        this.includedLayout.k();
        o();
    }

    static {
        ViewDataBinding.c includes = new ViewDataBinding.c(8);
        INCLUDES = includes;
        includes.a(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        SparseIntArray viewsWithIds = new SparseIntArray();
        VIEWS_WITH_IDS = viewsWithIds;
        viewsWithIds.put(R.id.scroll_view, 2);
        VIEWS_WITH_IDS.put(R.id.edt_departure_time, 3);
        VIEWS_WITH_IDS.put(R.id.edt_arrival_time, 4);
        VIEWS_WITH_IDS.put(R.id.edt_price, 5);
        VIEWS_WITH_IDS.put(R.id.edt_route_time, 6);
        VIEWS_WITH_IDS.put(R.id.edt_route_length, 7);
    }
}
