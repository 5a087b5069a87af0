/*
 * Holds small static helpers that build strings from a prefix and an exception, key spec or cipher
 * parameters. One helper throws an IllegalStateException built from three parts. As a
 * ComponentProvider, create hands the request straight to FirebaseSessionsRegistrar.d.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.security.spec.AlgorithmParameterSpec;

import org.bouncycastle.crypto.CipherParameters;

public final class MessageFormatter implements ComponentProvider, TextInputLayout.e {
    public static String formatException(String str, Exception exc) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(exc);
        return sb.toString();
    }

    public static String formatSpec(String str, AlgorithmParameterSpec algorithmParameterSpec) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(algorithmParameterSpec);
        return sb.toString();
    }

    public static String formatParams(String str, CipherParameters cipherParameters) {
        // Only the runtime class name of the parameters is appended, never their contents.
        return str.concat(cipherParameters.getClass().getName());
    }

    /**
     * The builder passed in is changed in place: for content "x", i = 3 and str ":", it ends as
     * "x3:" and that string is returned.
     */
    public static String appendWithSeparator(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static void throwWithMessage(Object obj, Object obj2, Object obj3, Throwable th) {
        // A null part shows up as "null" in the message; the cause is kept as th.
        throw new IllegalStateException("" + obj + obj2 + obj3, th);
    }

    @Override // unnamed.ComponentProvider
    public Object create(ComponentRequest componentRequest) {
        return FirebaseSessionsRegistrar.d(componentRequest);
    }
}
