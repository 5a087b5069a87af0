package unnamed;

import android.util.Log;

import java.io.IOException;

/**
 * Fails the pending response on timeout, or runs a delayed callback.
 */
public final class RpcTimeoutTask implements Runnable {

  /**
   * The pending response, or the delayed callback.
   */
  public Object mTarget;
  /**
   * 0 fails a pending response and 1 runs a delayed callback. Each constructor fixes the mode.
   */
  public final int mType;

  public RpcTimeoutTask(TaskSetter response) {
    mType = 0;
    mTarget = response;
  }

  @Override
  public final void run() {
    switch (mType) {
      case 0:
        IOException response = new IOException("TIMEOUT");
        // Logs only when trySetException reports that the timeout set the failure.
        if (((TaskSetter) mTarget).trySetException(response)) {
          Log.w("Rpc", "No response");
        }
        return;
      default:
        ((DelayedCallback) mTarget).onDelayElapsed();
        return;
    }
  }

    /**
     * Delayed-callback mode: run() casts mTarget to DelayedCallback.
     */
    public RpcTimeoutTask() {
        this.mType = 1;
    }
}
