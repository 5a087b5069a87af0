package unnamed;

import android.widget.Toast;

/**
 * Shows a message as a toast of the given length (Toast.LENGTH_SHORT or LENGTH_LONG), posted to
 * the UI thread by BaseActivity.showMessageOnUiThread. Nothing shows once the activity finishes.
 */
public final class ShowMessageRunnable implements Runnable {
    public final BaseActivity activity;
    public final String message;
    public final int duration;

    public ShowMessageRunnable(BaseActivity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, message, duration).show();
        }
    }
}
