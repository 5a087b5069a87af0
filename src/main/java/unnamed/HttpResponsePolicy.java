/*
 * Holds unrelated helpers behind one class: a transfer-length rule for HTTP messages, a
 * thread-local value supplier chosen by mode, and a resolver for the authenticated or TLS local
 * principal. It also has static helpers for shape treatments, drawable elevation and task results.
 * The two shared instances differ only in mode, which only getValue reads, and modes 0 and 1 both
 * take its default branch.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.common.api.Status;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.ProtocolException;

import java.security.Principal;

import javax.net.ssl.SSLSession;

public final class HttpResponsePolicy implements HttpMessageParser, ValueSupplier {

    public static final HttpResponsePolicy DEFAULT_INSTANCE;

    public static final HttpResponsePolicy ALTERNATE_INSTANCE;
    public final int mode;

    public HttpResponsePolicy(int mode) {
        this.mode = mode;
    }
    static {
        DEFAULT_INSTANCE = new HttpResponsePolicy(0);
        ALTERNATE_INSTANCE = new HttpResponsePolicy(1);
    }

    /**
     * Only i == 1 gives a SemicircleEdgeTreatment; 0 and every other value give a new
     * RoundedCornerTreatment.
     */
    public static NetworkUtils create(int i) {
        if (i != 0) {
            return i != 1 ? new RoundedCornerTreatment() : new SemicircleEdgeTreatment(0);
        }
        return new RoundedCornerTreatment();
    }
    /**
     * Applies only when the background is an ElevationDrawable; other backgrounds, including null,
     * are left alone.
     */
    public static void applyElevation(ViewGroup view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof ElevationDrawable) {
            ((ElevationDrawable) background).setElevation(elevation);
        }
    }
    /**
     * Skipped when there is no overlay provider or its overlay is disabled. For a view inside
     * parents at elevations 2 and 4, the offset becomes 6, and refreshShadow runs only when that
     * total changed.
     */
    public static void updateParentOffset(View view, ElevationDrawable elevationDrawable) {
        ElevationOverlayProvider elevationOverlayProvider = elevationDrawable.shapeDrawableState.overlayProvider;
        if (elevationOverlayProvider == null || !elevationOverlayProvider.overlayEnabled) {
            return;
        }
        float elevation = 0.0f;
        // The walk stops at the first parent that is not a View.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            elevation += ViewCompat.IMPL.getElevation((View) parent);
        }
        ElevationDrawable.ShapeDrawableState shapeDrawableState = elevationDrawable.shapeDrawableState;
        if (shapeDrawableState.parentOffset != elevation) {
            shapeDrawableState.parentOffset = elevation;
            elevationDrawable.refreshShadow();
        }
    }
    public static void updateGroupOffset(ViewGroup view) {
        Drawable background = view.getBackground();
        if (background instanceof ElevationDrawable) {
            updateParentOffset(view, (ElevationDrawable) background);
        }
    }

    /**
     * A status code of zero or below counts as success and sets result; any positive code becomes
     * an exception built from the status.
     */
    public static void deliverResult(Status status, Object result, TaskSetter taskCompletionSource) {
        if (status.getStatusCode() <= 0) {
            taskCompletionSource.setResult(result);
        } else {
            taskCompletionSource.setException(GooglePayRequestFactory.fromStatus(status));
        }
    }

    /**
     * Returns -2 for chunked, the parsed Content-Length when present, and -1 otherwise, including
     * identity encoding. Transfer-Encoding is checked first, so Content-Length is ignored whenever
     * both are present.
     */
    @Override
    public long getContentLength(ParamStore httpMessage) throws HttpException {
        ParamEntry transferEncoding = httpMessage.findByKey("Transfer-Encoding");
        if (transferEncoding != null) {
            String value = transferEncoding.getValue();
            if ("chunked".equalsIgnoreCase(value)) {
                if (httpMessage.getLegacyParams().supports(ProtocolVersion.TLS_1_0)) {
                    throw new ProtocolException("Chunked transfer encoding not allowed for " + httpMessage.getLegacyParams());
                }
                return -2;
            } else if (!"identity".equalsIgnoreCase(value)) {
                throw new ProtocolException(MessageFormatter3.format("Unsupported transfer encoding: ", value));
            }
        } else {
            ParamEntry contentLength = httpMessage.findByKey("Content-Length");
            if (contentLength != null) {
                String value = contentLength.getValue();
                try {
                    // "12" gives 12 and "-5" parses but is rejected below. Non-numeric text or a
                    // value beyond long range raises NumberFormatException, which is reported as
                    // an invalid length.
                    long length = Long.parseLong(value);
                    if (length < 0) {
                        throw new ProtocolException("Negative content length: " + value);
                    }
                    return length;
                } catch (NumberFormatException e) {
                    throw new ProtocolException(MessageFormatter3.format("Invalid content length: ", value));
                }
            }
        }
        return -1L;
    }

    @Override
    public Object getValue() {
        // Modes 4 and 5 run an operation held in a thread-local; every other mode reads from the
        // object thread-local.
        switch (mode) {

            case 4:
                return OperationHolder.threadLocal.get().execute();
            case 5:
                return ContextFactory.threadLocal.get().execute();
            default:
                return ObjectThreadLocalHolder.threadLocal.get().read();
        }
    }

    /**
     * Tries the target scope's credentials first. When that scope is recorded, it then tries the
     * proxy scope's credentials. Each is used only when its auth state has a valid scheme and
     * credentials exist. Failing those, it falls back to the local principal of an open TLS
     * connection.
     */
    public Object getPeerPrincipal(AttributeStore httpContext) {
        DelegatingAttributes adapt = HttpClientContext.adapt(httpContext);
        AuthScopeState authScopeState = (AuthScopeState) adapt.getAttributeAs(AuthScopeState.class, "http.auth.target-scope");
        Principal principal = null;
        if (authScopeState != null) {
            AuthState authState = authScopeState.authState;
            if (!(authState == null || !authState.hasAuthScheme() || !authState.isValid() || authScopeState.credentials == null)) {
                principal = authScopeState.credentials.getPrincipal();
            }
            if (principal == null) {
                AuthScopeState authScopeState2 = (AuthScopeState) adapt.getAttributeAs(AuthScopeState.class, "http.auth.proxy-scope");
                AuthState authState2 = authScopeState2.authState;
                if (!(authState2 == null || !authState2.hasAuthScheme() || !authState2.isValid() || authScopeState2.credentials == null)) {
                    principal = authScopeState2.credentials.getPrincipal();
                }
            }
        }
        if (principal == null) {
            ConnectionChannel connectionChannel = (ConnectionChannel) adapt.getAttributeAs(ConnectionChannel.class, "http.connection");
            // Only an open SecureConnection with a session yields a principal here; otherwise the
            // result stays null.
            if (connectionChannel.isOpen() && (connectionChannel instanceof SecureConnection)) {
                SSLSession sslSession = ((SecureConnection) connectionChannel).getSslSession();
                if (sslSession != null) {
                    return sslSession.getLocalPrincipal();
                }
            }
        }
        return principal;
    }
}
