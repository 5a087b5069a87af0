/*
 * Floating action button whose show and hide play a 200 ms scale animation with a decelerating
 * cubic interpolator in place of the base class's behavior. show also slides any translation back
 * to zero and grows the button from nothing only if it was not visible. hide shrinks it only if it
 * was visible, then leaves it INVISIBLE, not GONE.
 */
package cz.pelvedex.praguepublictransport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AnimatedFab extends FloatingActionButton {
	public AnimatedFab(Context context) {
		super ( context );
	}

	public AnimatedFab(Context context, AttributeSet attrs) {
		super ( context, attrs );
	}

	public AnimatedFab(Context context, AttributeSet attrs, int defStyleAttr) {
		super ( context, attrs, defStyleAttr );
	}

	@Override
	public final void show() {
		this.animate ()
				.setInterpolator ( getInterpolator () )
				.setDuration ( 200 )
				.translationX ( 0 )
				.translationY ( 0 );

		if (getVisibility () != View.VISIBLE) {
			Animation anim;
			float centerX = getPivotX ();
			float centerY = getPivotY ();
			// A pivot of 0 on either axis, as before the first layout, falls back to a pivot at
			// half the view's own width and height; otherwise the absolute pivot is used.
			if ((centerX == 0) || (centerY == 0)) {
				anim = new ScaleAnimation ( 0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
			} else {
				anim = new ScaleAnimation ( 0, 1, 0, 1, centerX, centerY );
			}

			anim.setDuration ( 200 );
			anim.setInterpolator ( getInterpolator () );
			startAnimation ( anim );
		}

		setVisibility ( View.VISIBLE );
	}

	@Override
	public final void hide() {
		if (getVisibility () == View.VISIBLE) {
			// The shrink pivot is offset by the current translation.
			float centerX = (getPivotX ()) + getTranslationX ();
			float centerY = (getPivotY ()) + getTranslationY ();
			ScaleAnimation anim = new ScaleAnimation ( 1, 0, 1, 0, centerX, centerY );
			anim.setDuration ( 200 );
			anim.setInterpolator ( getInterpolator () );
			startAnimation ( anim );
		}

		setVisibility ( View.INVISIBLE );
	}

	/**
	 * The interpolator is loaded again on every call.
	 */
	private Interpolator getInterpolator() {
		return AnimationUtils.loadInterpolator ( getContext (), android.R.interpolator.decelerate_cubic );
	}
}
