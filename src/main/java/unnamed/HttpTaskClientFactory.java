package unnamed;

import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;

/**
 * Builds the HTTP client of the timetable and download tasks. Answers that come gzipped are
 * unpacked by the client.
 */
public final class HttpTaskClientFactory {

    private HttpTaskClientFactory() {
    }

    /** Both timeouts in milliseconds. */
    public static HttpClient create(int connectionTimeout, int socketTimeout) {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(connectionTimeout)
                .setConnectionRequestTimeout(connectionTimeout)
                .setSocketTimeout(socketTimeout)
                .build();
        return HttpClientBuilder.create()
                .setDefaultRequestConfig(config)
                .setMaxConnPerRoute(8)
                .build();
    }
}
