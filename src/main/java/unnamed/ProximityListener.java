package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 *  Posts a flag to the handler when the sensor value drops to 45 or below (true)
 *  or rises to 450 or above (false).
 */
public final class ProximityListener implements SensorEventListener
{
	/**
	 * callback is never read here; only handler is used.
	 */
	public ProximityCallback callback;
	public Handler handler;

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public final void onSensorChanged(SensorEvent event)
	{
		final Handler handler = this.handler;
		final float lux = event.values[0];
		// Values between 45 and 450 post nothing, so the last posted flag stays in effect until
		// the other threshold is crossed.
		if (lux <= 45f) {
			handler.post(new FlagDispatchRunnable(this, true));
		} else if (lux >= 450f) {
			handler.post(new FlagDispatchRunnable(this, false));
		}
	}
}
