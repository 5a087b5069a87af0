/*
 * ProgressBar subclass adding no behavior: its three constructors pass their arguments straight to
 * the base class, so it acts exactly like a plain ProgressBar.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomProgressBar extends ProgressBar {
	public CustomProgressBar(Context context) {
		super ( context );
	}
	public CustomProgressBar(Context context, AttributeSet attrs) {
		super ( context, attrs );
	}
	public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super ( context, attrs, defStyleAttr );
	}
}
