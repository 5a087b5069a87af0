/*
 * RelativeLayout holding an icon and a text child, found by id after XML inflation, and it
 * forwards image, text and text-colour changes to them. The fields are null until onFinishInflate,
 * so the setters need a view inflated from XML that has both ids.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ViewIds;

/**
 * Layout with an icon and a text.
 */
public class TrainExceptionLayout extends RelativeLayout {

	public TextView text;
	public ImageView icon;
	
	public TrainExceptionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TrainExceptionLayout(Context context) {
		super(context);
	}
	
	@SuppressLint("NewApi")
	public TrainExceptionLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	
	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		
		// By this point inflation has added the XML children, so the lookups can find them.
		icon = (ImageView) findViewById(ViewIds.icon);
		text = (TextView) findViewById(ViewIds.text);
	}
	
	public void setIcon(int drawableId) {
		icon.setImageResource(drawableId);
	}
	
	public void setText(CharSequence text) {
		this.text.setText(text);
	}
	
	public void setTextColor(int color) {
		text.setTextColor(color);
	}
}
