/*
 * Holds a single mutable Animator reference that code can read or replace.
 */
package unnamed;

import android.animation.Animator;

public final class AnimatorHolder {
    public Animator animator;
}
