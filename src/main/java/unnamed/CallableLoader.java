/*
 * Defers a font load as a Callable. The request string, context, query and type given to the
 * constructor are stored unchanged. When call runs, for example on an executor, they are forwarded
 * to FontLoader.loadFont, and its result is returned.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class CallableLoader implements Callable<Object> {
    public final int callableType;
    public final String defaultValue;
    public final Context context;
    public final FontQuery nothing;

    public CallableLoader(String fontRequest, Context context, FontQuery fontQuery, int callableType) {
        this.defaultValue = fontRequest;
        this.context = context;
        this.nothing = fontQuery;
        this.callableType = callableType;
    }

    @Override
    public final Object call() throws Exception {
        FontQuery fontQuery = this.nothing;
        int type = this.callableType;
        // Any exception thrown by loadFont propagates out of call to whoever runs this callable.
        return FontLoader.loadFont(this.defaultValue, this.context, fontQuery, type);
    }
}
