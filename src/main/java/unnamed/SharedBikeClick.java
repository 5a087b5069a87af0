/*
 * onClick switches on kind: 2 builds and shows the topic menu, 4 forwards the view to the
 * notification settings, and every other kind toggles shared bikes in the search.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.FeedbackActivity;

/**
 * kind 2: the feedback's topic field offers the topics in a menu; kind 4: the parking expiry
 * switch of the notification settings; kind 6: the search's shared bike toggle.
 */
public final class SharedBikeClick implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SharedBikeClick(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // The default branch takes every kind other than 2 and 4, so target must be a
        // SearchFragment for each of them.
        switch (kind) {
            case 2: {
                FeedbackActivity activity = (FeedbackActivity) target;
                PopupMenu popup = new PopupMenu(activity, view);
                Menu menu = popup.getMenu();
                // The fourth argument is the menu order, 0 to 6, which fixes the topics' order on
                // screen; the ViewIds topic actions are the ids FeedbackTopicMenuListener
                // receives.
                menu.add(Menu.NONE, ViewIds.action_topic_connection_results, 0, FeedbackActivity.getTopicLabel(activity, "connectionResults"));
                menu.add(Menu.NONE, ViewIds.action_topic_departure_results, 1, FeedbackActivity.getTopicLabel(activity, "departureResults"));
                menu.add(Menu.NONE, ViewIds.action_topic_ticket_purchase, 2, FeedbackActivity.getTopicLabel(activity, "ticketPurchase"));
                menu.add(Menu.NONE, ViewIds.action_topic_parking, 3, FeedbackActivity.getTopicLabel(activity, "parking"));
                menu.add(Menu.NONE, ViewIds.action_topic_map, 4, FeedbackActivity.getTopicLabel(activity, "map"));
                menu.add(Menu.NONE, ViewIds.action_topic_account, 5, FeedbackActivity.getTopicLabel(activity, "account"));
                menu.add(Menu.NONE, ViewIds.action_topic_other, 6, FeedbackActivity.getTopicLabel(activity, "other"));
                popup.setOnMenuItemClickListener(new FeedbackTopicMenuListener(activity));
                popup.show();
                break;
            }
            case 4:
                ((NotificationSettingsFragment) target).onSwitchToggled(view);
                break;
            default: {
                SearchFragment fragment = (SearchFragment) target;
                // Both calls use the same SHARED_BIKE key; styling runs after the toggle, on the
                // clicked ImageView with the bike icon.
                fragment.toggleTransportMode("SHARED_BIKE");
                fragment.styleTransportToggle((ImageView) view, DrawableResources2.ic_bike, "SHARED_BIKE");
                break;
            }
        }
    }
}
