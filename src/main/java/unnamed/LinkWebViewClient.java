package unnamed;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The announcement's web view: a link tapped in the announcement opens in the browser. */
public final class LinkWebViewClient extends WebViewClient {
    public final View contentLayout;

    public LinkWebViewClient(View contentLayout) {
        this.contentLayout = contentLayout;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        IntentHelper.openUrl(contentLayout.getContext(), request.getUrl().toString());
        return true;
    }
}
