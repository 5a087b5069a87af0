/*
 * Holds an icon and a text child, found by id in onFinishInflate once XML inflation has added
 * them. Both fields stay null before that, so setIcon and setText work only on a view inflated
 * from a layout that contains these ids.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ViewIds;

/**
 * Note layout with an icon and a text.
 */
public class TextNote extends LinearLayout {

	public ImageView icon;
	public TextView text;
	
	public TextNote(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextNote(Context context) {
		super(context);
	}

	public TextNote(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ImageView getIcon() {
		return icon;
	}
	
	public TextView getText() {
		return text;
	}
	
	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		
		// The lookups happen here rather than in the constructors, because XML children are added
		// only after construction.
		icon = (ImageView) findViewById(ViewIds.icon);
		text = (TextView) findViewById(ViewIds.text);
	}

	public void setIcon(int drawableId) {
		icon.setImageResource(drawableId);
	}

	public void setText(CharSequence text) {
		this.text.setText(text);
	}

}
