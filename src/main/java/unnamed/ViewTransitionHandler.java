/*
 * Interface with two operations: attaching an overlay view to a scene root group, and setting a
 * visibility value.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewTransitionHandler {
  void attachToGroup(ViewGroup sceneRoot, View overlayView);

  void setVisibility(int visibility);
}
