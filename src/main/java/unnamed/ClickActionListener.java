/*
 * Click listener whose action code selects one of two behaviours and how the target and payload
 * are cast. Action 0 toggles the collapsible warning header in a list and stores the new state in
 * preferences; any other code opens the car detail screen through the fragment's result launcher.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import cz.pelvedex.praguepublictransport.activities.CarDetailActivity;
import cz.pelvedex.praguepublictransport.models.Car;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    public ClickActionListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View v) {
        switch(this.action) {
            case 0: {
                ListPresenter.WarningHeaderViewHolder holder = (ListPresenter.WarningHeaderViewHolder)this.target;
                AppPreferences preferences = (AppPreferences)this.payload;
                // Reads the same key written below, so the header keeps its state across clicks
                // and list rebinds.
                boolean isExpanded = preferences.getBoolean2("this_device_not_registered_warning_expanded", true);
                LinearLayout contentLayout = holder.contentLayout;
                if(isExpanded) {
                    ViewAnimations.collapse(contentLayout);
                }
                else {
                    ViewAnimations.expand(contentLayout);
                }

                // Example: stored true collapses the content, sets the icon to not expanded and
                // saves false.
                boolean newIsExpanded = !isExpanded;
                ViewAnimations.setIconExpanded(holder.expandIcon, newIsExpanded);
                preferences.getEditor().putBoolean("this_device_not_registered_warning_expanded", newIsExpanded).apply();
                return;
            }
            // Every action other than 0 lands here.
            default: {
                ParkingFragment fragment = (ParkingFragment)this.target;
                Car car = (Car)this.payload;
                fragment.resultLauncher.launch(CarDetailActivity.createIntent(fragment.context, car, false));
            }
        }
    }
}
