/*
 * Connection listener for a Google Play services client that sends failures to the client's error
 * handler.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class GmsConnectionCallbacks extends ConnectionListenerBase {
	public final GmsClient client;

	public GmsConnectionCallbacks(GmsClient client, int code) {
		super(client, code, null);
		this.client = client;
	}

	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
		client.errorHandler.handle(connectionResult);
		System.currentTimeMillis();
	}

	@Override
	public final boolean onUserResolution() {
		// Reports a fixed connection result to the error handler, then returns true.
		client.errorHandler.handle(ConnectionResult.e);
		return true;
	}
}
