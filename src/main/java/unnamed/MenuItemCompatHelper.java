/*
 * Static pass-throughs that forward each call unchanged to the MenuItem method of the same name.
 * They cover shortcut modifiers, content description, icon tint and tooltip. Setters return
 * whatever MenuItem returns, so calls can be chained. These MenuItem methods exist only from API
 * level 26, so calling them on an older device fails with NoSuchMethodError.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public final class MenuItemCompatHelper {
    /**
     * The result is a KeyEvent META_* bit mask, as used for the alphabetic shortcut.
     */
    public static int getAlphabeticModifiers(MenuItem menuItem) {
        return menuItem.getAlphabeticModifiers();
    }

    public static CharSequence getContentDescription(MenuItem menuItem) {
        return menuItem.getContentDescription();
    }

    public static ColorStateList getIconTintList(MenuItem menuItem) {
        return menuItem.getIconTintList();
    }

    public static PorterDuff.Mode getIconTintMode(MenuItem menuItem) {
        return menuItem.getIconTintMode();
    }

    public static int getNumericModifiers(MenuItem menuItem) {
        return menuItem.getNumericModifiers();
    }

    public static CharSequence getTooltipText(MenuItem menuItem) {
        return menuItem.getTooltipText();
    }

    /**
     * The modifiers argument is a KeyEvent META_* mask that must be held together with the
     * character.
     */
    public static MenuItem setAlphabeticShortcut(MenuItem menuItem, char c, int modifiers) {
        return menuItem.setAlphabeticShortcut(c, modifiers);
    }

    public static MenuItem setContentDescription(MenuItem menuItem, CharSequence charSequence) {
        return menuItem.setContentDescription(charSequence);
    }

    public static MenuItem setIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
        return menuItem.setIconTintList(colorStateList);
    }

    public static MenuItem setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        return menuItem.setIconTintMode(mode);
    }

    public static MenuItem setNumericShortcut(MenuItem menuItem, char c, int modifiers) {
        return menuItem.setNumericShortcut(c, modifiers);
    }

    /**
     * Arguments keep the platform order: numeric char, alpha char, numeric modifiers, alpha
     * modifiers. Swapping the chars assigns them to the wrong shortcut.
     */
    public static MenuItem setShortcut(MenuItem menuItem, char numericChar, char alphaChar, int numericModifiers, int alphaModifiers) {
        return menuItem.setShortcut(numericChar, alphaChar, numericModifiers, alphaModifiers);
    }

    public static MenuItem setTooltipText(MenuItem menuItem, CharSequence charSequence) {
        return menuItem.setTooltipText(charSequence);
    }
}
