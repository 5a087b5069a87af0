/*
 * Edit text that drops its focus when the Back key is released, since key events reach it before
 * the input method.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Custom implementation of {@link AppCompatEditText} that allows clearing focus of {@link EditText} with keyboard Back button.
 */
public class CustomEditText extends AppCompatEditText {
	public CustomEditText(Context context) {
		super ( context );
	}
	public CustomEditText(Context context, AttributeSet attrs) {
		super ( context, attrs );
	}
	public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super ( context, attrs, defStyleAttr );
	}

	@Override
	public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key-up of Back clears focus, so one press does it once. The event still goes to
		// the base class and its result is returned, so it is not consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction () == KeyEvent.ACTION_UP) {
			clearFocus ();
		}
		return super.onKeyPreIme ( keyCode, event );
	}
}
