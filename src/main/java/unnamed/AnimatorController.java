package unnamed;

import android.animation.Animator;

import com.google.android.material.progressindicator.a$c;

import java.util.ArrayList;

public abstract class AnimatorController<T extends Animator> {

  public PlaybackController callback;
  public final ArrayList animators = new ArrayList<>();

  public AnimatorController(int size) {
    for (int i = 0; i < size; i++) {
      animators.add(new BaseRenderer.Bounds());
    }
  }

  /**
   * Calculates how far the current progress is into a part of the animation.
   *
   * @param progressMs  the progress in ms.
   * @param start  the starting position of the part in the full duration.
   * @param end  the length of the part.
   *
   * @return the fraction of the part completed.
   */
  public static float fractionOf(int progressMs, int start, int end) {
    return (float) (progressMs - start) / (float) end;
  }

  public abstract void hide();

  public abstract void resetAnimators();

  public abstract void setCompletionCallback(a$c callback);

  public abstract void start();

  public abstract void cancel();

  public abstract void stop();
}
