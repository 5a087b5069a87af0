/*
 * Copies of R.styleable values: each int[] lists one styleable's attributes, and each int is an
 * index into its array, used to read a TypedArray that obtainStyledAttributes returned for that
 * same array. An index read from a TypedArray built with a different array points at the wrong
 * attribute.
 */
package unnamed;

/**
 * Styleable resources under the names that callers use; each value is the one aapt generates in R.
 */
public final class ShapeAppearanceAttrs {
    /**
     * MaterialShape_shapeAppearance and MaterialShape_shapeAppearanceOverlay index into this array
     * and are valid only on a TypedArray obtained with it.
     */
    public static final int[] MaterialShape = R.styleable.MaterialShape;
    public static final int MaterialShape_shapeAppearance = R.styleable.MaterialShape_shapeAppearance;
    public static final int MaterialShape_shapeAppearanceOverlay = R.styleable.MaterialShape_shapeAppearanceOverlay;
    /**
     * The cornerFamily and cornerSize indices below index this array; the unsuffixed ones name no
     * corner, and the suffixed ones name a single corner.
     */
    public static final int[] ShapeAppearance = R.styleable.ShapeAppearance;
    public static final int ShapeAppearance_cornerFamily = R.styleable.ShapeAppearance_cornerFamily;
    /**
     * One index per corner; the four corner-size indices that follow use the same corner order.
     */
    public static final int ShapeAppearance_cornerFamilyBottomLeft = R.styleable.ShapeAppearance_cornerFamilyBottomLeft;
    public static final int ShapeAppearance_cornerFamilyBottomRight = R.styleable.ShapeAppearance_cornerFamilyBottomRight;
    public static final int ShapeAppearance_cornerFamilyTopLeft = R.styleable.ShapeAppearance_cornerFamilyTopLeft;
    public static final int ShapeAppearance_cornerFamilyTopRight = R.styleable.ShapeAppearance_cornerFamilyTopRight;
    public static final int ShapeAppearance_cornerSize = R.styleable.ShapeAppearance_cornerSize;
    public static final int ShapeAppearance_cornerSizeBottomLeft = R.styleable.ShapeAppearance_cornerSizeBottomLeft;
    public static final int ShapeAppearance_cornerSizeBottomRight = R.styleable.ShapeAppearance_cornerSizeBottomRight;
    public static final int ShapeAppearance_cornerSizeTopLeft = R.styleable.ShapeAppearance_cornerSizeTopLeft;
    public static final int ShapeAppearance_cornerSizeTopRight = R.styleable.ShapeAppearance_cornerSizeTopRight;
    /**
     * textSize is the only TextAppearance index copied here.
     */
    public static final int[] TextAppearance = R.styleable.TextAppearance;
    public static final int TextAppearance_android_textSize = R.styleable.TextAppearance_android_textSize;
    /**
     * No TextInputLayout array is copied here, so these indices must be used with
     * R.styleable.TextInputLayout itself.
     */
    public static final int TextInputLayout_prefixText = R.styleable.TextInputLayout_prefixText;
    public static final int TextInputLayout_prefixTextAppearance = R.styleable.TextInputLayout_prefixTextAppearance;
    public static final int TextInputLayout_prefixTextColor = R.styleable.TextInputLayout_prefixTextColor;
    public static final int TextInputLayout_startIconCheckable = R.styleable.TextInputLayout_startIconCheckable;
    public static final int TextInputLayout_startIconContentDescription = R.styleable.TextInputLayout_startIconContentDescription;
    public static final int TextInputLayout_startIconDrawable = R.styleable.TextInputLayout_startIconDrawable;
    public static final int TextInputLayout_startIconMinSize = R.styleable.TextInputLayout_startIconMinSize;
    public static final int TextInputLayout_startIconScaleType = R.styleable.TextInputLayout_startIconScaleType;
    public static final int TextInputLayout_startIconTint = R.styleable.TextInputLayout_startIconTint;
    public static final int TextInputLayout_startIconTintMode = R.styleable.TextInputLayout_startIconTintMode;
}
