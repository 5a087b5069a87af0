/*
 * Small static helpers for long arithmetic, list access from the end, message building,
 * registering an algorithm with a Bouncy Castle provider, and throwing runtime exceptions.
 */
package unnamed;


import java.util.ArrayList;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class CryptoUtils {
   public static long multiplyAdd(long value, long factor, long offset, long extra) {
      // Long arithmetic wraps silently on overflow, with no error raised.
      return value * factor + offset + extra;
   }

   public static Object getFromEnd(java.util.List list, int distance) {
      // A distance of 1 returns the last element. A distance of 0 reads index size(), which a
      // standard list rejects with IndexOutOfBoundsException.
      return list.get(list.size() - distance);
   }

   public static String appendMessage(Exception exception, StringBuilder builder) {
      builder.append(exception.getMessage());
      return builder.toString();
   }

   public static StringBuilder registerAlgorithm(String suffix, String name, StringBuilder builder, ASN1ObjectIdentifier identifier, ConfigurableProvider provider) {
      // The suffix stays appended in the caller's builder, and a fresh empty builder is returned
      // for the next registration.
      builder.append(suffix);
      provider.addAlgorithm(name, identifier, builder.toString());
      return new StringBuilder();
   }

   public static void throwIllegalArgument(Object value) {
      throw new IllegalArgumentException(value.toString());
   }

   public static void throwNullPointer(String message) {
      throw new NullPointerException(message);
   }

}
