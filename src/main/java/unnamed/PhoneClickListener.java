package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import android.content.Intent;
import android.net.Uri;

/**
 * A row of the mobility operator detail: dials the operator's contact phone.
 */
public final class PhoneClickListener implements View.OnClickListener {
    public final MobilityOperatorDetailFragment fragment;
    public final DbIptMobilityOperator operator;
    public final int kind;

    public PhoneClickListener(int kind, MobilityOperatorDetailFragment fragment, DbIptMobilityOperator operator) {
        this.fragment = fragment;
        this.operator = operator;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + operator.contactPhone)));
    }
}
