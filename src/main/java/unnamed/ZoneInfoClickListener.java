package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.WebViewActivity;

/**
 * The info icon of a parking zone switch on the parking filter panel: opens the zone's page.
 */
public final class ZoneInfoClickListener implements View.OnClickListener {
    public final BindingHolder fragment;
    public final String link;
    public final String title;

    public ZoneInfoClickListener(BindingHolder fragment, String link, String title) {
        this.fragment = fragment;
        this.link = link;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(WebViewActivity.createIntent(fragment.context, title, link));
    }
}
