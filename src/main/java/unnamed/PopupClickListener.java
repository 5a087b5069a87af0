package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

/**
 * A click anywhere on the row acts as a click on its value, which carries the popup's text as its
 * description, so a popup opened by the listener is anchored to the value.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final ParkingItemInfoLayout layout;
    public final String popupText;
    public final View.OnClickListener listener;

    public PopupClickListener(ParkingItemInfoLayout layout, String popupText, View.OnClickListener listener) {
        this.layout = layout;
        this.popupText = popupText;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        layout.value.setContentDescription(popupText);
        listener.onClick(layout.value);
    }
}
