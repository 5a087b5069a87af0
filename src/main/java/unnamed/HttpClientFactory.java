/*
 * Builds an HTTP client by wiring its parts in a fixed order: socket factories for http and https,
 * a connection manager, a chain of executors, and registries of authentication schemes and cookie
 * specs. The configured sslSocketFactory is used when set; otherwise one is made from a default
 * TLS context. Executors wrap one another: the main executor sits inside the protocol executor,
 * then the retry executor, then the redirecting one. The redirecting executor goes into the
 * returned d91 together with the connection manager, the registries and a closeable list holding
 * that manager.
 */
package unnamed;

import cz.msebera.android.httpclient.ssl.SSLInitializationException;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import javax.net.ssl.SSLContext;

public final class HttpClientFactory {

    /**
     * When null, each buildClient call makes its own factory; the field itself is never assigned
     * here.
     */
    public vr2 sslSocketFactory;
    /**
     * When null, buildClient uses qn2.r instead.
     */
    public qn2 requestConfig;

    public final d91 buildClient() {
        gf2 matcher = hf2.a();
        HttpCoreUtils httpCoreUtils = new HttpCoreUtils();
        vr2 socketFactory = this.sslSocketFactory;

        if (socketFactory == null) {
            gc0 verifier = new gc0(matcher);
            SSLContext sslContext;
            try {
                // getInstance throws NoSuchAlgorithmException if the runtime has no TLS provider.
                sslContext = SSLContext.getInstance("TLS");
                // Passing null for key managers, trust managers and random source makes the
                // context use the platform defaults.
                sslContext.init(null, null, null);
            } catch (NoSuchAlgorithmException e) {
                String message = e.getMessage();
                // Both checked setup failures are rethrown as SSLInitializationException, keeping
                // the cause.
                throw new SSLInitializationException(message, e);
            } catch (KeyManagementException e) {
                String message = e.getMessage();
                throw new SSLInitializationException(message, e);
            }
            socketFactory = new vr2(sslContext, verifier);
        }
        HashMap socketFactories = new HashMap<>();
        HttpCoreUtils.checkNotEmpty("http", "ID");
        // Scheme keys are lower-cased with Locale.ROOT so the result does not depend on the device
        // locale.
        Locale locale = Locale.ROOT;
        socketFactories.put("http".toLowerCase(locale), u92.a);
        HttpCoreUtils.checkNotEmpty("https", "ID");
        socketFactories.put("https".toLowerCase(locale), socketFactory);
        om2 socketRegistry = new om2<>(socketFactories);
        HttpConnectionManager connectionManager = new HttpConnectionManager(socketRegistry);
        a63 connectionConfig = a63.e;
        ye2 strategy = ye2.e;
        String clientId = bh3.a(HttpClientFactory.class);

        fo2 requestProcessor = new fo2();
        go2 clientIdProcessor = new go2(clientId);

        HttpRequestProcessor[] processors = new HttpRequestProcessor[2];
        // i is reused below as the index over the six request processors.
        int i = 0;
        processors[0] = requestProcessor;
        processors[1] = clientIdProcessor;

        // The first chain gets only the two request processors and no response list; it serves the
        // main executor alone.
        HttpProcessorChain processorChain = new HttpProcessorChain(processors, null);

        gm1 mainExecutor = new gm1(httpCoreUtils, connectionManager,
                processorChain, connectionConfig, strategy);

        // The processor order here becomes the order in the protocol chain.
        HttpRequestProcessor[] requestProcessors = {
                    new vn2(),
                    new rn2(),
                    new fo2(),
                    new pn2(),
                    new go2(clientId),
                    new ao2()
                };

        // Each processor is added by replace-and-append: any earlier entry of the same class is
        // removed from both the index and the order, and the new one goes last. A later instance
        // of a class therefore wins and moves to the end. The six classes here are all distinct,
        // so the order stays vn2, rn2, fo2, pn2, go2, ao2.
        OrderedStore requestStore = new OrderedStore<>();
        HashMap requestIndex;
        LinkedList requestOrder;
        while (true) {
            requestIndex = requestStore.index;
            requestOrder = requestStore.order;
            if (i >= 6) {
                break;
            }
            HttpRequestProcessor processor = requestProcessors[i];
            if (processor != null) {
                Object replaced = requestIndex.remove(processor.getClass());
                if (replaced != null) {
                    requestOrder.remove(replaced);
                }
                requestIndex.put(processor.getClass(), processor);
                requestOrder.addLast(processor);
            }
            i++;
        }

        // gn2, fn2 and hn2 are appended the same way, giving nine request processors in the end.
        gn2 gnProcessor = new gn2();
        Object replacedGn = requestIndex.remove(gn2.class);
        if (replacedGn != null) {
            requestOrder.remove(replacedGn);
        }
        requestIndex.put(gn2.class, gnProcessor);
        requestOrder.addLast(gnProcessor);

        fn2 fnProcessor = new fn2();
        Object replacedFn = requestIndex.remove(fn2.class);
        if (replacedFn != null) {
            requestOrder.remove(replacedFn);
        }
        requestIndex.put(fn2.class, fnProcessor);
        requestOrder.addLast(fnProcessor);

        hn2 hnProcessor = new hn2();
        Object replacedHn = requestIndex.remove(hn2.class);
        if (replacedHn != null) {
            requestOrder.remove(replacedHn);
        }
        requestIndex.put(hn2.class, hnProcessor);
        requestOrder.addLast(hnProcessor);

        uo2 uoProcessor = new uo2();
        // Response processors use their own store: uo2 first, then so2.
        OrderedStore responseStore = new OrderedStore<>();
        HashMap responseIndex = responseStore.index;
        Object replacedUo = responseIndex.remove(uo2.class);
        LinkedList responseOrder = responseStore.order;
        if (replacedUo != null) {
            responseOrder.remove(replacedUo);
        }
        responseIndex.put(uo2.class, uoProcessor);
        responseOrder.addLast(uoProcessor);

        so2 soProcessor = new so2();
        Object replacedSo = responseIndex.remove(so2.class);
        if (replacedSo != null) {
            responseOrder.remove(replacedSo);
        }
        responseIndex.put(so2.class, soProcessor);
        responseOrder.addLast(soProcessor);

        // The chain gets copies, so it does not share the stores' lists.
        LinkedList requestList = new LinkedList<>(requestOrder);
        LinkedList responseList = new LinkedList<>(responseOrder);

        HttpProcessorChain protocolChain = new HttpProcessorChain(requestList, responseList);
        ue2 protocolExecutor = new ue2(mainExecutor, protocolChain);

        RetryHandler retryHandler = RetryHandler.INSTANCE;
        FinderDetector retryExecutor = new FinderDetector(protocolExecutor, retryHandler);

        ig routePlanner = new ig();

        uc0 redirectStrategy = uc0.a;
        RedirectingExecutor redirectingExecutor = new RedirectingExecutor(retryExecutor, routePlanner, redirectStrategy);

        // Authentication schemes are keyed by lower-cased names: basic, digest and ntlm.
        HashMap authSchemes = new HashMap<>();
        un basicScheme = new un();
        HttpCoreUtils.checkNotEmpty("Basic", "ID");
        Locale authLocale = Locale.ROOT;
        authSchemes.put("Basic".toLowerCase(authLocale), basicScheme);
        xf0 digestScheme = new xf0();
        HttpCoreUtils.checkNotEmpty("Digest", "ID");
        authSchemes.put("Digest".toLowerCase(authLocale), digestScheme);
        vs1 ntlmScheme = new vs1();
        HttpCoreUtils.checkNotEmpty("NTLM", "ID");
        authSchemes.put("NTLM".toLowerCase(authLocale), ntlmScheme);
        om2 authRegistry = new om2<>(authSchemes);

        yb0 defaultSpec = new yb0(matcher);

        gk2.a relaxed = gk2.a.RELAXED;
        gk2 standardSpec = new gk2(relaxed, matcher);

        gk2.a strict = gk2.a.STRICT;
        gk2 strictSpec = new gk2(strict, matcher);

        // Seven cookie spec ids are mapped. default, best-match and compatibility share one yb0
        // instance, standard uses the RELAXED mode and standard-strict uses STRICT.
        TypedHolder cookieSpecs = new TypedHolder(2);
        cookieSpecs.putById("default", defaultSpec);
        cookieSpecs.putById("best-match", defaultSpec);
        cookieSpecs.putById("compatibility", defaultSpec);
        cookieSpecs.putById("standard", standardSpec);
        cookieSpecs.putById("standard-strict", strictSpec);
        cookieSpecs.putById("netscape", new ProviderFactory2());
        cookieSpecs.putById("ignoreCookies", new SingletonProvider());
        HashMap specMap = (HashMap) cookieSpecs.holder;
        om2 cookieRegistry = new om2<>(specMap);

        sm cookieStore = new sm();
        tm credentialsProvider = new tm();

        ArrayList closeables = new ArrayList<>(1);
        // The connection manager is the only closeable handed to the client.
        closeables.add(new i21(connectionManager));
        qn2 config = this.requestConfig;
        qn2 effectiveConfig = config == null ? qn2.r : config;

        return new d91(redirectingExecutor, connectionManager, routePlanner, cookieRegistry, authRegistry,
                cookieStore, credentialsProvider, effectiveConfig, closeables);
    }
}
