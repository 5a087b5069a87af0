/*
 * Focus listener that hides the soft keyboard when focus changes, unless one of the given text
 * fields still holds focus.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class HideKeyboardOnFocusLoss implements View.OnFocusChangeListener {
  public final EditText[] editTexts;

  public HideKeyboardOnFocusLoss(EditText[] editTexts) {
    this.editTexts = editTexts;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    EditText[] editTexts = this.editTexts;
    // If focus moves from one field of the group to another, the method returns early and the
    // keyboard stays open.
    for (EditText editText : editTexts) {
      if (editText.hasFocus()) {
        return;
      }
    }

    // No input method manager means nothing is hidden.
    InputMethodManager imm = ViewInsetsHelper.getInputMethodManager(view);
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
