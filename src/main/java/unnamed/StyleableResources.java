/*
 * Attribute id arrays for two styleables, plus index constants that give each attribute's position
 * in its array, for reading values from a TypedArray obtained with that array.
 */
package unnamed;

public final class StyleableResources {
  public static final int[] LoadingImageView = { 2130968801, 2130969234, 2130969235 };
  public static final int LoadingImageView_circleCrop = 0;
  public static final int LoadingImageView_imageAspectRatio = 1;
  public static final int LoadingImageView_imageAspectRatioAdjust = 2;
  public static final int[] SignInButton = { 2130968729, 2130968897, 2130969642 };
  public static final int SignInButton_buttonSize = 0;
  public static final int SignInButton_colorScheme = 1;
  public static final int SignInButton_scopeUris = 2;
}
