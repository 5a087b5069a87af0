/*
 * Data-binding class for a guide screen whose views carry no bound expressions, so the only state
 * is a dirty flag saying whether a rebind is pending. The constructor resolves the layout's views
 * once. invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. All three take the object's lock, so the flag is read and written
 * consistently across threads.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class GuideHowItWorksBinding extends AbstractViewBinding {
    /**
     * Maps view IDs to slots in the array filled by mapBindings; slot 0 is the root and is not
     * listed.
     */
    public static final SparseIntArray idToIndex;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idToIndex = sparseIntArray;
        sparseIntArray.put(ViewIds.iv_guide_how_it_works_background, 1);
        idToIndex.put(ViewIds.ll_guide_welcome_info, 2);
        idToIndex.put(ViewIds.tv_guide_how_it_works_title, 3);
        idToIndex.put(ViewIds.tv_guide_how_it_works_description, 4);
        idToIndex.put(ViewIds.iv_guide_how_it_works_description, 5);
        idToIndex.put(ViewIds.tv_guide_how_it_works_skip_placeholder, 6);
        idToIndex.put(ViewIds.ll_guide_welcome_btns_placeholder, 7);
        idToIndex.put(ViewIds.btn_guide_how_it_works_bottom_spacer, 8);
    }

    public GuideHowItWorksBinding(DataBindingComponent defaultComponent, View root) {
        super(defaultComponent, root, 0);
        // Set to all ones here, then replaced by 1 when invalidateAll runs at the end of the
        // constructor; either way, nonzero means a rebind is pending.
        this.mDirtyFlags = -1;
        // The 9 is the slot count: the root at index 0 plus the eight mapped IDs.
        Object[] objArr = ViewDataBinding.mapBindings(defaultComponent, root, 9, null, idToIndex);
        View view2 = (View) objArr[8];
        ImageView imageView3 = (ImageView) objArr[1];
        ImageView imageView = (ImageView) objArr[5];
        LinearLayout linearLayout = (LinearLayout) objArr[7];
        LinearLayout linearLayout2 = (LinearLayout) objArr[2];
        TextView textView = (TextView) objArr[4];
        TextView textView2 = (TextView) objArr[6];
        TextView textView3 = (TextView) objArr[3];
        RelativeLayout relativeLayout = (RelativeLayout) objArr[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        relativeLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
