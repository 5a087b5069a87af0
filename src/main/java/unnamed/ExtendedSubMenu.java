/*
 * Joins ExtendedMenu and Android's SubMenu so that one object satisfies both.
 */
package unnamed;

import android.view.SubMenu;

public interface ExtendedSubMenu extends ExtendedMenu, SubMenu {
}
