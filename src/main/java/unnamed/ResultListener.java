/*
 * Receives either the loaded list of events or an error bundle.
 */
package unnamed;

import java.util.List;

public interface ResultListener {
  void onItemsLoaded(List<Event> loadedItems);
  void onError(DecodeResultBundle error);
}
