/*
 * Declares access to passes, observer registration, and an expiry check against a date.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

public interface PassHolder {
    ArrayList getPasses();

    void addObserver(CookieInfo info);

    boolean isExpiredAt(Date date);
}
