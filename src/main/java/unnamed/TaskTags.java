package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The tag under which a screen runs its PendingTaskFragment tasks: the path of fragment tags from
 * the activity down to the screen, joined by "|||", which PendingTaskFragment walks to hand the
 * results back. It is kept in the fragment's arguments, so the re-created screen still owns them.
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
            tag = fragment.getTag();
            for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
                tag = parent.getTag() + "|||" + tag;
            }
            args.putString(KEY_TASK_TAG, tag);
        }
        return tag;
    }
}
