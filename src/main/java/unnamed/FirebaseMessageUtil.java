/*
 * Groups small static helpers (a one-entry map, two exception throwers, a null test) with a
 * completion listener. The listener saves a messaging token when the task succeeds and logs the
 * task's exception when it does not.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import cz.pelvedex.praguepublictransport.firebase.CustomFirebaseMessagingService;

import java.io.IOException;
import java.util.HashMap;

public final class FirebaseMessageUtil implements OnCompleteListener
{
    public static HashMap newSingletonMap(Class key, Object value)
    {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static void throwIoException(String str)
            throws IOException
    {
        throw new IOException(str);
    }

    public static void failWith(String prefix, Object lhs, Object rhs)
    {
        // The message is the prefix followed directly by both values, with no separator; for
        // example, prefix "x=", lhs 1 and rhs 2 give "x=12".
        throw new IllegalStateException(new StringBuilder(prefix).append(lhs).append(rhs).toString());
    }

    public static boolean isNotNull(Object value)
    {
        return value != null;
    }

    @Override
    public void onComplete(Task task)
    {
        if(!task.isSuccessful())
        {
            Logger2.instance.d(task.getException());
            return;
        }
        // The result is cast to String, so a non-String result fails with ClassCastException.
        CustomFirebaseMessagingService.TokenSaver.storeToken((String) task.getResult());
    }
}
