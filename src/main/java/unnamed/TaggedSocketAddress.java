/*
 * Socket address that remembers the HttpHost it was built for and prints that host's name rather
 * than the numeric address.
 */
package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;

@Deprecated
public final class TaggedSocketAddress extends InetSocketAddress {
    public final HttpHost owner;

    public TaggedSocketAddress(HttpHost httpHost, InetAddress inetAddress, int i) {
        super(inetAddress, i);
        this.owner = httpHost;
    }

    @Override // java.net.InetSocketAddress
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.owner.hostname);
        sb.append(":");
        sb.append(getPort());
        // Example: hostname "host" with port 443 gives "host:443".
        return sb.toString();
    }
}
