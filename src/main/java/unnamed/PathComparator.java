/*
 * Orders cookies by path length, longest first, and breaks ties between two BasicCookie instances
 * by earlier expiry date.
 */
package unnamed;

import java.util.Comparator;
import java.util.Date;

public final class PathComparator implements Comparator {
    public static final PathComparator INSTANCE = new PathComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        CookieInfo cookie = (CookieInfo) obj;
        CookieInfo cookie2 = (CookieInfo) obj2;
        String path = cookie.getPath();
        int i = 1;
        // A null path counts as length 1, the same as "/".
        int length = path == null ? 1 : path.length();
        String path2 = cookie2.getPath();
        if (path2 != null) {
            i = path2.length();
        }
        // The second length minus the first: for "/a/b" against "/", this gives 1 - 4 = -3, so the
        // longer path sorts first.
        int i2 = i - length;
        if (i2 != 0 || !(cookie instanceof BasicCookie) || !(cookie2 instanceof BasicCookie)) {
            return i2;
        }
        Date date = ((BasicCookie) cookie).expiryDate;
        Date date2 = ((BasicCookie) cookie2).expiryDate;
        // If either expiry date is null, the result stays 0.
        return (date == null || date2 == null) ? i2 : Long.compare(date.getTime(), date2.getTime());
    }
}
