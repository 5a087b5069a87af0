/*
 * Forwards a typeface to a ResultListener unless cancelled is set. onCountChanged reports the
 * typeface given at construction, and setTypeface reports the one passed to it.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback extends GmsClientBase {
	public final Typeface typeface;
	public final ResultListener callback;
	/**
	 * Once true, neither callback reaches the listener.
	 */
	public boolean cancelled;

	public FontLoadCallback(ResultListener callback, Typeface typeface) {
		super(0);
		this.typeface = typeface;
		this.callback = callback;
	}

	@Override
	public final void onCountChanged(int i) {
		if (!cancelled) {
			callback.onTypefaceLoaded(typeface);
		}
	}

	@Override
	public final void setTypeface(Typeface typeface, boolean fallback) {
		if (!cancelled) {
			callback.onTypefaceLoaded(typeface);
		}
	}

	public interface ResultListener {
		void onTypefaceLoaded(Typeface typeface);
	}
}
