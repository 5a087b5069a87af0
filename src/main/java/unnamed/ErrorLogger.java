/*
 * Holds unrelated helpers: a no-op refresh listener, hash mixing, a colour-mode setter and error
 * logging.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ErrorLogger implements SwipeRefreshLayout.OnRefreshListener {
  /** The invoice filter's refresh is disabled: a swipe does nothing. */
  @Override
  public void onRefresh() {
  }

  /**
   * Tracing seed 1 and multiplier 31 gives (hash + 1) * 31, and int overflow wraps.
   */
  public static int mixHash(int seed, int multiplier, String s) {
    return (s.hashCode() + seed) * multiplier;
  }

  public static void setColorMode(Configuration configuration, int colorMode) {
    configuration.colorMode = colorMode;
  }

  /**
   * Logs the throwable with the message and no format arguments.
   */
  public void error(String str, Throwable e) {
    AppLogger.tree.e(e, str, new Object[0]);
  }
}
