/*
 * Mutable holder for a set of selected ids and a message listener.
 */
package unnamed;

import java.util.HashSet;

public final class SelectionState {

   public HashSet selectedIds;

   public MessageBridge.MessageListener callback;
}
