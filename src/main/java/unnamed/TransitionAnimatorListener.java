/*
 * Keeps a transition's list of current animators in step with animators as they start and end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.transition.Transition;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter
{
	public final Transition transition;
	public final RunningAnimatorMap runningAnimators;

	public TransitionAnimatorListener(Transition transition, RunningAnimatorMap runningAnimators)
	{
		super();
		this.transition = transition;
		this.runningAnimators = runningAnimators;
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		// On end the animator leaves both the running map and the current list; start only adds it
		// to the current list.
		this.runningAnimators.remove(animator);
		this.transition.mCurrentAnimators.remove(animator);
	}

	@Override
	public final void onAnimationStart(Animator animator)
	{
		this.transition.mCurrentAnimators.add(animator);
	}
}
