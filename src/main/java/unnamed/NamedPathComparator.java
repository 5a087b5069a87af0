package unnamed;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Serializable, so sorted collections that use this comparator can be serialized too.
 */
public final class NamedPathComparator implements Serializable, Comparator {

  /**
   * Orders cookies by name, then by domain (ignoring case), then by path.
   */
  @Override
  public final int compare(Object cookie1Object, Object cookie2Object) {

    // Cast to CookieInfo. An exception will be thrown if the arguments are
    // not CookieInfo's.

    CookieInfo cookie1 = (CookieInfo) cookie1Object;
    CookieInfo cookie2 = (CookieInfo) cookie2Object;

    // Look at cookie names.

    int result = cookie1.getName().compareTo(cookie2.getName());
    if (result == 0) {

      // Cookie names are identical, compare domains. Make sure that nulls
      // are treated gracefully. A domain without a dot gets ".local" appended.

      String domain1 = cookie1.getDomain();
      if (domain1 == null) {
        // An empty string sorts before every non-empty domain, so cookies with a null domain come
        // first.
        domain1 = "";
      } else if (domain1.indexOf('.') == -1) {
        // For example, "localhost" compares as "localhost.local" and ties with a cookie whose
        // domain is literally "localhost.local".
        domain1 += ".local";
      }

      String domain2 = cookie2.getDomain();
      if (domain2 == null) {
        domain2 = "";
      } else if (domain2.indexOf('.') == -1) {
        domain2 += ".local";
      }

      result = domain1.compareToIgnoreCase(domain2);
    }

    if (result == 0) {

      // Cookie domains are identical, compare paths. Make sure that nulls
      // are treated gracefully.

      String path1 = cookie1.getPath();
      if (path1 == null) {
        // A null path counts as "/" and so ties with an explicit root path.
        path1 = "/";
      }

      String path2 = cookie2.getPath();
      if (path2 == null) {
        path2 = "/";
      }

      // Paths compare case-sensitively, unlike domains.
      result = path1.compareTo(path2);
    }

    return result;
  }
}
