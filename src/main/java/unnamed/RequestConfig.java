/*
 * Holds per-request HTTP client settings: expect-continue, proxy and local address, cookie spec,
 * redirects, authentication scheme preferences and three timeouts. All fields are final and set by
 * the fifteen-argument constructor. DEFAULT holds one baseline set, clone copies an instance, and
 * toString renders the settings as text.
 */
package unnamed;

import java.net.InetAddress;
import java.util.Collection;

public final class RequestConfig implements Cloneable {
    /**
     * Baseline: expect-continue off, no proxy, local address or cookie spec, redirects and
     * relative redirects on, circular redirects off, at most 50 redirects, authentication on, no
     * preferred scheme lists, and -1 for each of the three timeouts.
     */
    public static final RequestConfig DEFAULT = new RequestConfig(false, null, null, false, null, true, true, false, 50, true, null, null, -1, -1, -1);
    public final boolean expectContinueEnabled;
    public final HttpHost proxy;
    public final InetAddress localAddress;
    public final boolean d;
    public final String cookieSpec;
    public final boolean redirectsEnabled;
    public final boolean relativeRedirectsAllowed;
    public final boolean circularRedirectsAllowed;
    public final int maxRedirects;
    public final boolean authenticationEnabled;
    public final Collection<String> targetPreferredAuthSchemes;
    public final Collection<String> proxyPreferredAuthSchemes;
    public final int connectionRequestTimeout;
    public final int connectTimeout;
    public final int socketTimeout;

    /**
     * Arguments are stored as given with no checks. The raw Collection arguments land in
     * Collection<String> fields unchecked, so element types rest on the caller, and the
     * collections are shared rather than copied.
     */
    public RequestConfig(

        boolean expectContinueEnabled,
        HttpHost proxy,
        InetAddress localAddress,
        boolean d,
        String cookieSpec,
        boolean redirectsEnabled,
        boolean relativeRedirectsAllowed,
        boolean circularRedirectsAllowed,
        int maxRedirects,
        boolean authenticationEnabled,
        Collection targetPreferredAuthSchemes,
        Collection proxyPreferredAuthSchemes,
        int connectionRequestTimeout,
        int connectTimeout,
        int socketTimeout) {
        this.expectContinueEnabled = expectContinueEnabled;
        this.proxy = proxy;
        this.localAddress = localAddress;
        this.d = d;
        this.cookieSpec = cookieSpec;
        this.redirectsEnabled = redirectsEnabled;
        this.relativeRedirectsAllowed = relativeRedirectsAllowed;
        this.circularRedirectsAllowed = circularRedirectsAllowed;
        this.maxRedirects = maxRedirects;
        this.authenticationEnabled = authenticationEnabled;
        this.targetPreferredAuthSchemes = targetPreferredAuthSchemes;
        this.proxyPreferredAuthSchemes = proxyPreferredAuthSchemes;
        this.connectionRequestTimeout = connectionRequestTimeout;
        this.connectTimeout = connectTimeout;
        this.socketTimeout = socketTimeout;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy: the clone refers to the same proxy, address and
        // scheme collections.
        return (RequestConfig) super.clone();
    }

    @Override
    public final String toString() {
        // Fields appear in a different order than declared, with maxRedirects before
        // circularRedirectsAllowed, and d is left out. The text up to socketTimeout= goes to
        // MessageFormatter.e together with the socket timeout and the closing part naming
        // decompressionEnabled=true.
        return MessageFormatter.e((new StringBuilder()).append("[").append("expectContinueEnabled=").append(this.expectContinueEnabled).append(", ").append("proxy=").append(this.proxy).append(", ").append("localAddress=").append(this.localAddress).append(", ").append("cookieSpec=").append(this.cookieSpec).append(", ").append("redirectsEnabled=").append(this.redirectsEnabled).append(", ").append("relativeRedirectsAllowed=").append(this.relativeRedirectsAllowed).append(", ").append("maxRedirects=").append(this.maxRedirects).append(", ").append("circularRedirectsAllowed=").append(this.circularRedirectsAllowed).append(", ").append("authenticationEnabled=").append(this.authenticationEnabled).append(", ").append("targetPreferredAuthSchemes=").append(this.targetPreferredAuthSchemes).append(", ").append("proxyPreferredAuthSchemes=").append(this.proxyPreferredAuthSchemes).append(", ").append("connectionRequestTimeout=").append(this.connectionRequestTimeout).append(", ").append("connectTimeout=").append(this.connectTimeout).append(", ").append("socketTimeout="), this.socketTimeout, ", decompressionEnabled=true]");
    }
}
