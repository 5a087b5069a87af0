package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.view.RopidEditableSettingView;

/**
 * A click anywhere on the setting row acts as a click on its value, so a popup opened by the
 * listener is anchored to the value.
 */
public final class PopupLayoutClickListener implements View.OnClickListener {
    public final RopidEditableSettingView settingView;
    public final View.OnClickListener listener;

    public PopupLayoutClickListener(RopidEditableSettingView settingView, View.OnClickListener listener) {
        this.settingView = settingView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(settingView.valueView);
    }
}
