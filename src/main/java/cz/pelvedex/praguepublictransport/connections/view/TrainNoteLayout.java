/*
 * LinearLayout pairing an icon and a text child, found by id after XML inflation and then updated
 * through setters. The icon accepts either a resource id or a Drawable. The fields are null until
 * onFinishInflate, so the setters need a view inflated from XML that has both ids.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ViewIds;

/**
 * Layout with an icon and a text.
 */
public class TrainNoteLayout extends LinearLayout {

	public TextView text;
	public ImageView icon;

	public TrainNoteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TrainNoteLayout(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	public TrainNoteLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();

		// This runs after the XML children are added; looking them up any earlier would find
		// nothing.
		icon = (ImageView) findViewById(ViewIds.icon);
		text = (TextView) findViewById(ViewIds.text);
	}

	public void setIcon(int drawableId) {
		icon.setImageResource(drawableId);
	}

	public void setText(CharSequence text) {
		this.text.setText(text);
	}

	public void setIcon(Drawable drawable) {
		icon.setImageDrawable(drawable);
	}
}
