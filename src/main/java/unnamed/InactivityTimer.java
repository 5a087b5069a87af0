package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Runs a timeout callback after a period of inactivity if the device is on battery power.
 */
public final class InactivityTimer {

  public final CaptureActivity activity;

  public final BatteryReceiver batteryReceiver;
  public final Handler handler;
  public final DelayedTask timeoutCallback;

  public boolean onBattery;
  public boolean receiverRegistered = false;

  public InactivityTimer(CaptureActivity activity, DelayedTask timeoutCallback) {
    this.activity = activity;
    this.timeoutCallback = timeoutCallback;
    batteryReceiver = new BatteryReceiver();
    handler = new Handler();
  }

  /**
   * Registers the battery receiver, at most once, and arms the timeout if on battery.
   */
  public final void start() {
    if (!receiverRegistered) {
      activity.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      receiverRegistered = true;
    }
    handler.removeCallbacksAndMessages(null); // always cancel any pending task
    if (onBattery) {
      handler.postDelayed(timeoutCallback, 5 * 60 * 1000L);
    }
  }

  /**
   * Can be called repeatedly; the flag keeps the receiver from being unregistered twice.
   */
  public final void cancel() {
    handler.removeCallbacksAndMessages(null); // always cancel any pending task
    if (receiverRegistered) {
      activity.unregisterReceiver(batteryReceiver);
      receiverRegistered = false;
    }
  }

  public final class BatteryReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

      if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
        // EXTRA_PLUGGED is 0 on battery. A missing extra reads as -1 and also counts as on
        // battery.
        final boolean wasOnBattery = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
        // State changes are applied on the handler's thread.
        handler.post(
            new Runnable() {
              @Override
              public final void run() {
                onBattery = wasOnBattery;
                // A broadcast handled after cancel does not re-arm the timeout.
                if (receiverRegistered) {
                  handler.removeCallbacksAndMessages(null); // always cancel any pending task
                  if (onBattery) {
                    // 5 * 60 * 1000 = 300000 ms, five minutes on battery.
                    handler.postDelayed(timeoutCallback, 5 * 60 * 1000L);
                  }
                }
              }
            });
      }
    }
  }
}
