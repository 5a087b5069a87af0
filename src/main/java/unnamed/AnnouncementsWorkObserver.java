/*
 * Holds the banner's layout and text views so that every reload fills the same views that were set
 * up first. Only the first WorkInfo in each update that LiveData delivers is looked at.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.List;

/**
 * Loads the announcement banner again each time the announcements worker has stored a new
 * download.
 */
public final class AnnouncementsWorkObserver implements Observer<List<WorkInfo>> {
    public final BaseActivity activity;
    public final RelativeLayout layout;
    public final TextView title;
    public final TextView subtitle;

    public AnnouncementsWorkObserver(BaseActivity activity, RelativeLayout layout, TextView title, TextView subtitle) {
        this.activity = activity;
        this.layout = layout;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final void onChanged(List<WorkInfo> infos) {
        // A null or empty list, or any state other than SUCCEEDED (enqueued, running, failed,
        // cancelled), leaves the banner as it is.
        if (infos != null && !infos.isEmpty() && infos.get(0).getState() == WorkInfo.State.SUCCEEDED) {
            activity.observeAnnouncements(layout, title, subtitle);
        }
    }
}
