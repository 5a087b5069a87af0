/*
 * Opens the given url in whatever app handles ACTION_VIEW when the row is tapped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** A tariff table's link row: opens its url. */
public final class LinkClickListener implements View.OnClickListener {
    public final int kind;
    public final Context context;
    public final String url;

    public LinkClickListener(int kind, Context context, String url) {
        this.kind = kind;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // If no app can view the url, startActivity throws ActivityNotFoundException out of
        // onClick.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
