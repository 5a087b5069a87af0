/*
 * Value type for a host name, port and scheme, validated when constructed. Equality and hashing
 * use the lowercased host, the port and the lowercased scheme, so host case is ignored while the
 * original spelling is kept for display. A port of -1 means no port, and it is left out of both
 * text forms.
 */
package unnamed;

import java.io.Serializable;
import java.util.Locale;

public final class HostAddress implements Cloneable, Serializable
{
    public final String hostname;
    public final String lowercaseHostname;
    public final String schemeName;
    public final int port_val;

    public HostAddress(String hostname, int port, String scheme)
    {
        super();
        if (hostname == null) {
            CompatUtils.fail("Host name may not be null");
        }
        String s = hostname;
        // Any whitespace character anywhere in the name is rejected, including tabs and line
        // breaks, not only spaces.
        for (int i = 0; i < s.length(); i++) {
            if (Character.isWhitespace(s.charAt(i))) {
                CompatUtils.fail("Host name may not contain blanks");
            }
        }
        if (scheme != null) {
            // The scheme is lowercased with Locale.ROOT so the result does not depend on the
            // device locale; a null scheme becomes "http".
            this.schemeName = scheme.toLowerCase(Locale.ROOT);
        } else {
            this.schemeName = "http";
        }
        this.hostname = hostname;
        // This lowercased copy is what equals and hashCode compare, so hosts "Host" and "HOST"
        // with the same port and scheme are equal.
        this.lowercaseHostname = hostname.toLowerCase(Locale.ROOT);
        this.port_val = port;
    }

    public final String getHostWithPort()
    {
        if (this.port_val == -1)
        {
            return this.hostname;
        }
        else
        {
            // The capacity reserves room for the colon plus up to five port digits.
            StringBuilder buf = new StringBuilder(this.hostname.length() + 6);
            buf.append(this.hostname);
            buf.append(":");
            buf.append(Integer.toString(this.port_val));

            return buf.toString();
        }
    }

    @Override
    public final Object clone()
            throws CloneNotSupportedException
    {
        return super.clone();
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean equals;
        if (this == obj)
        {
            equals = true;
        }
        else if (obj instanceof HostAddress)
        {
            HostAddress that = (HostAddress)obj;
            if (this.lowercaseHostname.equals(that.lowercaseHostname))
            {
                // Different ports make the objects unequal even when hosts match, and -1 equals
                // only -1.
                if (this.port_val != that.port_val)
                {
                    equals = false;
                    return equals;
                }
                if (this.schemeName.equals(that.schemeName))
                {
                    equals = true;
                }
                else
                {
                    equals=  false;
                }
            }
            else
            {
                equals = false;
            }
        }
        else
        {
            equals = false;
        }
        return equals;
    }

    @Override
    public final int hashCode()
    {
        // Starts from 17 and folds in the same three fields that equals compares, so equal objects
        // get equal hashes.
        int hash = 17;
        hash = HttpCoreUtils.hashObject(hash, lowercaseHostname);
        hash = HttpCoreUtils.combineHash(hash, port_val);
        hash = HttpCoreUtils.hashObject(hash, schemeName);
        return hash;
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(this.schemeName);
        sb.append("://");
        sb.append(this.hostname);
        if (this.port_val != -1) {
            sb.append(':');
            sb.append(Integer.toString(this.port_val));
        }
        return sb.toString();
    }
}
