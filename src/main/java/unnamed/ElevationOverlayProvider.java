/*
 * Tints a surface color by elevation, using theme attributes read once in the constructor. Only
 * colors whose opaque form equals the theme surface color are tinted, and only when the overlay is
 * enabled; other colors come back unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

public final class ElevationOverlayProvider {
  /**
   * Alpha given to the accent color, 5.1 rounded to 5.
   */
  public static final int accentAlphaScale;
  public final int accentColor;
  public final float displayDensity;
  public final boolean overlayEnabled;
  public final int overlayColor;
  public final int surfaceColor;

  public ElevationOverlayProvider(Context context) {
    this.overlayEnabled = ThemeUtils.getThemeBoolean(context, ThemeAttrs.elevationOverlayEnabled, false);
    this.overlayColor = ColorHelper.getColorAttr(context, ThemeAttrs.elevationOverlayColor, 0);
    this.accentColor = ColorHelper.getColorAttr(context, ThemeAttrs.elevationOverlayAccentColor, 0);
    this.surfaceColor = ColorHelper.getColorAttr(context, ThemeAttrs.colorSurface, 0);
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }

  public final int overlayColorFor(float elevation, int surfaceColor2) {
    if (this.overlayEnabled) {
      // The comparison ignores alpha, so translucent surface colors still qualify.
      if (ColorMath.withAlpha(surfaceColor2, 255) == this.surfaceColor) {
        float alphaRatio = 0.0f;
        float f = this.displayDensity;
        if (!(f <= 0.0f) && !(elevation <= 0.0f)) {
          // Strength grows with the log of elevation in dp: elevation equal to density gives (ln 2
          // × 4.5 + 2) / 100 ≈ 0.051, capped at 1.
          alphaRatio = Math.min(((((float) Math.log1p((double) (elevation / f))) * 4.5f) + 2.0f) / 100.0f, 1.0f);
        }
        // The original alpha is saved and put back at the end, since blending works on the opaque
        // color.
        int originalAlpha = Color.alpha(surfaceColor2);
        int introBgColor = ColorHelper.blendArgb(ColorMath.withAlpha(surfaceColor2, 255), this.overlayColor, alphaRatio);
        // The accent layer is composited only when some overlay was applied and an accent color is
        // set.
        if (alphaRatio > 0.0f) {
          int i2 = this.accentColor;
          if (i2 != 0) {
            introBgColor = ColorMath.compositeOver(ColorMath.withAlpha(i2, accentAlphaScale), introBgColor);
          }
        }
        return ColorMath.withAlpha(introBgColor, originalAlpha);
      }
    }
      return surfaceColor2;
    }

  static {
    accentAlphaScale = (int) Math.round(5.1000000000000005d);
  }
}
