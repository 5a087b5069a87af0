/*
 * Gives a base cookie handler whose match accepts every cookie for every origin and whose validate
 * accepts any cookie without checks.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;

public abstract class BaseCookieAttributeHandler implements CookieSpecHandler {

    @Override
    public boolean match(
            final CookieInfo cookie, final CookieOriginInfo origin) {
        return true;
    }

	@Override
	public void validate(CookieInfo cookie, CookieOriginInfo origin) throws MalformedCookieException {

	}
}
