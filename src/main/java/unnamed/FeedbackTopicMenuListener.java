/*
 * Responds to a choice in a popup menu of feedback topics on a FeedbackActivity. The chosen item's
 * id is matched to a fixed topic key, which is stored on the activity; the matching label is then
 * shown and the submit control is enabled only while a topic is set.
 */
package unnamed;

import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.FeedbackActivity;

public final class FeedbackTopicMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final FeedbackActivity activity;

    public FeedbackTopicMenuListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i2 = FeedbackActivity.NONE;
        int itemId = menuItem.getItemId();
        int i = ViewIds.action_topic_connection_results;
        FeedbackActivity feedbackActivity = this.activity;
        // An id outside the seven topic items matches nothing, so the previously stored topic
        // stays in place.
        if (itemId == i) {
            feedbackActivity.topic = "connectionResults";
        } else {
            if (itemId == ViewIds.action_topic_departure_results) {
                feedbackActivity.topic = "departureResults";
            } else {
                if (itemId == ViewIds.action_topic_ticket_purchase) {
                    feedbackActivity.topic = "ticketPurchase";
                } else {
                    if (itemId == ViewIds.action_topic_parking) {
                        feedbackActivity.topic = "parking";
                    } else {
                        if (itemId == ViewIds.action_topic_map) {
                            feedbackActivity.topic = "map";
                        } else {
                            if (itemId == ViewIds.action_topic_account) {
                                feedbackActivity.topic = "account";
                            } else {
                                if (itemId == ViewIds.action_topic_other) {
                                    feedbackActivity.topic = "other";
                                }
                            }
                        }
                    }
                }
            }
        }
        feedbackActivity.binding.fourthLabel.setText(FeedbackActivity.getTopicLabel(feedbackActivity, feedbackActivity.topic));
        boolean z = false;
        // TextUtils.isEmpty treats null and the empty string alike, so submitting stays disabled
        // until some topic has been picked.
        if (!TextUtils.isEmpty(feedbackActivity.topic)) {
            z = true;
        }
        feedbackActivity.setSubmitEnabled(z);
        // Returning true tells the popup menu the click was handled.
        return true;
    }
}
