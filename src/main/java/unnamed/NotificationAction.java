/*
 * Holds the parts of one notification action (icon, title, intent, extras and remote inputs), with
 * flags that the constructor sets to true.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public boolean showsUserInterface;

    public IconCompat icon;

    @Deprecated
    public int iconResId;

    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final ActionRemoteInput[] remoteInputs;
    public final boolean allowGeneratedReplies;

    public NotificationAction(IconCompat icon, CharSequence title, PendingIntent actionIntent, Bundle extras, ActionRemoteInput[] remoteInputs)
    {
        showsUserInterface = true;
        this.icon = icon;
        // iconResId is filled from icon.d() only when icon is non-null and icon.e() returns 2;
        // otherwise it keeps its default of 0.
        if (icon != null && icon.e() == 2) {
            iconResId = icon.d();
        }

        // The title is stored after NotificationBuilder.limitCharSequenceLength, not as passed.
        this.title = NotificationBuilder.limitCharSequenceLength(title);
        this.actionIntent = actionIntent;
        this.extras = extras;
        this.remoteInputs = remoteInputs;
        allowGeneratedReplies = true;
        showsUserInterface = true;
    }
}
