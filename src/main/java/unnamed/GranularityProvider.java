/*
 * Bundles small static helpers (blank and empty text checks, a main-thread check that only logs,
 * and a name lookup for granularity codes 0 to 2) with a ValueSupplier whose getValue reads one of
 * two thread-related sources, chosen by the stored granularity.
 */
package unnamed;

import android.os.Looper;

public final class GranularityProvider implements ValueSupplier {
  public final int granularity;

  public GranularityProvider(int i) {
    granularity = i;
  }

  public static boolean isBlank(CharSequence str) {
    if (str == null) {
      return true;
    }

    // Blank means null, empty or whitespace only, so "  " counts as blank here while isEmpty
    // reports it as non-empty.
    for (int i = 0; i < str.length(); i++) {
      if (!Character.isWhitespace(str.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  public static boolean isEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }

  public static void checkMainThread() {
    if (Looper.getMainLooper() != Looper.myLooper()) {
      Logger2.error("Must be called from the main thread.");
    }
  }

  public static String granularityName(int granularity) {
    switch (granularity) {
      case 0:
        return "GRANULARITY_PERMISSION_LEVEL";

      case 1:
        return "GRANULARITY_COARSE";

      case 2:
        return "GRANULARITY_FINE";

      default:
        // Codes outside 0 to 2 fall through to StringFormat.unreachable and give null.
        StringFormat.unreachable();
        return null;
    }
  }

  @Override
  public Object getValue() {
    // Only 2 reads the thread-local StateChecker; every other code, 0 and 1 included, reads the
    // shared provider's state.
    switch (granularity) {
      case 2:
        return ((StateChecker) ThreadLocalHolder2.threadLocal.get()).isVisible();
      default:
        return ((ThreadStateImpl) SharedProvider2.INSTANCE.get()).getState();
    }
  }
}
