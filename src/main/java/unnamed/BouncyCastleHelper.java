/*
 * Groups small static helpers that always throw a chosen exception, plus one that registers a
 * SPHINCS+ key factory with a Bouncy Castle provider. Its ProviderCallback hook does nothing.
 */
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.jce.provider.NcaBouncyCastleProvider;
import org.bouncycastle.pqc.jcajce.provider.sphincsplus.SPHINCSPlusKeyFactorySpi;

public final class BouncyCastleHelper implements GoogleMapHolder.ProviderCallback {
   public static void throwContentLengthMismatch(int i, long j) throws IOException {
      // The first argument is the stream length and the second the Content-Length: i = 10 and j =
      // 12 give "Content-Length (12) and stream length (10) disagree".
      throw new IOException("Content-Length (" + j + ") and stream length (" + i + ") disagree");
   }

   public static void throwRuntime(Object obj) {
      throw new RuntimeException(obj.toString());
   }

   public static void throwDataLength(String str) {
      throw new DataLengthException(str);
   }

    public static void registerSphincsPlusKeyInfo(NcaBouncyCastleProvider provider, ASN1ObjectIdentifier identifier) {
        // A new SPHINCSPlusKeyFactorySpi is registered as the key-info converter for the given
        // identifier.
        provider.addKeyInfoConverter(identifier, new SPHINCSPlusKeyFactorySpi());
    }

    @Override // unnamed.GoogleMapHolder.ProviderCallback
   public void handleDefault(MarkerDelegate markerDelegate) {
   }
}
