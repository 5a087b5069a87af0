/*
 * Data-binding implementation for a layout with two text inputs, five groups of picture container,
 * delete icon and label, and add and send buttons. The public constructor maps 25 slots, including
 * two included layouts, and the private constructor casts them into the base binding's fields. The
 * binding also owns two child bindings, rangeSlider and timePicker. Invalidation, pending checks
 * and execution are all forwarded to these children, so the whole tree is rebound together.
 * dirtyFlags is read and written under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public final class FeedbackBinding extends ParkingSessionBinding {

   /**
    * Describes the two includes: a toolbar layout placed in slot 2 under the view at index 0, and
    * a warning item placed in slot 3 under the view at index 1.
    */
   public static final ViewDataBinding.IncludedLayouts INCLUDES;
   /**
    * Maps view ids to slots 4 to 24. Slots 0 to 3 are not in this map: 0 is the root, 1 is found
    * by its binding tag, and 2 and 3 are the includes. Slot 23 (rl_send) is mapped but not passed
    * to the base constructor.
    */
   public static final SparseIntArray VIEWS_WITH_IDS;
   /**
    * Holds only this binding's own bits; the child bindings keep their own flags.
    */
   public long dirtyFlags;

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }

      // Each child runs its own pending bindings after this binding is marked clean.
      executeBindingsOn(this.timePicker);
      executeBindingsOn(this.rangeSlider);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }
      }

      // Pending if this binding or either child has pending work. The lock is released before the
      // children are asked.
      return this.timePicker.hasPendingBindings() || this.rangeSlider.hasPendingBindings();
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // The value 4 marks this binding dirty; the children are invalidated separately right
         // after.
         this.dirtyFlags = 4L;
      }

      this.timePicker.invalidateAll();
      this.rangeSlider.invalidateAll();
      this.requestRebind();
   }

   public FeedbackBinding(DataBindingComponent bindingComponent, View root) {
      // 25 is the number of view slots, indices 0 to 24.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 25, INCLUDES, VIEWS_WITH_IDS));
   }

   // Binds the views once and hands them to the base constructor.
   private FeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
      super(bindingComponent, root, (MaterialButton) views[21], (MaterialButton) views[24], (AppCompatEditText) views[4], (AppCompatEditText) views[5], (ImageView) views[7], (ImageView) views[10], (ImageView) views[13], (ImageView) views[16], (ImageView) views[19], (SessionDetailBinding) views[3], (ToolbarBinding) views[2], (LinearLayout) views[1], (LinearLayout) views[22], (LinearLayout) views[6], (LinearLayout) views[9], (LinearLayout) views[12], (LinearLayout) views[15], (LinearLayout) views[18], (TextView) views[8], (TextView) views[11], (TextView) views[14], (TextView) views[17], (TextView) views[20]);
      // -1 sets every bit, so the binding starts dirty before invalidateAll sets the value to 4.
      this.dirtyFlags = -1L;
      // Registers each included child binding with this one as its container. The null checks skip
      // a child that was not created.
      ViewDataBinding rangeSliderBinding = this.rangeSlider;
      if(rangeSliderBinding != null) {
         setContainedBinding(rangeSliderBinding);
      }
      ViewDataBinding timePickerBinding = this.timePicker;
      if(timePickerBinding != null) {
         setContainedBinding(timePickerBinding);
      }
      // Clears the layout tags that mapBindings used to find these views.
      this.summaryLayout.setTag((Object)null);
      ((RelativeLayout)views[0]).setTag((Object)null);
      // Tags the root view with this binding; invalidateAll then marks everything dirty and
      // requests the first rebind.
      this.setRootTag(root);
      this.invalidateAll();
   }

   static {
      INCLUDES = new ViewDataBinding.IncludedLayouts(25);
      // The first argument is the index of the parent view. The arrays give each include's layout
      // name, slot and layout resource.
      INCLUDES.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{2}, new int[]{LayoutRes.layout_toolbar});
      INCLUDES.setIncludes(1, new String[]{"item_warning"}, new int[]{3}, new int[]{LayoutRes.item_warning});
      VIEWS_WITH_IDS = new SparseIntArray();
      VIEWS_WITH_IDS.put(ViewIds.et_user_feedback, 4);
      VIEWS_WITH_IDS.put(ViewIds.et_email, 5);
      VIEWS_WITH_IDS.put(ViewIds.picture_1, 6);
      VIEWS_WITH_IDS.put(ViewIds.iv_delete_picture1, 7);
      VIEWS_WITH_IDS.put(ViewIds.tv_picture_1, 8);
      VIEWS_WITH_IDS.put(ViewIds.picture_2, 9);
      VIEWS_WITH_IDS.put(ViewIds.iv_delete_picture2, 10);
      VIEWS_WITH_IDS.put(ViewIds.tv_picture_2, 11);
      VIEWS_WITH_IDS.put(ViewIds.picture_3, 12);
      VIEWS_WITH_IDS.put(ViewIds.iv_delete_picture3, 13);
      VIEWS_WITH_IDS.put(ViewIds.tv_picture_3, 14);
      VIEWS_WITH_IDS.put(ViewIds.picture_4, 15);
      VIEWS_WITH_IDS.put(ViewIds.iv_delete_picture4, 16);
      VIEWS_WITH_IDS.put(ViewIds.tv_picture_4, 17);
      VIEWS_WITH_IDS.put(ViewIds.picture_5, 18);
      VIEWS_WITH_IDS.put(ViewIds.iv_delete_picture5, 19);
      VIEWS_WITH_IDS.put(ViewIds.tv_picture_5, 20);
      VIEWS_WITH_IDS.put(ViewIds.btn_add_picture, 21);
      VIEWS_WITH_IDS.put(ViewIds.ll_sending, 22);
      VIEWS_WITH_IDS.put(ViewIds.rl_send, 23);
      VIEWS_WITH_IDS.put(ViewIds.btn_send, 24);
   }
}
