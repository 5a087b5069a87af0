package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.List;

/**
 * Checks the account photo warning again each time the account worker has succeeded, since the
 * worker refreshes the stored account and its photo status.
 */
public final class AccountWorkObserver implements Observer<List<WorkInfo>> {
    public final BaseActivity activity;
    public final RelativeLayout layout;
    public final TextView text;

    public AccountWorkObserver(BaseActivity activity, RelativeLayout layout, TextView text) {
        this.activity = activity;
        this.layout = layout;
        this.text = text;
    }

    @Override
    public final void onChanged(List<WorkInfo> infos) {
        if (infos != null && !infos.isEmpty() && infos.get(0).getState() == WorkInfo.State.SUCCEEDED) {
            activity.setupAccountPhotoWarning(layout, text);
        }
    }
}
