package unnamed;

import android.view.View;

// Tags each view with the current time and clears the other tag, where those tag ids are set.
public final class MotionTagUpdater implements Runnable {
  public final androidx.constraintlayout.motion.widget.c motionLayout;
  public final View[] views;

  public MotionTagUpdater(androidx.constraintlayout.motion.widget.c motionLayout, View[] views) {
    this.motionLayout = motionLayout;
    this.views = views;
  }

  @Override
  public void run() {
    // A tag id of -1 means unset, and that pass is skipped.
    if (this.motionLayout.p != -1) {
      for (View view : this.views) {
        // The tag value is a Long from System.nanoTime().
        view.setTag(this.motionLayout.p,
            Long.valueOf(System.nanoTime()));
      }
    }

    if (this.motionLayout.q != -1) {
      for (View view : this.views) {
        view.setTag(this.motionLayout.q, null);
      }
    }
  }
}
