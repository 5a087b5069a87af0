/*
 * Network helper tied to a measurement service. It reports whether a connected active network
 * exists and reads an HTTP response body fully into memory. isNetworkAvailable calls
 * ensureInitialized before touching the service's context.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class NetworkTask extends InitializableComponent {
	public NetworkTask(MeasurementService measurementService) {
		super(measurementService);
	}

	@Override
	public final boolean performInitialize() {
		return false;
	}

	public final boolean isNetworkAvailable() {
		ensureInitialized();
		// The service is cast to NetworkService to reach its context; a missing
		// ConnectivityManager leaves networkInfo null and the result false.
		ConnectivityManager connectivityManager = (ConnectivityManager) ((NetworkService) service).context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = null;
		if (connectivityManager != null) {
			// A SecurityException, such as one from a missing network-state permission, is
			// swallowed so the method reports no network instead of throwing.
			try {
				networkInfo = connectivityManager.getActiveNetworkInfo();
			} catch (SecurityException unused) {
			}
		}
		return networkInfo != null && networkInfo.isConnected();
	}

	public static byte[] readBytes(HttpURLConnection connection) throws IOException {
		InputStream inputStream = null;
		byte[] byteArray;
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			inputStream = connection.getInputStream();
			byte[] buffer = new byte[1024];
			while (true) {
				// Reads in 1 KB chunks; read returns -1 at end of stream, and any result of 0 or
				// less ends the loop.
				int read = inputStream.read(buffer);
				if (read > 0) {
					byteArrayOutputStream.write(buffer, 0, read);
				} else {
					byteArray = byteArrayOutputStream.toByteArray();
					break;
				}
			}
		} catch (Throwable e) {
			// On any failure the stream is closed if it was opened, then the original error is
			// rethrown; a failing getInputStream leaves it null.
			if (inputStream != null) {
				inputStream.close();
			}
			throw e;
		}
		inputStream.close();
		return byteArray;
	}
}
