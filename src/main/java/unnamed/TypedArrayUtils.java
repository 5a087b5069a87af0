/*
 * Reads styled attribute values into colors, drawables and pixel sizes. Resource ids are loaded
 * through ContextCompat first, with a fallback to the TypedArray's own reading when that yields
 * nothing. Dimensions that reference a theme attribute are resolved against the theme. Text
 * appearance sizes are converted to pixels, and a helper tests for a large font scale.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

public final class TypedArrayUtils {

  private static final int FONT_SIZE_LARGE_SCALE = 130;

  /**
   * A nonzero resource id is loaded through ContextCompat. A zero id, a missing value or a null
   * result falls back to the TypedArray's own color state list.
   */
  public static ColorStateList getColorStateList(Context context, TypedArray a, int styleableId) {
    if (a.hasValue(styleableId)) {
      int resId = a.getResourceId(styleableId, 0);
      if (resId != 0) {
        ColorStateList stateList = ContextCompat.getColorStateList(context, resId);
        if (stateList != null) {
          return stateList;
        }
      }
    }

    return a.getColorStateList(styleableId);
  }

  /**
   * Same lookup order as the TypedArray overload, for a TintTypedArray.
   */
  public static ColorStateList getColorStateList(Context context, TintTypedArray a, int styleableId) {
    if (a.hasValue(styleableId)) {
      int resId = a.getResourceId(styleableId, 0);
      if (resId != 0) {
        ColorStateList stateList = ContextCompat.getColorStateList(context, resId);
        if (stateList != null) {
          return stateList;
        }
      }
    }

    return a.getColorStateList(styleableId);
  }

  public static int getDimensionPixelSize(
          Context context, TypedArray a, int index, int defaultValue) {
    TypedValue value = new TypedValue();
    // A missing index or a plain value is read directly. Only a value that is a theme attribute
    // reference is resolved through the theme.
    if (!a.getValue(index, value) || value.type != TypedValue.TYPE_ATTRIBUTE) {
      return a.getDimensionPixelSize(index, defaultValue);
    }

    // Resolve the theme attribute the value points to
    int[] attributes = new int[] {value.data};
    TypedArray t = context.getTheme().obtainStyledAttributes(attributes);
    int dimension = t.getDimensionPixelSize(0, defaultValue);
    // The temporary array is recycled once the size has been read.
    t.recycle();
    return dimension;
  }

  /**
   * Same order as the color lookup: a ContextCompat drawable for a nonzero id, otherwise the
   * TypedArray's drawable.
   */
  public static Drawable getDrawable(Context context, TypedArray a, int index) {
    if (a.hasValue(index)) {
      int resourceId = a.getResourceId(index, 0);
      if (resourceId != 0) {
        Drawable value = ContextCompat.getDrawable(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }

    return a.getDrawable(index);
  }

  public static int getTextAppearanceTextSize(
          Context context, int textAppearance) {
    // A zero appearance id, or an appearance with no textSize, gives 0.
    if (textAppearance == 0) {
      return 0;
    }
    TypedArray a = context.obtainStyledAttributes(textAppearance, ShapeAppearanceAttrs.TextAppearance);
    TypedValue value = new TypedValue();
    boolean hasTextSize =
            a.getValue(ShapeAppearanceAttrs.TextAppearance_android_textSize, value);
    // Recycling is safe here because the size has already been copied into value.
    a.recycle();
    if (!hasTextSize) {
      return 0;
    }
    // getComplexUnit exists only from API 22, so older versions mask the unit bits out of data.
    int unit =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                    ? value.getComplexUnit()
                    : value.data & TypedValue.COMPLEX_UNIT_MASK;
    int value1 = value.data;
    // SP sizes are multiplied by density, not by the user's font scale. Example: 14sp at density 2
    // gives 28 px whatever the font scale.
    if (unit == TypedValue.COMPLEX_UNIT_SP) {
      return Math.round(
              TypedValue.complexToFloat(value1) * context.getResources().getDisplayMetrics().density);
    } else {
      // Other units use the standard conversion with the display metrics.
      return TypedValue.complexToDimensionPixelSize(value1, context.getResources().getDisplayMetrics());
    }
  }

  public static boolean isLargeFontScale(Context context) {
    Configuration configuration = context.getResources().getConfiguration();
    // 130 / 100f is 1.3, so a font scale of 1.3 or higher counts as large.
    return configuration.fontScale >= (FONT_SIZE_LARGE_SCALE / 100f);
  }
}
