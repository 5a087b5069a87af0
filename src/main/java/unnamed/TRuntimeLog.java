/*
 * Logs under the tag "TRuntime." plus the class name, writing only when Log.isLoggable allows that
 * tag at the level.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

public final class TRuntimeLog {
	public static void debug(String className, String format, Object arg) {
		String tagFor = tagFor(className);
		// Level 3 is Log.DEBUG; the message is formatted only when logging is enabled.
		if (Log.isLoggable(tagFor, 3)) {
			Log.d(tagFor, String.format(format, arg));
		}
	}

	public static void error(String className, String message, Exception exception) {
		String tagFor = tagFor(className);
		// Level 6 is Log.ERROR.
		if (Log.isLoggable(tagFor, 6)) {
			Log.e(tagFor, message, exception);
		}
	}

	public static String tagFor(String className) {
		// Before API 26 log tags are limited to 23 characters
		if (Build.VERSION.SDK_INT < 26) {
			String tag = "TRuntime.".concat(className);
			// Example: "TRuntime." plus "ConnectionManager" is 26 characters, cut to the first 23.
			return tag.length() > 23 ? tag.substring(0, 23) : tag;
		}
		return "TRuntime.".concat(className);
	}
}
