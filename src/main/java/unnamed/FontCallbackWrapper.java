/*
 * Font-retrieval callback that decorates another one. On success it applies the typeface to the
 * stored TextPaint through the FontApplier, using the saved context, and then forwards the result
 * to the wrapped callback. Failures go straight to the wrapped callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontCallbackWrapper extends GmsClientBase {
    public final Context context;
    public final GmsClientBase delegate;
    public final FontApplier applier;
    public final TextPaint paint;

    public FontCallbackWrapper(FontApplier applier, Context context, TextPaint paint, GmsClientBase delegate) {
        super(0);
        this.applier = applier;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        this.delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontSync) {
        // The paint is updated before delegating, so the delegate already sees the new typeface.
        this.applier.apply(this.context, this.paint, typeface);
        this.delegate.onFontRetrieved(typeface, fontSync);
    }
}
