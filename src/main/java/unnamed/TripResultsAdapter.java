package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsConnectionInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections.CrwsConnectionTrainInfo;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionDetailFragment;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.LoadingItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.Interval;

/**
 * ConnectionsResultsFragment's list of found connections: a row per CRWS connection (its departure
 * and arrival, duration and the rides it is made of, with the ticket button while tickets can be
 * bought and its recommended tickets are found (asked for when the row is bound), and the order
 * button of an on-demand ride), the empty rows placed before the first and after the last
 * connection (view types 8 and 9) and the loading row while the next connections load. A row
 * click goes to listener.
 */
public final class TripResultsAdapter extends HeaderedListAdapter<ListItem> {
    public final ActionListener actionListener;
    public final TripResultsCallback callback;
    public Interval interval;
    public boolean buyEnabled;
    public boolean showDelays;
    /** Each connection's task asking for its recommended tickets (null without a task): the rows are redrawn on each scroll and time tick. */
    private final HashMap<CrwsConnectionInfo, ProductRecommender.RecommendationTask> recommendationsAsked = new HashMap<>();

    public TripResultsAdapter(Context context, ActionListener actionListener, TripResultsCallback callback) {
        super(context, new ArrayList<>(), LayoutRes.results_journey);
        this.actionListener = actionListener;
        this.callback = callback;
    }

    @Override
    public final int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ListItem.TYPE_ITEM) {
            return new ConnectionViewHolder((TicketSummaryBinding) inflateBinding(parent, LayoutRes.results_journey));
        }
        if (viewType == ListItem.TYPE_LOADING) {
            return new SimpleViewHolder(new ProgressBar(parent.getContext()));
        }
        return new SimpleViewHolder(new View(parent.getContext()));
    }

    /** The list position of the connection with this id, -1 when it is not listed. */
    public final int findConnectionPosition(int connId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) instanceof CrwsConnectionInfo && ((CrwsConnectionInfo) getItem(i)).connectionId == connId) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the connection in place of the listed one with the same id. */
    public final void replaceConnection(CrwsConnectionInfo connection, boolean withNotify) {
        int position = findConnectionPosition(connection.connectionId);
        if (position >= 0) {
            items.set(position, connection);
            if (withNotify) {
                notifyItemChanged(position);
            }
        }
    }

    /** Adds the loading row at the end, once. */
    public final void showLoading() {
        if (getItemCount() == 0 || !(getItem(getItemCount() - 1) instanceof LoadingItem)) {
            addItem(new LoadingItem());
        }
    }

    public final void hideLoading() {
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (getItem(i) instanceof LoadingItem) {
                removeAt(i);
            }
        }
    }

    /** Redraws the rows (the results' time tick and a finished scroll). */
    public final void update() {
        notifyDataSetChanged();
    }

    public final class ConnectionViewHolder extends ItemViewHolder<CrwsConnectionInfo> {
        public static final int DEFAULT_VALUE = 0;
        public final TicketSummaryBinding binding;
        /** The ticket button. */
        public final View actionView;

        public ConnectionViewHolder(TicketSummaryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.actionView = binding.positiveButton;
        }

        @Override
        public final void bind(CrwsConnectionInfo connection) {
            super.bind(connection);
            CrwsConnectionTrainInfo first = (CrwsConnectionTrainInfo) connection.trains.get(0);
            CrwsConnectionTrainInfo last = (CrwsConnectionTrainInfo) connection.trains.get(connection.trains.size() - 1);
            binding.titleView.setText(TimeFormatter.formatClock(context, first.startTime, false, false) + " – "
                    + TimeFormatter.formatClock(context, last.endTime, false, false));
            binding.subtitleView.setText(connection.timeLength);
            binding.leftPanel.removeAllViews();
            for (Object item : connection.trains) {
                CrwsConnectionTrainInfo train = ((CrwsConnectionTrainInfo) item).getCurrentTrain();
                CrwsTrains.CrwsTrainInfo info = train.trainData.info;
                TextView ride = new TextView(context);
                ride.setText(info.typeName + " " + info.num1 + ": " + train.trainData.routes.get(train.fromIndex).station.name + " "
                        + TimeFormatter.formatClock(context, train.startTime, false, false) + " → "
                        + train.trainData.routes.get(train.toIndex).station.name + " "
                        + TimeFormatter.formatClock(context, train.endTime, false, false));
                if (showDelays && !TextUtils.isEmpty(train.delayText)) {
                    ride.append(" " + train.delayText);
                }
                binding.leftPanel.addView(ride);
            }
            // asked again once its task is cancelled (the results hidden) or has answered without products
            ProductRecommender.RecommendationTask asked = recommendationsAsked.get(connection);
            if (buyEnabled && connection.recommendedProducts == null && (asked == null || asked.isCancelled() || asked.getStatus() == AsyncTask.Status.FINISHED)) {
                // The shown connection's recommended tickets; an answer with products redraws its row.
                ArrayList<ProductRecommender.RecommendationTask> tasks = ProductRecommender.getInstance().tasks;
                int queued = tasks.size();
                ConnectionDetailFragment.requestRecommendations(context, connection, (products, connId) -> {
                    connection.recommendedProducts = products;
                    int position = findConnectionPosition(connId);
                    if (products != null && products.hasProducts() && position >= 0) {
                        notifyItemChanged(position);
                    }
                });
                recommendationsAsked.put(connection, tasks.size() > queued ? tasks.get(queued) : null);
            }
            binding.positiveButton.setVisibility(buyEnabled && connection.recommendedProducts != null && connection.recommendedProducts.hasProducts() ? View.VISIBLE : View.GONE);
            binding.positiveButton.setOnClickListener(new MultiActionClickListener5(TripResultsAdapter.this, connection, 0));
            binding.negativeButton.setVisibility(connection.hasFlaggedTrain() ? View.VISIBLE : View.GONE);
            binding.negativeButton.setOnClickListener(v -> ((ConnectionsResultsFragment.EmptyResultListener) actionListener).onPidHaloOrder(connection));
        }
    }
}
