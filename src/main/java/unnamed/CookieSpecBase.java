/*
 * Parses cookie header elements into ParsedCookie objects and checks cookies against an origin
 * through a set of attribute handlers keyed by attribute name. parseCookies fills each cookie with
 * defaults from the origin, then passes each parameter to the handler registered under its
 * lower-cased name. validate and match run every registered handler over a finished cookie.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public abstract class CookieSpecBase implements CookieSpecProtocol {
	/**
	 * Keys come from getAttributeName, but parseCookies looks them up in lower case, so a handler
	 * registered under a name with capitals is never reached there.
	 */
	public final ConcurrentHashMap handlers;

	public CookieSpecBase(AttributeHandler... attributeHandlers) {
		ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap(attributeHandlers.length);
		this.handlers = concurrentHashMap;
		for (AttributeHandler attributeHandler : attributeHandlers) {
			// A later handler with the same attribute name replaces the earlier one, and
			// ConcurrentHashMap rejects a null name.
			concurrentHashMap.put(attributeHandler.getAttributeName(), attributeHandler);
		}
	}


	@Override
	public void validate(CookieInfo cookie, CookieOrigin origin) throws MalformedCookieException {
		HttpCoreUtils.checkNotNull(cookie, "Cookie");
		for (CookieSpecHandler cookieSpecHandler : (Collection<CookieSpecHandler>) this.handlers.values()) {
			cookieSpecHandler.validate(cookie, origin);
		}
	}

	@Override
	public boolean match(CookieInfo cookie, CookieOrigin origin) {
		for (CookieSpecHandler cookieSpecHandler : (Collection<CookieSpecHandler>) this.handlers.values()) {
			if (!cookieSpecHandler.match(cookie, origin)) {
				return false;
			}
		}
		// With no handlers registered, every cookie matches.
		return true;
	}

	public ArrayList parseCookies(HeaderElement[] headers, CookieOrigin origin) throws MalformedCookieException {
		ArrayList arrayList = new ArrayList(headers.length);
		for (HeaderElement element : headers) {
			String name = element.getName();
			String value = element.getValue();
			if (name == null || name.isEmpty()) {
				throw new MalformedCookieException("Cookie name may not be empty");
			}
			ParsedCookie cookie = new ParsedCookie(name, value);
			cookie.path = getDefaultPath(origin);
			cookie.setDomain(origin.host);
			NameValuePair[] parameters = element.getParameters();
			// Parameters are walked from last to first, so when a name repeats, the earliest
			// occurrence is stored and parsed last.
			for (int length = parameters.length - 1; length >= 0; length--) {
				NameValuePair parameter = parameters[length];
				String lowerCase = parameter.getName().toLowerCase(Locale.ROOT);
				String value2 = parameter.getValue();
				cookie.attributes.put(lowerCase, value2);
				CookieSpecHandler cookieSpecHandler = (CookieSpecHandler) this.handlers.get(lowerCase);
				if (cookieSpecHandler != null) {
					cookieSpecHandler.parse(cookie, parameter.getValue());
				}
			}
			arrayList.add(cookie);
		}
		return arrayList;
	}

	public static String getDefaultPath(CookieOrigin origin) {
		String str = origin.path;
		int lastIndexOf = str.lastIndexOf(47);
		// 47 is '/'. For example, "/a/b/c" gives "/a/b", and "/index" gives "/" because a slash at
		// index 0 keeps one character. A path with no slash is returned whole.
		return lastIndexOf >= 0 ? str.substring(0, lastIndexOf == 0 ? 1 : lastIndexOf) : str;
	}

	public CookieSpecBase() {
		this.handlers = new ConcurrentHashMap(10);
	}
}
