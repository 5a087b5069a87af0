/*
 * Holds the setting view, the bounds and the number listener, and on focus loss hands the input's
 * current text with them to commitNumberInput.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

/**
 * Commits the typed number, bounded by start and end, when the number input loses focus.
 */
public final class SettingFocusChangeListener implements View.OnFocusChangeListener {
    public final RopidEditableSettingView settingView;
    public final float start;
    public final float end;
    public final RopidEditableSettingView.NumberInputListener listener;

    public SettingFocusChangeListener(RopidEditableSettingView settingView, float startValue, float endValue, RopidEditableSettingView.NumberInputListener numberListener) {
        this.settingView = settingView;
        this.start = startValue;
        this.end = endValue;
        this.listener = numberListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing; the text is read only when the field is left, so it is
        // whatever was typed up to then.
        if (!hasFocus) {
            settingView.commitNumberInput(start, end, settingView.numberInput.getText().toString(), listener);
        }
    }
}
