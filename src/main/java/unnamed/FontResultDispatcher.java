/*
 * Turns a font load result into a callback posted on the given Handler, so the callback runs on
 * that handler's thread rather than the caller's. A resultCode of 0 delivers the loaded typeface;
 * any other code is forwarded as a failure.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

public final class FontResultDispatcher {

    public final ie3.a callbackHolder;
    public final Handler handler;

    public FontResultDispatcher(ie3.a callbackHolder, Handler handler) {
        this.callbackHolder = callbackHolder;
        this.handler = handler;
    }

    public final void dispatch(FontLoader.FontResult result) {
        int resultCode = result.resultCode;
        // Only 0 counts as success; every nonzero code, whatever its value, goes to
        // TypefaceFailedTask.
        if (resultCode == 0) {
            final Typeface typeface = result.typeface;
            handler.post(new TypefaceRetrievedTask(callbackHolder, typeface));
        } else {
            handler.post(new TypefaceFailedTask(callbackHolder, resultCode));
        }
    }
}
