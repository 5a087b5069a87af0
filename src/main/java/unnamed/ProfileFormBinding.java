/*
 * A form binding for the profile screen with no bound variables. The static table gives each
 * layout view id an index from 1 to 23. mDirtyFlags records whether a rebind is pending:
 * invalidateAll sets it and asks for a rebind, hasPendingBindings reports it, and executeBindings
 * only clears it, because there is no data to push into the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.databinding.DataBindingComponent;
public final class ProfileFormBinding extends AbstractFormBinding {

  public static final SparseIntArray sViewsWithIds;
  /**
   * Only 0 or 1 is ever stored here; it is read and written only while holding this object's lock.
   */
  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    // The ids come in pairs, a tiet_ layout and then its et_ field, numbered one after another;
    // for example tiet_email is 18 and et_email is 19.
    sViewsWithIds.put(ViewIds.layout_app_bar, 1);
    sViewsWithIds.put(ViewIds.status_bar_scrim, 2);
    sViewsWithIds.put(ViewIds.toolbar, 3);
    sViewsWithIds.put(ViewIds.tiet_title, 4);
    sViewsWithIds.put(ViewIds.et_title, 5);
    sViewsWithIds.put(ViewIds.tiet_first_name, 6);
    sViewsWithIds.put(ViewIds.et_first_name, 7);
    sViewsWithIds.put(ViewIds.tiet_middle_name, 8);
    sViewsWithIds.put(ViewIds.et_middle_name, 9);
    sViewsWithIds.put(ViewIds.tiet_last_name, 10);
    sViewsWithIds.put(ViewIds.et_last_name, 11);
    sViewsWithIds.put(ViewIds.tiet_birthdate, 12);
    sViewsWithIds.put(ViewIds.et_birthdate, 13);
    sViewsWithIds.put(ViewIds.tiet_isic, 14);
    sViewsWithIds.put(ViewIds.et_isic, 15);
    sViewsWithIds.put(ViewIds.tiet_phone_number, 16);
    sViewsWithIds.put(ViewIds.et_phone_number, 17);
    sViewsWithIds.put(ViewIds.tiet_email, 18);
    sViewsWithIds.put(ViewIds.et_email, 19);
    sViewsWithIds.put(ViewIds.tiet_communication_password, 20);
    sViewsWithIds.put(ViewIds.et_communication_password, 21);
    sViewsWithIds.put(ViewIds.fl_btn_save, 22);
    sViewsWithIds.put(ViewIds.btn_save, 23);
  }

  public ProfileFormBinding(DataBindingComponent bindingComponent, View root,
      Button button, AppCompatEditText titleEditText,
      AppCompatEditText firstNameEditText, AppCompatEditText middleNameEditText, AppCompatEditText lastNameEditText,
      AppCompatEditText birthdateEditText, AppCompatEditText isicEditText, AppCompatEditText phoneEditText,
      AppCompatEditText emailEditText, AppCompatEditText passwordEditText) {
    // Every view is handed to the base class; this class keeps none of them itself.
    super(bindingComponent, root, button, titleEditText,
        firstNameEditText, middleNameEditText, lastNameEditText, birthdateEditText, isicEditText, phoneEditText,
        emailEditText, passwordEditText);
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    // The rebind request is made after the lock is released, so whatever runs the rebind can take
    // the lock again in executeBindings.
    requestRebind();
  }
}
