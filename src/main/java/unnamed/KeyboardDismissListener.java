/*
 * When the editor action id is 3 (EditorInfo.IME_ACTION_SEARCH), hides the soft keyboard for the
 * holder's edit text, clears its focus and consumes the event. Any other action returns false, so
 * the default handling still runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public final class KeyboardDismissListener implements TextView.OnEditorActionListener {
    public final StopsFilterAdapter.ViewHolder holder;

    public KeyboardDismissListener(StopsFilterAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 3) {
            StopsFilterAdapter.ViewHolder holder = this.holder;
            BaseRecyclerAdapter adapter = holder.this$0;
            ViewDataBinding binding = holder.binding;
            InputMethodManager inputMethodManager = (InputMethodManager) adapter.context.getSystemService("input_method");
            // getSystemService can return null; in that case the keyboard is not hidden, but focus
            // is still cleared.
            if (inputMethodManager != null) {
                // The holder's binding is assumed to be a SettingsSwitchesBinding; any other
                // binding type throws ClassCastException here.
                inputMethodManager.hideSoftInputFromWindow(((SettingsSwitchesBinding) binding).editText.getWindowToken(), 0);
            }
            ((SettingsSwitchesBinding) binding).editText.clearFocus();
            return true;
        } else {
            return false;
        }
    }
}
