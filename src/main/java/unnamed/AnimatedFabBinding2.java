package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.AnimatedFab;

public final class AnimatedFabBinding2 extends AnimatedFabBinding {
    public static final ViewDataBinding.IncludedLayouts bindingIncludes;
    public static final SparseIntArray sparseIds;
    public long dirtyFlags;

    static {
        // Six binding slots; slot 1 hosts the included layout_banners, bound at index 2.
        bindingIncludes = new ViewDataBinding.IncludedLayouts(6);
        bindingIncludes.setIncludes(1, new String[]{"layout_banners"}, new int[]{2}, new int[]{LayoutRes.layout_banners});
        sparseIds = new SparseIntArray();
        // Indices 3 to 5 follow the slots taken by the include.
        sparseIds.put(ViewIds.fl_container, 3);
        sparseIds.put(ViewIds.fab, 4);
        sparseIds.put(ViewIds.overlay, 5);
    }

    public AnimatedFabBinding2(DataBindingComponent component, View view, AnimatedFab animatedFab, HeaderBinding headerBinding) {
        super(component, view, animatedFab, headerBinding);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }

        this.contentLayout.g();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
        }

        // Still pending while the include has pending bindings, even when this binding's own flags
        // are clear.
        if(this.contentLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This binding's own flag is 2; the include keeps its flags separately.
            this.dirtyFlags = 2;
        }

        // Invalidate the include first, so the requested rebind covers both layouts.
        this.contentLayout.invalidateAll();
        this.requestRebind();
    }
}
