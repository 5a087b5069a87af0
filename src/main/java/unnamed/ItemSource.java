/*
 * Abstract provider whose subclasses supply a list of result snapshots.
 */
package unnamed;

import java.util.List;

public abstract class ItemSource {
   public abstract List<ResultSnapshot> getItems();
}
