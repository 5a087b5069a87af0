/*
 * Static helpers used around a BouncyCastle provider: integer rescaling, label building,
 * registering an algorithm with a configurable provider, and throwing arithmetic or parameter
 * exceptions with formatted messages.
 */
package unnamed;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class ProviderHelper {

   public static int scaleOffset(int value, int offset, int scale, int base) {
      // Integer division truncates toward zero: value 17, offset 2, scale 4 and base 1 give 15/4 =
      // 3, plus 1 is 4. A scale of 0 throws ArithmeticException.
      return (value - offset) / scale + base;
   }

   public static StringBuilder buildLabel(int group, String prefix, String suffix) {
      return new StringBuilder(prefix).append(group).append(suffix);
   }

   public static StringBuilder registerAlgorithm(ConfigurableProvider provider, String alias, String className, String localizedMessage) {
      provider.addAlgorithm(alias, className);
      // Registers the algorithm first, then returns a new builder seeded with localizedMessage for
      // the caller to extend.
      return new StringBuilder(localizedMessage);
   }

   public static void throwArithmetic(String message, long dividend, Object separator, long divisor) {
      // The message is the four parts concatenated, e.g. "overflow: ", 5, " * " and 7 give
      // overflow: 5 * 7.
      throw new ArithmeticException(new StringBuilder(message).append(dividend).append(separator).append(divisor).toString());
   }

   public static void throwInvalidParameters(AlgorithmParameters parameters) throws InvalidAlgorithmParameterException {
      throw new InvalidAlgorithmParameterException("can't handle parameter " + parameters.toString());
   }
}
