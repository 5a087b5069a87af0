/*
 * Static helpers that throw fixed exceptions or register an algorithm with a ConfigurableProvider
 * by appending a suffix to a caller-supplied builder, plus a component factory whose create
 * ignores its request.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class AlgorithmRegistrationUtils implements ComponentFactory {
    public static void throwUnsupported() {
       throw new IllegalStateException();
    }

    /**
     * The message is a plain concatenation, so "bad ", 3 and " bytes" give "bad 3 bytes", and a
     * null obj appears as "null".
     */
    public static void throwIoError(String str, Object obj, Object str2) throws IOException {
        throw new IOException(new StringBuilder(str).append(obj).append(str2).toString());
    }

    /**
     * The builder is mutated: str is appended and the whole built text is registered as the value
     * under key str2, so a reused builder keeps the earlier suffix.
     */
    public static void addAlgorithmWithPrefix(StringBuilder stringBuilder, String str, ConfigurableProvider configurableProvider, String str2) {
        stringBuilder.append(str);
        configurableProvider.addAlgorithm(str2, stringBuilder.toString());
    }

    /**
     * Unlike the method above, the built text (builder plus OID) becomes the key and str the
     * value.
     */
    public static void addAlgorithmWithOid(StringBuilder stringBuilder, ASN1ObjectIdentifier aSN1ObjectIdentifier, ConfigurableProvider configurableProvider, String str) {
        stringBuilder.append(aSN1ObjectIdentifier);
        configurableProvider.addAlgorithm(stringBuilder.toString(), str);
    }

    @Override
    public Object create(ComponentRequest request) {
        return ExecutorsRegistrar.c.get();
    }
}
