package unnamed;

import android.view.View;
import android.webkit.WebViewClient;

/** The web screen's client: pages and the links in them load in the screen's own web view. */
public final class ContainerWebViewClient extends WebViewClient {
    public final View container;

    public ContainerWebViewClient(View container) {
        this.container = container;
    }
}
