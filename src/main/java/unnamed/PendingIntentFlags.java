/*
 * Immutable PendingIntent flag matched to the running API level.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentFlags {
	/**
	 * Below API 23 the value is 0, which adds no flag when OR-ed in.
	 */
	public static final int IMMUTABLE_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0x00000000;
}
