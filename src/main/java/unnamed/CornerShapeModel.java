/*
 * Describes how the four corners and four edges of a rectangular shape are drawn: each corner has
 * a style and an EdgeSize, each edge an EdgeStyle. Models come from Android theme attributes
 * through the create methods, or from a Builder whose build copies its twelve fields into a model
 * made by the int constructor that sets nothing. toBuilder and transformCornerSizes derive new
 * models from an existing one, and models and builders pass style and size objects to each other
 * by reference, never copying them.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class CornerShapeModel {

    public CornerStyle topLeftCorner;
    public CornerStyle topRightCorner;
    public CornerStyle bottomRightCorner;
    public CornerStyle bottomLeftCorner;
    public EdgeStyle topEdge;
    public EdgeStyle rightEdge;
    public EdgeStyle bottomEdge;
    public EdgeStyle leftEdge;
    public EdgeSize topLeftSize;
    public EdgeSize topRightSize;
    public EdgeSize bottomRightSize;
    public EdgeSize bottomLeftSize;
    public static final RelativeEdgeSize halfCornerSize = new RelativeEdgeSize(0.5f);

    /**
     * Maps one corner size to another; transformCornerSizes calls it once per corner.
     */
    public interface CornerSizeTransform {
        EdgeSize transform(EdgeSize cornerSize);
    }

    /**
     * Default shape: every corner rounded with an absolute size of 0 and every edge a plain
     * EdgeStyle.
     */
    public CornerShapeModel() {
        topLeftCorner = new RoundedCornerStyle();
        topRightCorner = new RoundedCornerStyle();
        bottomRightCorner = new RoundedCornerStyle();
        bottomLeftCorner = new RoundedCornerStyle();
        topLeftSize = new AbsoluteEdgeSize(0.0f);
        topRightSize = new AbsoluteEdgeSize(0.0f);
        bottomRightSize = new AbsoluteEdgeSize(0.0f);
        bottomLeftSize = new AbsoluteEdgeSize(0.0f);
        topEdge = new EdgeStyle();
        rightEdge = new EdgeStyle();
        bottomEdge = new EdgeStyle();
        leftEdge = new EdgeStyle();
    }

    // Leaves every field unset; the caller assigns them.
    public CornerShapeModel(int i) {
    }

    /**
     * Corners for which the style gives no size get an absolute size of 0.
     */
    public static Builder createFromStyle(Context context, int msTy, int aOpt) {
        return createFromStyleWithOverlay(context, msTy, aOpt, new AbsoluteEdgeSize(0.0f));
    }

    /**
     * The msTy style is applied as a theme first and the aOpt overlay, when nonzero, on top of it,
     * so for an attribute both define the overlay's value is the one read.
     */
    public static Builder createFromStyleWithOverlay(Context context, int msTy,
                                                     int aOpt, EdgeSize defaultCornerSize) {
        Context baseContext = new ContextThemeWrapper(context, msTy);
        if (aOpt != 0) {
            baseContext = new ContextThemeWrapper(baseContext, aOpt);
        }
        // The ShapeAppearance attributes are resolved through the stacked themes, not from any
        // view attribute set.
        TypedArray a = baseContext.obtainStyledAttributes(ShapeAppearanceAttrs.ShapeAppearance);
        try {
            // Each corner's family falls back to cornerFamily, which falls back to 0; for example
            // cornerFamily 1 with only cornerFamilyTopLeft 0 gives top-left 0 and the other three
            // corners 1.
            int cf = a.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamily, 0);
            int cftl = a.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamilyTopLeft, cf);
            int cftr = a.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamilyTopRight, cf);
            int cfbr = a.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamilyBottomRight, cf);
            int cfbl = a.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamilyBottomLeft, cf);
            // Sizes fall back the same way: per-corner size, then cornerSize, then
            // defaultCornerSize.
            EdgeSize cs = readCornerSize(a, ShapeAppearanceAttrs.ShapeAppearance_cornerSize, defaultCornerSize);
            EdgeSize cstl = readCornerSize(a, ShapeAppearanceAttrs.ShapeAppearance_cornerSizeTopLeft, cs);
            EdgeSize cstr = readCornerSize(a, ShapeAppearanceAttrs.ShapeAppearance_cornerSizeTopRight, cs);
            EdgeSize csbr = readCornerSize(a, ShapeAppearanceAttrs.ShapeAppearance_cornerSizeBottomRight, cs);
            EdgeSize csbl = readCornerSize(a, ShapeAppearanceAttrs.ShapeAppearance_cornerSizeBottomLeft, cs);
            Builder builder = new Builder();
            // Each corner's family integer is turned into its CornerStyle by
            // HttpResponsePolicy.create.
            builder.topLeftCorner = HttpResponsePolicy.create(cftl);
            builder.topLeftSize = cstl;
            builder.topRightCorner = HttpResponsePolicy.create(cftr);
            builder.topRightSize = cstr;
            builder.bottomRightCorner = HttpResponsePolicy.create(cfbr);
            builder.bottomRightSize = csbr;
            builder.bottomLeftCorner = HttpResponsePolicy.create(cfbl);
            builder.bottomLeftSize = csbl;
            return builder;
        } finally {
            // Recycled in finally so the TypedArray is given back even when reading an attribute
            // throws.
            a.recycle();
        }
    }

    /**
     * Only the shapeAppearance and overlay resource ids are read from the view attributes, 0 when
     * absent; the array is recycled before the styles themselves are resolved.
     */
    public static Builder createFromAttributesWithDefault(Context context, AttributeSet attrs,
                                                          int defStyleAttr, int defStyleRes, EdgeSize defaultCornerSize) {
        TypedArray a = context.obtainStyledAttributes(attrs, ShapeAppearanceAttrs.MaterialShape, defStyleAttr, defStyleRes);
        int msTy = a.getResourceId(ShapeAppearanceAttrs.MaterialShape_shapeAppearance, 0);
        int aOpt = a.getResourceId(ShapeAppearanceAttrs.MaterialShape_shapeAppearanceOverlay, 0);
        a.recycle();
        return createFromStyleWithOverlay(context, msTy, aOpt, defaultCornerSize);
    }

    public static Builder createFromAttributes(Context context, AttributeSet attrs,
                                               int defStyleAttr, int defStyleRes) {
        return createFromAttributesWithDefault(context, attrs, defStyleAttr, defStyleRes, new AbsoluteEdgeSize(0.0f));
    }

    /**
     * Turns one attribute into a corner size: a dimension becomes an absolute size in whole pixels
     * for the current display metrics, a fraction becomes a relative size, and a missing attribute
     * or any other type returns defaultCornerSize unchanged.
     */
    public static EdgeSize readCornerSize(TypedArray a, int index, EdgeSize defaultCornerSize) {
        TypedValue value = a.peekValue(index);
        if (value != null) {
            // 5 is TypedValue.TYPE_DIMENSION, 6 is TypedValue.TYPE_FRACTION
            if (value.type == 5) {
                return new AbsoluteEdgeSize(TypedValue.complexToDimensionPixelSize(
                        value.data, a.getResources().getDisplayMetrics()));
            }
            if (value.type == 6) {
                // With base and parent base both 1 the fraction comes back as a plain factor, so
                // 50% and 50%p both give 0.5.
                return new RelativeEdgeSize(value.getFraction(1.0f, 1.0f));
            }
        }
        return defaultCornerSize;
    }

    /**
     * True only when all three checks pass: each edge is exactly EdgeStyle (a subclass fails), all
     * four corner sizes resolve to the same float for these bounds (exact equality, so 8, 8, 8 and
     * 4 fail), and every corner is a RoundedCornerStyle or a subclass of it.
     */
    public final boolean isRoundRect(RectF bounds) {
        boolean z = true;
        if (leftEdge.getClass().equals(EdgeStyle.class) &&
                rightEdge.getClass().equals(EdgeStyle.class) &&
                topEdge.getClass().equals(EdgeStyle.class) &&
                bottomEdge.getClass().equals(EdgeStyle.class)) {
        } else {
            z = false;
        }
        float cornerSize = this.topLeftSize.getCornerSize(bounds);
        boolean allCornersSameSize = this.topRightSize.getCornerSize(bounds) == cornerSize &&
                bottomLeftSize.getCornerSize(bounds) == cornerSize &&
                bottomRightSize.getCornerSize(bounds) == cornerSize;
        boolean allRoundCornerTreatment = (this.topRightCorner instanceof RoundedCornerStyle) &&
                (this.topLeftCorner instanceof RoundedCornerStyle) &&
                (this.bottomRightCorner instanceof RoundedCornerStyle) &&
                (this.bottomLeftCorner instanceof RoundedCornerStyle);
        if (!z || !allCornersSameSize || !allRoundCornerTreatment) {
            return false;
        }
        return true;
    }

    /**
     * The builder ends up with all twelve of this model's fields, by reference; the default
     * objects assigned first are overwritten.
     */
    public final Builder toBuilder() {
        Builder builder = new Builder(0);
        builder.topLeftCorner = new RoundedCornerStyle();
        builder.topRightCorner = new RoundedCornerStyle();
        builder.bottomRightCorner = new RoundedCornerStyle();
        builder.bottomLeftCorner = new RoundedCornerStyle();
        builder.topLeftSize = new AbsoluteEdgeSize(0.0f);
        builder.topRightSize = new AbsoluteEdgeSize(0.0f);
        builder.bottomRightSize = new AbsoluteEdgeSize(0.0f);
        builder.bottomLeftSize = new AbsoluteEdgeSize(0.0f);
        builder.topEdge = new EdgeStyle();
        builder.rightEdge = new EdgeStyle();
        builder.bottomEdge = new EdgeStyle();
        new EdgeStyle();
        builder.topLeftCorner = topLeftCorner;
        builder.topRightCorner = topRightCorner;
        builder.bottomRightCorner = bottomRightCorner;
        builder.bottomLeftCorner = bottomLeftCorner;
        builder.topLeftSize = topLeftSize;
        builder.topRightSize = topRightSize;
        builder.bottomRightSize = bottomRightSize;
        builder.bottomLeftSize = bottomLeftSize;
        builder.topEdge = topEdge;
        builder.rightEdge = rightEdge;
        builder.bottomEdge = bottomEdge;
        builder.leftEdge = leftEdge;
        return builder;
    }

    /**
     * Returns a new model whose four sizes are t's results for this model's sizes; styles and
     * edges are shared with this model, which is left unchanged.
     */
    public final CornerShapeModel transformCornerSizes(CornerSizeTransform t) {
        Builder builder = toBuilder();
        builder.topLeftSize = t.transform(topLeftSize);
        builder.topRightSize = t.transform(topRightSize);
        builder.bottomLeftSize = t.transform(bottomLeftSize);
        builder.bottomRightSize = t.transform(bottomRightSize);
        return builder.build();
    }

    /**
     * Mutable set of the same twelve fields; callers assign fields directly or through the size
     * setters, then call build.
     */
    public static final class Builder {

        public CornerStyle topLeftCorner;
        public CornerStyle topRightCorner;
        public CornerStyle bottomRightCorner;
        public CornerStyle bottomLeftCorner;
        public EdgeSize topLeftSize;
        public EdgeSize topRightSize;
        public EdgeSize bottomRightSize;
        public EdgeSize bottomLeftSize;
        public EdgeStyle topEdge;
        public EdgeStyle rightEdge;
        public EdgeStyle bottomEdge;
        public EdgeStyle leftEdge;

        /**
         * Starts from the same defaults as the model's no-argument constructor.
         */
        public Builder() {
            topLeftCorner = new RoundedCornerStyle();
            topRightCorner = new RoundedCornerStyle();
            bottomRightCorner = new RoundedCornerStyle();
            bottomLeftCorner = new RoundedCornerStyle();
            topLeftSize = new AbsoluteEdgeSize(0.0f);
            topRightSize = new AbsoluteEdgeSize(0.0f);
            bottomRightSize = new AbsoluteEdgeSize(0.0f);
            bottomLeftSize = new AbsoluteEdgeSize(0.0f);
            topEdge = new EdgeStyle();
            rightEdge = new EdgeStyle();
            bottomEdge = new EdgeStyle();
            leftEdge = new EdgeStyle();
        }

        // Leaves every field unset; the caller assigns them.
        public Builder(int i) {
        }

        /**
         * Every corner gets its own new absolute size, replacing any relative size set before.
         */
        public final void setAllCornerSizes(float cornerSize) {
            setTopLeftCornerSize(cornerSize);
            setTopRightCornerSize(cornerSize);
            setBottomRightCornerSize(cornerSize);
            setBottomLeftCornerSize(cornerSize);
        }

        public final void setTopLeftCornerSize(float cornerSize) {
            topLeftSize = new AbsoluteEdgeSize(cornerSize);
        }

        public final void setTopRightCornerSize(float cornerSize) {
            topRightSize = new AbsoluteEdgeSize(cornerSize);
        }

        public final void setBottomRightCornerSize(float cornerSize) {
            bottomRightSize = new AbsoluteEdgeSize(cornerSize);
        }

        public final void setBottomLeftCornerSize(float cornerSize) {
            bottomLeftSize = new AbsoluteEdgeSize(cornerSize);
        }

        /**
         * The model takes the builder's objects themselves, so reassigning a builder field later
         * leaves the model alone, but both still share each object.
         */
        public final CornerShapeModel build() {
            CornerShapeModel shapeAppearanceModel = new CornerShapeModel(0);
            shapeAppearanceModel.topLeftCorner = this.topLeftCorner;
            shapeAppearanceModel.topRightCorner = this.topRightCorner;
            shapeAppearanceModel.bottomRightCorner = this.bottomRightCorner;
            shapeAppearanceModel.bottomLeftCorner = this.bottomLeftCorner;
            shapeAppearanceModel.topLeftSize = this.topLeftSize;
            shapeAppearanceModel.topRightSize = this.topRightSize;
            shapeAppearanceModel.bottomRightSize = this.bottomRightSize;
            shapeAppearanceModel.bottomLeftSize = this.bottomLeftSize;
            shapeAppearanceModel.topEdge = this.topEdge;
            shapeAppearanceModel.rightEdge = this.rightEdge;
            shapeAppearanceModel.bottomEdge = this.bottomEdge;
            shapeAppearanceModel.leftEdge = this.leftEdge;
            return shapeAppearanceModel;
        }
    }
}
