/*
 * Drives the caption row under a TextInputLayout, where a helper text view and an error view take
 * turns in one slot. Captions are numbered 0 for none, 1 for helper and 2 for error;
 * currentCaptionState is what is shown and pendingCaptionState is the target. setCaptionState
 * either swaps the views at once or plays the animators built by addCaptionAnimators, committing
 * the new state when they end. addCaptionView and removeCaptionView create the row lazily and
 * count the views it holds.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class HelperTextManager {
    public final int hideDuration;
    public final TimeInterpolator hideInterpolator;
    public final TimeInterpolator showInterpolator;
    public CharSequence errorText;
    public final TimeInterpolator showLinearInterpolator;
    public final int shortShowDuration;
    public CharSequence pendingErrorText;
    /**
     * Target caption state for the next transition; refreshErrorState recomputes it only while the
     * helper is showing.
     */
    public int pendingCaptionState;
    public final Context context;
    public final int mediumShowDuration;
    public final float captionTranslationY;
    public boolean errorEnabled;
    public boolean helperTextEnabled;
    public final TextInputLayout inputLayout;
    public AppCompatTextView errorView;
    public AppCompatTextView helperTextView;
    public LinearLayout captionLayout;
    public FrameLayout captionFrame;
    /**
     * Transition in progress, or null once it ends; kept so that cancelCaptionAnimation can stop
     * it.
     */
    public AnimatorSet captionAnimator;
    public int errorTextAppearance;
    public Typeface captionTypeface;
    public int currentCaptionState;
    public int helperTextAppearanceId;
    public CharSequence helperText;
    /**
     * Views added minus views removed; when it reaches zero, the row's visibility is changed.
     */
    public int visibleCaptionCount;
    public ColorStateList helperTextColor;
    public ColorStateList captionColor;
    public int helperTextAppearance;

    public HelperTextManager(TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.inputLayout = textInputLayout;
        this.captionTranslationY = context.getResources().getDimensionPixelSize(DimenIds.design_textinput_caption_translate_y);
        // Durations come from theme attributes with fallbacks of 217 ms for the slide and 167 ms
        // for fade-in and fade-out; show and hide use separate interpolators.
        this.shortShowDuration = ThemeAttrs.getThemeInt(context, AttrIds.motionDurationShort4, 217);
        this.mediumShowDuration = ThemeAttrs.getThemeInt(context, AttrIds.motionDurationMedium4, 167);
        this.hideDuration = ThemeAttrs.getThemeInt(context, AttrIds.motionDurationShort4, 167);
        this.showInterpolator = ThemeInterpolators.loadInterpolator(context, AttrIds.motionEasingEmphasizedDecelerateInterpolator, MotionInterpolators.FAST_OUT_SLOW_IN);
        this.showLinearInterpolator = ThemeInterpolators.loadInterpolator(context, AttrIds.motionEasingEmphasizedDecelerateInterpolator, MotionInterpolators.LINEAR);
        this.hideInterpolator = ThemeInterpolators.loadInterpolator(context, AttrIds.motionEasingLinearInterpolator, MotionInterpolators.LINEAR);
    }


    public final void addCaptionView(AppCompatTextView textView, int i) {
        // The row and its weighted frame are built only on the first add, which is also the first
        // chance to match the edit text's padding.
        if (captionLayout == null && captionFrame == null) {
            captionLayout = new LinearLayout(context);
            captionLayout.setOrientation(0);
            inputLayout.addView(captionLayout, -1, -2);
            captionFrame = new FrameLayout(context);
            captionLayout.addView(captionFrame, new LinearLayout.LayoutParams(0, -2, 1.0f));
            if (inputLayout.getEditText() != null) {
                adjustEditTextPadding();
            }
        }
        // States 0 and 1 share the frame, which takes the row's remaining width through weight 1;
        // any other index is appended to the row at its own size.
        if (i == 0 || i == 1) {
            captionFrame.setVisibility(View.VISIBLE);
            captionFrame.addView(textView);
        } else {
            captionLayout.addView(textView, new LinearLayout.LayoutParams(-2, -2));
        }
        captionLayout.setVisibility(0);
        visibleCaptionCount++;
    }


    public final void adjustEditTextPadding() {
        if (captionLayout != null && inputLayout.getEditText() != null) {
            EditText editText = inputLayout.getEditText();
            boolean isLargeFont = FontScales.isLargeFontScale(context);
            LinearLayout linearLayout = captionLayout;
            int i = DimenIds.material_helper_text_font_1_3_padding_horizontal;
            // At a large font scale, fixed dimensions are used for start, end and top; otherwise
            // start and end follow the edit text's own padding so captions line up with the typed
            // text. Bottom is always 0.
            linearLayout.setPaddingRelative(isLargeFont ? context.getResources().getDimensionPixelSize(i) : editText.getPaddingStart(), isLargeFont ? context.getResources().getDimensionPixelSize(DimenIds.material_helper_text_font_1_3_padding_top) : context.getResources().getDimensionPixelSize(DimenIds.material_helper_text_default_padding_top), isLargeFont ? context.getResources().getDimensionPixelSize(i) : editText.getPaddingEnd(), 0);
        }
    }

    public final void cancelCaptionAnimation() {
        AnimatorSet animatorSet = captionAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public final void addCaptionAnimators(ArrayList<Animator> list, boolean z, AppCompatTextView appCompatTextView, int i, int i2, int i3) {
        // Here i is the state this view stands for, i2 the state being left and i3 the target; a
        // disabled, null or uninvolved view adds nothing.
        if (appCompatTextView != null && z) {
            if (i == i3 || i == i2) {
                boolean z2 = i3 == i;
                float f = 1.0f;
                if (!z2) {
                    f = 0.0f;
                }
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(appCompatTextView, View.ALPHA, f);
                ofFloat.setDuration(z2 ? (long) mediumShowDuration : (long) hideDuration);
                ofFloat.setInterpolator(z2 ? showLinearInterpolator : hideInterpolator);
                // When another caption is leaving, the fade-in waits hideDuration and a slide from
                // -captionTranslationY is added. With the fallbacks, going from 1 to 2 fades the
                // helper out over 167 ms while the error waits 167 ms, then fades in over 167 ms
                // and slides over 217 ms; going from 0 to 2 fades in at once without a slide.
                if (i3 == i && i2 != 0) {
                    ofFloat.setStartDelay((long) hideDuration);
                }
                list.add(ofFloat);
                if (i3 == i && i2 != 0) {
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(appCompatTextView, View.TRANSLATION_Y, -captionTranslationY, 0.0f);
                    ofFloat2.setDuration((long) shortShowDuration);
                    ofFloat2.setInterpolator(showInterpolator);
                    ofFloat2.setStartDelay((long) hideDuration);
                    list.add(ofFloat2);
                }
            }
        }
    }

    // Caption state 1 shows the helper text view, 2 the error view, 0 neither.
    public final TextView getCaptionView(int i) {
        if (i == 1) {
            return helperTextView;
        }
        if (i != 2) {
            return null;
        }
        return errorView;
    }

    public final void refreshErrorState() {
        pendingErrorText = null;
        // Cancelling ends any running transition, whose end listener commits its target as
        // currentCaptionState before the new target is computed.
        cancelCaptionAnimation();
        if (currentCaptionState == 1) {
            // With the helper showing, the target becomes the error when the error is enabled and
            // has text, else no caption; in other states the earlier target is kept.
            pendingCaptionState = (!errorEnabled || TextUtils.isEmpty(errorText)) ? 0 : 2;
        }
        setCaptionState(currentCaptionState, pendingCaptionState, shouldUpdateCaption(helperTextView, ""));
    }

    public final void removeCaptionView(AppCompatTextView textView, int i) {
        LinearLayout linearLayout = captionLayout;
        if (linearLayout != null) {
            FrameLayout frameLayout = captionFrame;
            // Mirrors addCaptionView: states 0 and 1 are removed from the frame when it exists,
            // and other indices from the row.
            if ((i == 0 || i == 1) && frameLayout != null) {
                frameLayout.removeView(textView);
            } else {
                linearLayout.removeView(textView);
            }
            int i2 = visibleCaptionCount - 1;
            visibleCaptionCount = i2;
            if (i2 == 0) {
                linearLayout.setVisibility(8);
            }
        }
    }

    public final boolean shouldUpdateCaption(AppCompatTextView textView, CharSequence charSequence) {
        TextInputLayout textInputLayout = inputLayout;
        // Animates only when the layout is laid out and enabled and something would change: the
        // states differ, the view is null, or its text differs from the given text.
        return textInputLayout.isLaidOut() && textInputLayout.isEnabled()
                && (pendingCaptionState != currentCaptionState || textView == null || !TextUtils.equals(textView.getText(), charSequence));
    }

    public final void setCaptionState(final int i, final int i2, boolean z) {
        // Equal states return before any view or the owning layout is touched.
        if (i == i2) {
            return;
        }
        if (z) {
            AnimatorSet animatorSet = new AnimatorSet();
            captionAnimator = animatorSet;
            ArrayList<Animator> arrayList = new ArrayList<>();
            addCaptionAnimators(arrayList, errorEnabled, errorView, 2, i, i2);
            addCaptionAnimators(arrayList, helperTextEnabled, helperTextView, 1, i, i2);
            AnimatorSetUtils.playTogether(animatorSet, arrayList);
            final TextView captionView = getCaptionView(i);
            final TextView captionView2 = getCaptionView(i2);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The incoming view is made visible at zero alpha so its fade-in starts from
                    // transparent.
                    TextView textView = captionView2;
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setAlpha(0.0f);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The state is committed only here, so during the animation
                    // currentCaptionState still names the outgoing caption. The outgoing view's
                    // visibility is changed and the helper text is cleared if the helper left. The
                    // incoming view's alpha and offset are reset in case the run was cancelled
                    // midway.
                    currentCaptionState = i2;
                    captionAnimator = null;
                    TextView textView = captionView;
                    if (textView != null) {
                        textView.setVisibility(4);
                        if (i == 1 && helperTextView != null) {
                            helperTextView.setText(null);
                        }
                    }
                    TextView textView2 = captionView2;
                    if (textView2 != null) {
                        textView2.setTranslationY(0.0f);
                        textView2.setAlpha(1.0f);
                    }
                }
            });
            animatorSet.start();
        } else {
            // Without animation the swap happens at once: the incoming view is shown at full
            // alpha, the outgoing one is hidden with helper text cleared, and the state is
            // committed.
            if (i2 != 0) {
                TextView captionView3 = getCaptionView(i2);
                if (captionView3 != null) {
                    captionView3.setVisibility(View.VISIBLE);
                    captionView3.setAlpha(1.0f);
                }
            }
            if (i != 0) {
                TextView captionView4 = getCaptionView(i);
                if (captionView4 != null) {
                    captionView4.setVisibility(View.INVISIBLE);
                    if (i == 1) {
                        captionView4.setText((CharSequence) null);
                    }
                }
            }
            currentCaptionState = i2;
        }
        // Both paths end by calling the owning layout's r, u and x, passing the animation flag to
        // u.
        TextInputLayout textInputLayout = inputLayout;
        textInputLayout.r();
        textInputLayout.u(z, false);
        textInputLayout.x();
    }
}
