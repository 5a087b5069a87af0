/*
 * Reads attributes from a context's theme. The lookup resolves references and yields null when the
 * attribute is unset. The typed getters return the default unless the value has the expected type,
 * and the require variant turns a missing attribute into an error naming the component.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtils {
  public static TypedValue resolveThemeAttribute(Context context, int attributeResId) {
    TypedValue outValue = new TypedValue();
    return context.getTheme().resolveAttribute(attributeResId, outValue, true) ? outValue : null;
  }

  public static boolean getThemeBoolean(Context context, int attributeResId, boolean def) {
    TypedValue typedValue = resolveThemeAttribute(context, attributeResId);
    // 18 is TypedValue.TYPE_INT_BOOLEAN; a value of any other type, such as a dimension, returns
    // def rather than being coerced.
    return typedValue != null && typedValue.type == 18 ? typedValue.data != 0 : def;
  }

  public static int getThemeInt(Context context, int attributeResId, int def) {
    TypedValue typedValue = resolveThemeAttribute(context, attributeResId);
    // 16 is TypedValue.TYPE_INT_DEC, so an integer typed as hex also falls back to def.
    return typedValue != null && typedValue.type == 16 ? typedValue.data : def;
  }

  public static TypedValue requireThemeAttribute(int attributeResId, Context context, String componentName) {
    TypedValue value = resolveThemeAttribute(context, attributeResId);
    if (value == null) {
      String format = String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
              componentName, context.getResources().getResourceName(attributeResId));
      throw new IllegalArgumentException(format);
    } else {
      return value;
    }
  }
}
