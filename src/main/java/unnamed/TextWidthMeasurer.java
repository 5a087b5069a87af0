/*
 * Caches the width and ascent of text measured with its own TextPaint, remeasuring only after the
 * cache is marked dirty. Setting a different font applies and then releases it on the paint
 * through the font callback, marks the cache dirty and notifies the weakly held listener. The
 * callback also marks the cache dirty and notifies the listener when a load is reported
 * unsuccessful or retrieval fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextWidthMeasurer {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final TextPaint paint = new TextPaint(1);
    public FontProvider font;
    public float width;
    public float ascent;
    public boolean dirty = true;
    /**
     * The listener is held weakly so this measurer does not keep it alive, and each notification
     * checks for null first.
     */
    public WeakReference<TextMeasureListener> callbackRef = new WeakReference<>(null);

    public TextWidthMeasurer(TextMeasureListener listener) {
        callbackRef = new WeakReference<>(listener);
    }

    public final FontCallback callback = new FontCallback(0) {
        @Override
        public final void onFontLoaded(Typeface typeface, boolean isSuccess) {
            if (!isSuccess) {
                dirty = true;

                TextMeasureListener listener = callbackRef.get();
                if (listener != null) {
                    listener.onFontChanged();
                }
            }
        }

        @Override
        public final void onFontRetrievalFailed(int reason) {
            dirty = true;

            TextMeasureListener listener = callbackRef.get();
            if (listener != null) {
                listener.onFontChanged();
            }
        }
    };

    public final float getTextWidth(String text) {
        // Text is measured only when dirty; a clean cache returns the last width even for a
        // different string, so callers must mark the cache dirty when the text changes.
        if (dirty) {
            measureText(text);
        }
        return width;
    }

    public final void measureText(String text) {
        // Null text gives width and ascent 0; ascent is stored as a positive value because font
        // metrics report it as negative.
        width = text == null ? 0 : paint.measureText((CharSequence) text, 0, text.length());
        ascent = text == null ? 0 : Math.abs(paint.getFontMetrics().ascent);
        dirty = false;
    }

    public final void setFont(FontProvider font, Context context) {
        // Comparison is by reference: setting the same provider again does nothing, not even a
        // listener notification.
        if (this.font != font) {
            this.font = font;

            WeakReference<TextMeasureListener> listenerRef = callbackRef;

            if (font != null) {
                font.apply(context, paint, callback);

                TextMeasureListener listener = listenerRef.get();
                if (listener != null) {
                    // The paint takes the listener's current drawable state between apply and
                    // release.
                    paint.drawableState = listener.getState();
                }
                font.release(context, paint, callback);
                dirty = true;
            }

            // The listener is notified even when the font is set to null, although the cache is
            // not marked dirty in that case.
            TextMeasureListener listener = listenerRef.get();
            if (listener != null) {
                listener.onFontChanged();
                listener.onStateChange(listener.getState());
            }
        }
    }

    public interface TextMeasureListener {
        void onFontChanged();
        boolean onStateChange(int[] state);
        int[] getState();
    }
}
