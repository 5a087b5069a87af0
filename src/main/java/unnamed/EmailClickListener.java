/*
 * Opens a new e-mail to the mobility operator's address when the detail row is tapped, started
 * from the detail fragment.
 */
package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import android.content.Intent;
import android.net.Uri;

/**
 * A row of the mobility operator detail: writes an e-mail to the operator.
 */
public final class EmailClickListener implements View.OnClickListener {
    public final MobilityOperatorDetailFragment fragment;
    public final DbIptMobilityOperator operator;
    public final int kind;

    public EmailClickListener(MobilityOperatorDetailFragment fragment, DbIptMobilityOperator operator, int kind) {
        this.fragment = fragment;
        this.operator = operator;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // ACTION_SENDTO with a mailto URI built by Uri.fromParts is answered only by e-mail apps;
        // with none installed, startActivity throws ActivityNotFoundException.
        fragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", operator.email, null)));
    }
}
