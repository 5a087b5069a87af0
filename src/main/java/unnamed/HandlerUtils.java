/*
 * Wraps the platform factory for a Handler whose messages are asynchronous.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtils
{
    public static Handler createAsync(Looper looper)
    {

        return Handler.createAsync(looper);

    }

}
