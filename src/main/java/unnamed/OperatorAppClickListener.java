package unnamed;

import android.content.Context;
import android.view.View;

import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;

/**
 * Opens the mobility operator's app, its store page or its web (kind 1: the order hint of a
 * shared vehicle).
 */
public final class OperatorAppClickListener implements View.OnClickListener {
    public final int kind;
    public final Context context;
    public final IptMobilityOperator operator;

    public OperatorAppClickListener(int kind, Context context, IptMobilityOperator operator) {
        this.kind = kind;
        this.context = context;
        this.operator = operator;
    }

    @Override
    public final void onClick(View view) {
        IptMapUtils.openAppOrPlayStore(context, null, operator);
    }
}
