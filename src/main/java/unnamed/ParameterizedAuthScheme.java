/*
 * Base for HTTP authentication schemes whose challenge carries name=value parameters.
 * parseChallenge replaces the stored parameters with the parsed ones under lowercased names.
 * getParameter and getRealm therefore look names up case-insensitively. A credentials charset is
 * kept, with a default used when null is given.
 */
package unnamed;

import cz.msebera.android.httpclient.auth.MalformedChallengeException;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

public abstract class ParameterizedAuthScheme extends AuthSchemeBase implements Serializable {
    public final transient Charset charset;
    public final HashMap params;

    @Override
    public final String getRealm() {
        String param = getParameter("realm");
        return param;
    }

    @Override
    public final void parseChallenge(CharArrayBuffer buffer, int pos, int len) throws MalformedChallengeException {
        NameValuePair[] elements = HeaderValueParser.INSTANCE.parseParameters(buffer, new ParserCursor(pos, buffer.length));
        HashMap hashMap = this.params;
        // Parameters from an earlier challenge are discarded first, so only the latest challenge's
        // values remain.
        hashMap.clear();
        for (NameValuePair nvp : elements) {
            String name = nvp.getName();
            Locale locale = Locale.ROOT;
            // Lowercasing with Locale.ROOT keeps keys independent of the device locale; "REALM" is
            // stored as "realm" everywhere.
            hashMap.put(name.toLowerCase(locale), nvp.getValue());
        }
    }

    public final String getParameter(String name) {
        String name2 = name.toLowerCase(Locale.ROOT);
        return (String) this.params.get(name2);
    }

    public ParameterizedAuthScheme(Charset credentialsCharset) {
        super(0);
        this.params = new HashMap();
        credentialsCharset = credentialsCharset == null ? CharsetConstants.DEFAULT : credentialsCharset;
        this.charset = credentialsCharset;
    }
}
