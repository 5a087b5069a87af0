/*
 * Inflates a fixed layout into this frame, looks up its progress bar, text and inner container,
 * and then applies optional XML attributes to them. Styling happens once, in the three-argument
 * constructor, which the other constructors reach through a default style attribute. Attributes
 * are skipped when no AttributeSet is given and in the layout editor. After construction, callers
 * reach the children through the public fields or getters. The setters only change the text or the
 * progress bar's visibility.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.AttrRes;
import unnamed.LayoutRes;
import unnamed.StyleableRes;
import unnamed.ViewIds;

/**
 * View showing a progress bar with an optional text.
 */
public class LoadingView extends FrameLayout {

	/**
	 * Each child is looked up once after inflation; a field is null if the inflated layout has no
	 * view with that id.
	 */
	public final ProgressBar progressBar;
	public final TextView textView;
	public final ViewGroup innerRoot;

	public LoadingView(Context context, AttributeSet attrs) {
		// The theme attribute serves as the default style, so theme-level styling reaches views
		// created from XML.
		this(context, attrs, AttrRes.lib_loadingViewStyle);
	}
	
	public LoadingView(Context context) {
		this(context, null);
	}
	
	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Inflation must come before the lookups below, because the children only exist once this
		// layout is attached to the view.
		LayoutInflater.from(context).inflate(LayoutRes.loading_view, this);

		progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);
		textView = (TextView) findViewById(ViewIds.text);
		innerRoot = (ViewGroup) findViewById(ViewIds.inner_root);
		
		// isInEditMode skips attribute parsing in the layout editor preview.
		if(attrs != null && !isInEditMode()) {
			TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.LoadingView, defStyle, 0);
			
			// When no text is given, the text from the inflated layout stays.
			CharSequence text = array.getText(StyleableRes.LoadingView_android_text);
			if(text != null) {
				textView.setText(text);
			}
			
			// The default of 0 means unset and leaves the layout's own size; the value is already
			// in pixels, hence COMPLEX_UNIT_PX.
			int textSize = array.getDimensionPixelSize(StyleableRes.LoadingView_android_textSize, 0);
			if(textSize > 0) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			
			if(array.hasValue(StyleableRes.LoadingView_android_textColor)) {
				textView.setTextColor(array.getColor(StyleableRes.LoadingView_android_textColor, 0));
			}
			
			if(array.hasValue(StyleableRes.LoadingView_progressBarMarginTop)) {
				// Margins are written into the existing layout params in place, and the cast needs
				// the parent to give the progress bar MarginLayoutParams.
				MarginLayoutParams lp = (MarginLayoutParams) progressBar.getLayoutParams();
				lp.topMargin = array.getDimensionPixelOffset(StyleableRes.LoadingView_progressBarMarginTop, 0);
			}
			
			if(array.hasValue(StyleableRes.LoadingView_progressBarMarginBottom)) {
				MarginLayoutParams lp = (MarginLayoutParams) progressBar.getLayoutParams();
				lp.bottomMargin = array.getDimensionPixelOffset(StyleableRes.LoadingView_progressBarMarginBottom, 0);
			}

			if(array.hasValue(StyleableRes.LoadingView_textMarginFromProgressBar)) {
				MarginLayoutParams lp = (MarginLayoutParams) textView.getLayoutParams();
				// Only the left margin is set, so the gap from the progress bar is applied on the
				// text's left side.
				lp.leftMargin = array.getDimensionPixelOffset(StyleableRes.LoadingView_textMarginFromProgressBar, 0);
			}
			
			// The bar is visible when the attribute is absent.
			boolean progressBarVisible = array.getBoolean(StyleableRes.LoadingView_progressBarVisible, true);
			progressBar.setVisibility(progressBarVisible ? VISIBLE : GONE);
			
			// Recycling returns the TypedArray to the pool, so it must not be read after this
			// line.
			array.recycle();
		}
	}
	
	public ViewGroup getInnerRoot() {
		return innerRoot;
	}
	
	public ProgressBar getProgressBar() {
		return progressBar;
	}
	
	public TextView getTextView() {
		return textView;
	}

	/**
	 * Hiding uses GONE, so the bar gives up its space instead of leaving a blank area.
	 */
	public void setProgresBarVisible(boolean visible) {
		int visibility = visible ? VISIBLE : GONE;
		progressBar.setVisibility(visibility);
	}

	public void setText(int id) {
		textView.setText(id);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}
}
