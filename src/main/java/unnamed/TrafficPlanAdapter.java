/*
 * RecyclerView adapter for a list mixing headers and traffic plans. Each item reports its own view
 * type: type 0 gets the base class's header holder, and type 1 gets a holder that shows the plan's
 * name as plain text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.TrafficPlan;

import java.util.List;

public final class TrafficPlanAdapter extends HeaderedListAdapter<ListItem> {

    /**
     * Holder for type-1 rows. It finds the plan-name text view once, at construction, and reuses
     * it on every bind.
     */
    public final class PlanViewHolder extends HeaderedListAdapter<ListItem>.ItemViewHolder<TrafficPlan> {
        public TextView planName;

        public PlanViewHolder(HeaderedListAdapter<ListItem> adapter, View itemView) {
            adapter.super(itemView);
            planName = (TextView) itemView.findViewById(ViewIds.tv_plan_name);
        }

        @Override
        public final void bind(TrafficPlan trafficPlan) {
            TrafficPlan trafficPlan2 = trafficPlan;
            super.bind(trafficPlan2);
            // For a null plan only the base bind runs, so a recycled row keeps the name it showed
            // before.
            if (trafficPlan2 != null) {
                planName.setText(HeaderedListAdapter.ItemViewHolder.toPlainText(trafficPlan2.getName()));
            }
        }
    }

    public TrafficPlanAdapter(Context context, List list, int i) {
        super(context, list, i);
    }

    @Override
    public final int getItemViewType(int i) {
        return items.get(i).getViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HeaderedListAdapter.ItemViewHolder holder = null;
        // View types other than 0 and 1 get a null holder.
        if (viewType != 0) {
            if (viewType == 1) {
                holder = new PlanViewHolder(this, inflateView(parent, itemLayout));
            }
            return holder;
        }
        return createHeaderHolder(parent);
    }
}
