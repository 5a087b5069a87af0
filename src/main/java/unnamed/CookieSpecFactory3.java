/*
 * Supplies DefaultProvider cookie specs in two ways. create returns one shared instance built
 * without date patterns, while convert builds a new one from the
 * "http.protocol.cookie-datepatterns" parameter.
 */
package unnamed;

import java.util.Collection;

@Deprecated
public final class CookieSpecFactory3 implements ResultConverter, ItemFactory {
	public final DefaultProvider cookieSpec;

	public CookieSpecFactory3() {
		cookieSpec = new DefaultProvider((String[]) null);
	}

	@Override
	public final CookieSpecProtocol convert(ProtocolParams params) {
		if (params != null) {
			Collection collection = (Collection) params.getParameter("http.protocol.cookie-datepatterns");
			// A pattern collection is copied into a String array. A missing parameter, or null
			// params, gives null patterns instead.
			return new DefaultProvider(collection != null ? (String[]) collection.toArray(new String[collection.size()]) : null);
		}
		return new DefaultProvider((String[]) null);
	}

	@Override
	public final CookieSpecProtocol create(RequestContext context) {
		return cookieSpec;
	}
}
