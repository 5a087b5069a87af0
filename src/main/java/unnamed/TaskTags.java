package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.UUID;

/**
 * The tag under which a screen runs its PendingTaskFragment tasks. It is kept in the fragment's
 * arguments, so the screen re-created after a configuration change still owns its tasks.
 */
public final class TaskTags {
    private static final String KEY_TASK_TAG = "cz.pelvedex.praguepublictransport.TASK_TAG";

    public static String createTag(Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        String tag = args.getString(KEY_TASK_TAG);
        if (tag == null) {
            tag = fragment.getClass().getName() + ":" + UUID.randomUUID();
            args.putString(KEY_TASK_TAG, tag);
        }
        return tag;
    }
}
