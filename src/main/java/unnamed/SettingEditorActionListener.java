/*
 * Commits a number typed into a setting field when the keyboard's done action fires. The bounds
 * and listener are fixed when the listener is built, and the text is read only at the moment of
 * the action.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

public final class SettingEditorActionListener implements TextView.OnEditorActionListener {
    public final RopidEditableSettingView settingView;
    public final float start;
    /**
     * Together with start, these bounds are final and passed unchanged to every commit.
     */
    public final float end;
    public final RopidEditableSettingView.NumberInputListener listener;

    public SettingEditorActionListener(RopidEditableSettingView settingView, float startValue, float endValue, RopidEditableSettingView.NumberInputListener numberListener)  {
        super();
        this.settingView = settingView;
        this.start = startValue;
        this.end = endValue;
        this.listener = numberListener;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int ignored = RopidEditableSettingView.DEFAULT_INT;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            RopidEditableSettingView view = this.settingView;
            // Reads the field's text at action time, so the commit gets whatever the user has
            // typed, including an empty string.
            String text = view.numberInput.getText().toString();
            float startValue = this.start;
            float endValue = this.end;
            RopidEditableSettingView.NumberInputListener numberListener = this.listener;
            view.commitNumberInput(startValue, endValue, text, numberListener);
            // Returning true consumes the done action, so the editor does not handle it again.
            return true;
        } else {
            // Any other action is left to the editor's default handling.
            return false;
        }
    }

}
