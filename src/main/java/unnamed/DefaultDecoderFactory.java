/*
 * Both factory methods ignore their argument and return a new DecoderImpl, so each call gets its
 * own instance.
 */
package unnamed;

@Deprecated
public final class DefaultDecoderFactory implements ResultConverter, ItemFactory {

	@Override
	public final CookieSpecProtocol convert(HttpParams httpParams) {
		return new DecoderImpl();
	}

	@Override
	public final CookieSpecProtocol create(HttpClientContext httpContext) {
		return new DecoderImpl();
	}
}
