package unnamed;

/**
 * HTTP {@code CONNECT} request representation.
 */
public final class ConnectRequest extends BaseMessage implements ResponseWithBody {

    public final RequestLine requestLine;

    public final String method;

    public final String uri;

    /**
     * Creates a {@code CONNECT} request for the given target.
     *
     * @param target the request target.
     * @param params the request line parameters.
     */
    public ConnectRequest(final String target,
                          final ParamsHolder params) {
        super();
        this.requestLine = new RequestLine("CONNECT", target, params);
        // method and uri are read once from the request line, and toString uses these fields.
        this.method = requestLine.method;
        this.uri = requestLine.uri;
    }

    /**
     * getBody returns the request line, not a message body.
     */
    @Override
    public final RequestLine getBody() {
        return this.requestLine;
    }

    @Override
    public final ParamsHolder getLegacyParams() {
        return this.requestLine.params;
    }

    @Override
    public final String toString() {
        return method + " " + uri + " " + this.headers;
    }

}
