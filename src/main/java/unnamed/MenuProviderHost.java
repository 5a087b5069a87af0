/*
 * Contract for objects that let menu providers be registered and unregistered.
 */
package unnamed;

import androidx.core.view.MenuProvider;

public interface MenuProviderHost {
  void addMenuProvider(MenuProvider provider);
  
  void removeMenuProvider(MenuProvider provider);
}
