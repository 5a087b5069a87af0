package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.activities.AnnouncementsDetailActivity;
import cz.pelvedex.praguepublictransport.models.Announcement;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the active announcements in a screen's banner: the first one's banner text as the title and
 * its text below it. A tap opens them all in AnnouncementsDetailActivity with request code 999, on
 * whose result BaseActivity loads the banner again (dismissed announcements then drop out). With no
 * active announcement the banner is hidden.
 */
public final class AnnouncementsCallback {
    public final BaseActivity activity;
    public final RelativeLayout layout;
    public final TextView title;
    public final TextView subtitle;

    public AnnouncementsCallback(BaseActivity activity, RelativeLayout layout, TextView title, TextView subtitle) {
        this.activity = activity;
        this.layout = layout;
        this.title = title;
        this.subtitle = subtitle;
    }

    public final void onLoaded(List<Announcement> alerts) {
        if (activity.isFinishing()) {
            return;
        }
        if (alerts == null || alerts.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        String language = AppState.instance.getLanguage();
        Announcement first = alerts.get(0);
        title.setText(first.getBannerDescription(language));
        if (subtitle != null) {
            subtitle.setText(first.getDescription(language));
        }
        final ArrayList<Announcement> all = new ArrayList<>(alerts);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult(new Intent(activity, AnnouncementsDetailActivity.class)
                        .putParcelableArrayListExtra("cz.pelvedex.praguepublictransport.EXTRA_ALERTS", all), 999);
            }
        });
        layout.setVisibility(View.VISIBLE);
    }
}
