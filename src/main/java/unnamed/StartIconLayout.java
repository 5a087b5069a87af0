/*
 * Start-side strip of a TextInputLayout holding an optional icon and an optional prefix text view,
 * configured once from styled attributes. The strip stays hidden unless the icon or the prefix is
 * showing. Showing or hiding the icon re-runs updateEditTextPadding and updateVisibility, and the
 * latter calls back into the text input layout. getOffsetWidth reports the horizontal space taken
 * by the icon and the paddings.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

public final class StartIconLayout extends LinearLayout {
   public final AppCompatTextView prefixTextView;
   public ColorStateList startIconTintList;
   public PorterDuff.Mode startIconTintMode;
   public final CheckableImageButton startIconView;
   public CharSequence prefixText;
   public boolean hintHidden;
   public final TextInputLayout textInputLayout;
   public ImageView.ScaleType startIconScaleType;
   public View.OnLongClickListener startIconLongClickListener;
   public int startIconMinSize;

   public StartIconLayout(TextInputLayout layout, TintTypedArray attributes) {
      super(layout.getContext());
      this.textInputLayout = layout;
      // Starts GONE (8) until updateVisibility finds something to show. Orientation 0 is
      // horizontal. The layout params wrap the width, match the height and use start gravity.
      this.setVisibility(8);
      this.setOrientation(0);
      this.setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
      // Inflated without attaching, so the button can be configured before it is added at the end
      // of the constructor.
      this.startIconView = (CheckableImageButton)LayoutInflater.from(this.getContext()).inflate(Layouts.design_text_input_start_icon, this, false);
      if (Build.VERSION.SDK_INT <= 22) {
         Context context = this.startIconView.getContext();
         int size = (int)ViewInsetsHelper.dpToPx(this.startIconView.getContext(), 4);
         int[] states = RippleBackgrounds.STATES;
         this.startIconView.setBackground(((RippleBackgrounds.Factory)null).create(context, size));
      }

      this.prefixTextView = new AppCompatTextView(this.getContext());
      // With a large font scale, the gap after the icon is removed.
      if (TypedArrayUtils.isLargeFontScale(this.getContext())) {
         ((ViewGroup.MarginLayoutParams)this.startIconView.getLayoutParams()).setMarginEnd(0);
      }

      // Clears the click and long-click listeners so the icon starts out non-clickable. The cached
      // long-click listener is passed to updateClickable before it is nulled.
      View.OnLongClickListener listener = this.startIconLongClickListener;
      this.startIconView.setOnClickListener((View.OnClickListener)null);
      IconTintHelper.updateClickable(this.startIconView, listener);
      this.startIconLongClickListener = null;
      this.startIconView.setOnLongClickListener((View.OnLongClickListener)null);
      IconTintHelper.updateClickable(this.startIconView, (View.OnLongClickListener)null);
      // The tint list and mode are only stored here and are applied by setStartIconDrawable. That
      // is why they must be read before the drawable is set.
      if (attributes.hasValue(ShapeAppearanceAttrs.TextInputLayout_startIconTint)) {
         this.startIconTintList = TypedArrayUtils.getColorStateList(this.getContext(), attributes, ShapeAppearanceAttrs.TextInputLayout_startIconTint);
      }

      if (attributes.hasValue(ShapeAppearanceAttrs.TextInputLayout_startIconTintMode)) {
         this.startIconTintMode = ViewInsetsHelper.parseTintMode(attributes.getInt(ShapeAppearanceAttrs.TextInputLayout_startIconTintMode, -1), (PorterDuff.Mode)null);
      }

      if (attributes.hasValue(ShapeAppearanceAttrs.TextInputLayout_startIconDrawable)) {
         this.setStartIconDrawable(attributes.getDrawable(ShapeAppearanceAttrs.TextInputLayout_startIconDrawable));
         if (attributes.hasValue(ShapeAppearanceAttrs.TextInputLayout_startIconContentDescription)) {
            CharSequence description = attributes.getText(ShapeAppearanceAttrs.TextInputLayout_startIconContentDescription);
            // Compared by reference, so the description is set only when it is not already the
            // same object.
            if (this.startIconView.getContentDescription() != description) {
               this.startIconView.setContentDescription(description);
            }
         }

         // The icon is checkable unless the attribute says false. This is only applied when a
         // drawable attribute exists.
         boolean checkable = attributes.getBoolean(ShapeAppearanceAttrs.TextInputLayout_startIconCheckable, true);
         this.startIconView.setCheckable(checkable);
      }

      // The minimum size defaults to the material minimum touch-target dimension. A negative value
      // is rejected through CompatUtils.fail.
      int defaultSize = this.getResources().getDimensionPixelSize(Dimens.mtrl_min_touch_target_size);
      int minSize = attributes.getDimensionPixelSize(ShapeAppearanceAttrs.TextInputLayout_startIconMinSize, defaultSize);
      if (minSize < 0) {
         CompatUtils.fail("startIconSize cannot be less than 0");
         throw null;
      } else {
         // startIconMinSize starts at 0, so a resolved size of 0 skips setting the minimum width
         // and height.
         if (minSize != this.startIconMinSize) {
            this.startIconMinSize = minSize;
            this.startIconView.setMinimumWidth(minSize);
            this.startIconView.setMinimumHeight(minSize);
         }

         if (attributes.hasValue(ShapeAppearanceAttrs.TextInputLayout_startIconScaleType)) {
            this.startIconScaleType = IconTintHelper.toScaleType(attributes.getInt(ShapeAppearanceAttrs.TextInputLayout_startIconScaleType, -1));
            this.startIconView.setScaleType(this.startIconScaleType);
         }

         this.prefixTextView.setVisibility(8);
         this.prefixTextView.setId(ViewIds.textinput_prefix_text);
         this.prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
         AppCompatTextView prefix = this.prefixTextView;
         // Live region 1 is the polite mode, so accessibility services announce prefix changes
         // without interrupting.
         prefix.setAccessibilityLiveRegion(1);
         prefix = this.prefixTextView;
         TextAppearanceHelper.setTextAppearance(prefix, attributes.getResourceId(ShapeAppearanceAttrs.TextInputLayout_prefixTextAppearance, 0));
         if (attributes.hasValue(ShapeAppearanceAttrs.TextInputLayout_prefixTextColor)) {
            this.prefixTextView.setTextColor(attributes.getColorStateList(ShapeAppearanceAttrs.TextInputLayout_prefixTextColor));
         }

         CharSequence text = attributes.getText(ShapeAppearanceAttrs.TextInputLayout_prefixText);
         // Empty or missing text stores null in prefixText, which keeps the prefix hidden in
         // updateVisibility. The text view still receives the raw text.
         this.prefixText = !TextUtils.isEmpty(text) ? text : null;
         this.prefixTextView.setText(text);
         this.updateVisibility();
         // The icon is added before the prefix, so it sits at the start of this horizontal row.
         this.addView(this.startIconView);
         this.addView(this.prefixTextView);
      }
   }

   /**
    * Adds this strip's start padding and the prefix's start padding. When the icon is VISIBLE, it
    * also adds the icon's measured width plus its end margin. Example: padding 0, prefix padding
    * 16 and a 48-wide icon with a 4 margin give 68; with the icon hidden the result is 16.
    */
   public final int getOffsetWidth() {
      CheckableImageButton icon = this.startIconView;
      int iconWidth = 0;
      if (icon.getVisibility() == 0) {
         int measuredWidth = icon.getMeasuredWidth();
         int marginEnd = ((ViewGroup.MarginLayoutParams)icon.getLayoutParams()).getMarginEnd();
         iconWidth = measuredWidth + marginEnd;
      }

      AppCompatTextView prefix = this.prefixTextView;
      int paddingStart = this.getPaddingStart();
      int prefixPaddingStart = prefix.getPaddingStart();
      return paddingStart + prefixPaddingStart + iconWidth;
   }

   /**
    * A non-null drawable is tinted with the stored list and mode, shown, and its tint refreshed. A
    * null drawable hides the icon and clears both click listeners and any content description.
    */
   public final void setStartIconDrawable(Drawable drawable) {
      CheckableImageButton icon = this.startIconView;
      icon.setImageDrawable(drawable);
      TextInputLayout layout;
      if (drawable != null) {
         ColorStateList tintList = this.startIconTintList;
         PorterDuff.Mode tintMode = this.startIconTintMode;
         layout = this.textInputLayout;
         IconTintHelper.applyTint(layout, icon, tintList, tintMode);
         this.setStartIconVisible(true);
         IconTintHelper.refreshTint(layout, icon, this.startIconTintList);
      } else {
         this.setStartIconVisible(false);
         View.OnLongClickListener listener = this.startIconLongClickListener;
         icon.setOnClickListener((View.OnClickListener)null);
         IconTintHelper.updateClickable(icon, listener);
         this.startIconLongClickListener = null;
         icon.setOnLongClickListener((View.OnLongClickListener)null);
         IconTintHelper.updateClickable(icon, (View.OnLongClickListener)null);
         if (icon.getContentDescription() != null) {
            icon.setContentDescription((CharSequence)null);
         }
      }
   }

   /**
    * Acts only when the current visibility differs from the request, so repeated calls skip the
    * padding and visibility updates. true sets VISIBLE (0), and false sets GONE (8).
    */
   public final void setStartIconVisible(boolean visible) {
      int visibility = 0;
      CheckableImageButton icon = this.startIconView;
      if (icon.getVisibility() == 0 != visible) {
         boolean hide = true;
         if (visible) {
            hide = false;
         }

         if (hide) {
            visibility = 8;
         }

         icon.setVisibility(visibility);
         this.updateEditTextPadding();
         this.updateVisibility();
      }

   }

   /**
    * Copies the edit text's top and bottom compound padding onto the prefix so the two texts line
    * up vertically. Start padding is 0 beside a visible icon and is otherwise the edit text's own
    * start padding. End padding is the fixed prefix-to-text gap. Returns early while the layout
    * has no edit text.
    */
   public final void updateEditTextPadding() {
      EditText editText = this.textInputLayout.editText;
      if (editText == null) {
         return;
      }

      int paddingStart;
      if (this.startIconView.getVisibility() == 0) {
         paddingStart = 0;
      } else {
         paddingStart = editText.getPaddingStart();
      }

      AppCompatTextView prefix = this.prefixTextView;
      int paddingTop = editText.getCompoundPaddingTop();
      int paddingEnd = this.getContext().getResources().getDimensionPixelSize(Dimens.material_input_text_to_prefix_suffix_padding);
      int paddingBottom = editText.getCompoundPaddingBottom();
      prefix.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
   }

   /**
    * The prefix shows only when prefixText is non-null and the hint is not hidden. The strip shows
    * if either the icon or the prefix shows; for example, with no icon and no prefix text, both
    * are GONE. Afterwards q() is called on the text input layout.
    */
   public final void updateVisibility() {
      int gone = 8;
      AppCompatTextView prefix = this.prefixTextView;
      int prefixVisibility;
      if (this.prefixText != null && !this.hintHidden) {
         prefixVisibility = 0;
      } else {
         prefixVisibility = 8;
      }

      TextInputLayout layout = this.textInputLayout;
      int layoutVisibility = this.startIconView.getVisibility() == 0 || prefixVisibility == 0 ? 0 : gone;
      this.setVisibility(layoutVisibility);
      prefix.setVisibility(prefixVisibility);
      layout.q();
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Padding is refreshed after each measure because it depends on the edit text's compound
      // padding.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      this.updateEditTextPadding();
   }
}
