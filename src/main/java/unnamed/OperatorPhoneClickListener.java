/*
 * Puts the operator's order phone number into the dialer through an ACTION_DIAL intent built from
 * a tel: URI; the dialer only shows the number, and the user still has to place the call.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;

/**
 * Offers the operator's order phone number in the dialer.
 */
public final class OperatorPhoneClickListener implements View.OnClickListener {
    public final Context context;
    public final IptMobilityOperator operator;
    public final int kind;

    public OperatorPhoneClickListener(Context context, IptMobilityOperator operator, int kind) {
        this.context = context;
        this.operator = operator;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        try {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + operator.orderByPhone)));
        } catch (ActivityNotFoundException e) {
            AppLogger.LOGGER.d(e);
        }
    }
}
