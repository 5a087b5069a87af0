/*
 * Renders one public-transport connection as a vertical card: a header with the departure time and
 * from/to names, a run of trip and transfer rows, and the last two children for the buy-ticket
 * button and the can't-sell reason. Callers must call setup with a ViewFactory before bind. bind
 * must run before setRecommendedProducts, setCantSellReason, getConnectionId or a buy click,
 * because those read the bound connection info. bind walks the new train list against the existing
 * child rows, rebinding rows whose holder type matches and inserting or removing the others.
 * ViewFactory keeps stacks of detached trip and transfer holders, so removed rows are reused
 * instead of inflated again.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import unnamed.ObjectUtils;
import unnamed.TimeFormat;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsRestrictions;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsTrains;
import cz.pelvedex.praguepublictransport.connections.lib.base.Exceptions;
import cz.pelvedex.praguepublictransport.connections.style.ConnectionStyle;
import cz.pelvedex.praguepublictransport.models.RecommendedProducts;
import cz.pelvedex.praguepublictransport.utils.AppSettings;

import unnamed.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

import org.joda.time.Interval;

import unnamed.Units;

import unnamed.DisplayUtils;
import unnamed.FilterPreferences;
import unnamed.TrainStyle;

public class ConnectionView extends LinearLayout {
	private final ArrayList<ItemViewHolder> items = new ArrayList();
	/**
	 * Child position of the header inside this layout. Rows are inserted starting right after it,
	 * so the header and anything above it are never recycled.
	 */
	private final int headerIndex;
	private final TextView headerLeftText;
	private final TextView headerRightText;
	private final FrameLayout buyTicketLayout;
	private final Button buyTicketButton;
	private final FrameLayout cantSellReasonLayout;
	private final TextView cantSellReasonText;
	private AppSettings settings;
	private ViewFactory viewFactory;
	private ConnectionView.BuyClickListener buyClickListener;
	private CrwsConnections.CrwsConnectionInfo connectionInfo;

	public ConnectionView(Context context) {
		this(context, null);
	}

	public ConnectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.results_journey, this);
		// Orientation 1 is VERTICAL, so the header, rows and trailing views stack top to bottom.
		this.setOrientation(1);
		this.setClipChildren(false);
		this.setClipToPadding(false);
		int paddingTop = context.getResources().getDimensionPixelOffset(R.dimen.padding_small);
		this.setPadding(this.getPaddingLeft(), paddingTop, this.getPaddingRight(), this.getPaddingBottom());
		this.headerLeftText = (TextView)this.findViewById(R.id.txt_header_left);
		this.headerRightText = (TextView)this.findViewById(R.id.txt_header_right);
		this.buyTicketLayout = (FrameLayout)this.findViewById(R.id.fl_buy_ticket);
		this.buyTicketButton = (Button)this.findViewById(R.id.btn_buy_ticket);
		this.cantSellReasonLayout = (FrameLayout)this.findViewById(R.id.fl_cant_sell_ticket_reason);
		this.cantSellReasonText = (TextView)this.findViewById(R.id.tv_cant_sell_ticket_reason);
		this.headerIndex = this.indexOfChild(this.findViewById(R.id.root_header));
		this.headerLeftText.setText("");
		this.headerRightText.setText("");
		// 393216 is FOCUS_BLOCK_DESCENDANTS: no descendant, including the buy button, can receive
		// focus.
		this.setDescendantFocusability(393216);
		this.buyTicketButton.setOnClickListener((view) -> {
			this.onBuyClick(view);
		});
		// Once disabled here, the button stays disabled for the life of this view.
		// setRecommendedProducts only changes its visibility and text and never re-enables it.
		if (FilterPreferences.getInstance().isBuyingDisabled()) {
			this.buyTicketButton.setEnabled(false);
			this.buyTicketButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_grey_lighter));
		}

		// Default text matches the interregional case of setCantSellReason, which rewrites the
		// text on each call that keeps the layout visible.
		this.cantSellReasonText.setText(DisplayUtils.formatText(context.getString(R.string.results_interregional_connection)));
	}

	/**
	 * Requires a prior bind, since the products come from connectionInfo. With no listener set,
	 * the click does nothing.
	 */
	private void onBuyClick(View view) {
		if (this.buyClickListener != null) {
			this.buyClickListener.onBuy(this.connectionInfo.getRecommendedProducts());
		}

	}

	/**
	 * Detaches the child before handing its holder back to the pool, so a pooled view has no
	 * parent when addView reinserts it. The child's tag must be an ItemViewHolder; both holder
	 * constructors set that tag on their own views.
	 */
	private void removeAndRecycle(int index) {
		View child = this.getChildAt(index);
		this.removeViewAt(index);
		this.viewFactory.recycleView((ConnectionView.ItemViewHolder)child.getTag());
	}

	// only children before the two trailing layout views are reusable
	private View getReusableChild(int index) {
		// Returns null for trailing or out-of-range indices, which bind treats as no row to reuse.
		// For example, with 6 children only indices up to 3 qualify.
		return index < this.getChildCount() - 2 ? this.getChildAt(index) : null;
	}

	/**
	 * Uses the same bound as getReusableChild, so a trailing or out-of-range index removes
	 * nothing.
	 */
	private void removeReusableChild(int index) {
		if (index < this.getChildCount() - 2) {
			this.removeAndRecycle(index);
		}

	}

	/**
	 * Must run before bind, because bind takes holders from this factory and removed rows are
	 * pushed back into it.
	 */
	public void setup(ConnectionView.ViewFactory factory, ConnectionView.BuyClickListener listener) {
		this.viewFactory = factory;
		this.settings = factory.getSettings();
		this.buyClickListener = listener;
	}

	/**
	 * Stores the products on the bound connection even when they are null or not buyable, so
	 * getRecommendedProducts and a later buy click see the same value. The button shows only when
	 * the products are buyable and buttonText is non-empty. If either check fails, the whole buy
	 * layout is hidden (visibility 8 is GONE).
	 */
	public void setRecommendedProducts(String buttonText, RecommendedProducts products) {
		this.connectionInfo.setRecommendedProducts(products);
		if (products != null && products.isBuyable()) {
			if (TextUtils.isEmpty(buttonText)) {
				Logger.debug("hide buy btn");
				this.buyTicketLayout.setVisibility(8);
			} else {
				Logger.debug("show buy btn");
				this.buyTicketLayout.setVisibility(0);
				this.buyTicketButton.setText(buttonText);
			}
		} else {
			Logger.debug("hide buy btn");
			this.buyTicketLayout.setVisibility(8);
		}

	}

	/**
	 * Picks the message by priority: a non-empty explicit reason, then outsidePid, then
	 * interregional. For example, (true, true, null) shows the outside-PID text. (false, false,
	 * "") hides the layout again right after it was made visible.
	 */
	public void setCantSellReason(boolean interregional, boolean outsidePid, String reason) {
		this.cantSellReasonLayout.setVisibility(0);
		if (reason != null && !reason.isEmpty()) {
			this.cantSellReasonText.setText(reason);
		} else if (interregional || outsidePid) {
			if (outsidePid) {
				this.cantSellReasonText.setText(R.string.results_outside_pid);
			} else {
				this.cantSellReasonText.setText(DisplayUtils.formatText(this.getContext().getString(R.string.results_interregional_connection)));
			}
		} else {
			this.cantSellReasonLayout.setVisibility(8);
		}

	}

	/**
	 * Always refreshes the left header, even for the same connection, because its time formatting
	 * depends on the passed interval. It reads the first train, so info must hold at least one
	 * train. All row work below runs only when info differs from the bound connection.
	 */
	public void bind(CrwsConnections.CrwsConnectionInfo info, Interval interval) {
		this.headerLeftText.setText(ConnectionStyle.styleText(this.getContext(), TimeFormat.formatTime(this.getContext(), ((CrwsConnections.CrwsConnectionTrainInfo)info.getTrains().get(0)).getDepartureTime(), false, interval)));
		if (!ObjectUtils.equal(this.connectionInfo, info)) {
			this.connectionInfo = info;
			// The names are joined with " / " only when both are non-empty. From "A" and to "B"
			// gives "A / B", from "" and to "B" gives "B", and an empty to name leaves just the
			// from name.
			StringBuilder header = new StringBuilder(info.getFromName());
			if (info.getToName().length() > 0) {
				if (info.getFromName().length() > 0) {
					header.append(" / ");
				}

				header.append(info.getToName());
			}

			this.headerRightText.setText(header);
			this.items.clear();
			// The next row slot. It advances once for each transfer row and each trip row placed,
			// so it always points just past the last placed row.
			int index = this.headerIndex + 1;

			for(int trainIndex = 0; trainIndex < info.getTrains().size(); ++trainIndex) {
				CrwsConnections.CrwsConnectionTrainInfo train = (CrwsConnections.CrwsConnectionTrainInfo)info.getTrains().get(trainIndex);
				// The child at this slot is captured once. The trip-row check below tests this
				// same child, even when a transfer row was placed at the slot first.
				View existing = this.getReusableChild(index);
				ConnectionView.ItemViewHolder holder;
				// A positive transfer time puts a transfer row before this train's trip row. If
				// the slot already holds a transfer row, that row is rebound in place. Otherwise a
				// new one is inserted in front of the existing child, which moves one slot later
				// without being removed.
				if (train.getTransferMinutes() > 0) {
					if (existing != null && existing.getTag() instanceof ConnectionView.TransferViewHolder) {
						holder = (ConnectionView.TransferViewHolder)existing.getTag();
						((ConnectionView.TransferViewHolder)holder).bind(train.getTransferMinutes(), train.getTransferStop());
						++index;
					} else {
						ConnectionView.TransferViewHolder transfer = this.viewFactory.obtainTransferView(this, train.getTransferMinutes(), train.getTransferStop());
						this.addView(transfer.getView(), index);
						holder = transfer;
						++index;
					}

					this.items.add(holder);
				}

				// These two flags shape the trip row's bottom edge. The last row hides its dot
				// line; other rows size its overdraw by whether a transfer row follows.
				boolean isLast;
				if (trainIndex + 1 >= info.getTrains().size()) {
					isLast = true;
				} else {
					isLast = false;
				}

				boolean nextHasTransfer;
				if (!isLast && ((CrwsConnections.CrwsConnectionTrainInfo)info.getTrains().get(trainIndex + 1)).getTransferMinutes() > 0) {
					nextHasTransfer = true;
				} else {
					nextHasTransfer = false;
				}

				// After a transfer insert, the captured child now sits at the advanced index, so a
				// matching trip row is still rebound in place. Otherwise any reusable child at the
				// slot is removed and recycled before a trip row from the factory is inserted
				// there. Beyond the reusable range nothing is removed.
				if (existing != null && existing.getTag() instanceof ConnectionView.TripViewHolder) {
					((ConnectionView.TripViewHolder)existing.getTag()).bind(train, isLast, nextHasTransfer);
					++index;
				} else {
					this.removeReusableChild(index);
					this.addView(this.viewFactory.obtainTripView(this, train, isLast, nextHasTransfer).getView(), index);
					++index;
				}
			}

			// Rows left over from a longer previous connection sit between index and the two
			// trailing views. For example, 9 children with index 5 gives count 9 - 5 - 2 = 2 rows
			// to remove. The views are collected before removeViews so their holders can still be
			// read and recycled after they are detached.
			if (index < this.getChildCount() - 2) {
				int count = this.getChildCount() - index - 2;
				View[] removed = new View[count];

				for(int i = 0; i < count; ++i) {
					removed[i] = this.getChildAt(index + i);
				}

				this.removeViews(index, count);

				for(int i = 0; i < count; ++i) {
					this.viewFactory.recycleView((ConnectionView.ItemViewHolder)removed[i].getTag());
				}
			}

			// Both trailing sections start hidden for a newly bound connection.
			// setRecommendedProducts and setCantSellReason reveal them afterwards.
			this.buyTicketLayout.setVisibility(8);
			this.cantSellReasonLayout.setVisibility(8);
		}

	}

	public int getConnectionId() {
		return this.connectionInfo.getId();
	}

	public RecommendedProducts getRecommendedProducts() {
		return this.connectionInfo.getRecommendedProducts();
	}

	/**
	 * Common base so recycleView can accept either holder type. The private constructor limits
	 * subclasses to classes nested in ConnectionView.
	 */
	private abstract static class ItemViewHolder {
		private ItemViewHolder() {
		}
	}

	/**
	 * Holds one inflated trip row and its subviews. The row view's tag points back to the holder,
	 * which is how bind and recycling recover the holder from a child view.
	 */
	private static class TripViewHolder extends ConnectionView.ItemViewHolder {
		private final Context context;
		private final View view;
		private final ImageView vehicleIcon;
		private final TextView vehicleName;
		private final TextView fixedCodes;
		private LinearLayout anomalyHeader;
		private ImageView restrictionIcon;
		private ImageView exceptionIcon;
		private final TextView direction;
		private final TextView departureTime;
		private final TextView departureStop;
		private final TextView arrivalTime;
		private final TextView arrivalStop;
		private final TextView delay;
		private final TrainDotLineView dotLine;
		private final RelativeLayout anomalyIndicatorLayout;
		private final ImageView anomalyIndicator;
		private final int defaultPaddingBottom;

		public TripViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
			super();
			this.view = inflater.inflate(R.layout.result_trip, parent, false);
			// Captures the inflated bottom padding. A recycled holder whose padding was enlarged
			// as the last row can then restore it when rebound as a middle row.
			this.defaultPaddingBottom = this.view.getPaddingBottom();
			this.vehicleIcon = (ImageView)this.view.findViewById(R.id.iv_veh_icon);
			this.vehicleName = (TextView)this.view.findViewById(R.id.txt_veh_name);
			this.fixedCodes = (TextView)this.view.findViewById(R.id.txt_veh_fixed_codes);
			this.anomalyHeader = (LinearLayout)this.view.findViewById(R.id.layout_header_anomaly);
			this.restrictionIcon = (ImageView)this.view.findViewById(R.id.iv_header_restriction);
			this.exceptionIcon = (ImageView)this.view.findViewById(R.id.iv_header_exception);
			this.direction = (TextView)this.view.findViewById(R.id.tv_dir);
			this.departureTime = (TextView)this.view.findViewById(R.id.txt_dep_time);
			this.departureStop = (TextView)this.view.findViewById(R.id.txt_dep_stop);
			this.arrivalTime = (TextView)this.view.findViewById(R.id.txt_arr_time);
			this.arrivalStop = (TextView)this.view.findViewById(R.id.txt_arr_stop);
			this.delay = (TextView)this.view.findViewById(R.id.txt_delay);
			this.dotLine = (TrainDotLineView)this.view.findViewById(R.id.dot_line_view);
			this.anomalyIndicatorLayout = (RelativeLayout)this.view.findViewById(R.id.rl_anomaly_indicator);
			this.anomalyIndicator = (ImageView)this.view.findViewById(R.id.anomaly_indicator);
			this.context = context;
			this.view.setTag(this);
		}

		public View getView() {
			return this.view;
		}

		public void bind(CrwsConnections.CrwsConnectionTrainInfo train, boolean isLast, boolean nextHasTransfer) {
			CrwsTrains.CrwsTrainDataInfo trainData = train.getTrainData();
			// Departure and arrival are entries of the train's full route, picked by index. The
			// direction text uses the route's final stop, which can lie beyond the rider's
			// arrival.
			CrwsTrains.CrwsTrainRouteInfo departure = (CrwsTrains.CrwsTrainRouteInfo)trainData.getRoutes().get(train.getDepartureIndex());
			CrwsTrains.CrwsTrainRouteInfo arrival = (CrwsTrains.CrwsTrainRouteInfo)trainData.getRoutes().get(train.getArrivalIndex());
			int iconRes = TrainStyle.iconRes(CrwsTrains.CrwsTrainInfo.resolveType(trainData.getTrainInfo().getType()), trainData.getTrainInfo().getNumber());
			if (iconRes != 0) {
				this.vehicleIcon.setVisibility(0);
				this.vehicleIcon.setImageResource(iconRes);
			} else {
				// 4 is INVISIBLE, so the icon keeps its space rather than collapsing as GONE
				// would.
				this.vehicleIcon.setVisibility(4);
			}

			this.vehicleName.setText(ConnectionStyle.styleVehicleName(this.context, trainData.getTrainInfo().getName(), trainData.getLine().getColorCode()));
			this.vehicleName.setTextColor(ContextCompat.getColor(this.context, TrainStyle.colorRes(CrwsTrains.CrwsTrainInfo.resolveType(trainData.getTrainInfo().getType()), trainData.getTrainInfo().getNumber())));
			if (trainData.getTrainInfo().getFixedCodes().size() == 0) {
				this.fixedCodes.setVisibility(8);
			} else {
				this.fixedCodes.setVisibility(0);
				this.fixedCodes.setText(ConnectionStyle.styleFixedCodes(this.context, trainData.getTrainInfo().getFixedCodes()));
			}

			this.direction.setText(this.context.getString(R.string.direction) + " " + ((CrwsTrains.CrwsTrainRouteInfo)trainData.getRoutes().get(trainData.getRoutes().size() - 1)).getStop().getName());
			this.departureTime.setText(TimeFormat.formatTimeShort(this.context, train.getDepartureTime(), false, true));
			this.departureStop.setText(ConnectionStyle.styleStopName(this.context, departure.getStop().getName(), departure.getStop().getCode(), departure.getPlatform()));
			this.arrivalTime.setText(TimeFormat.formatTimeShort(this.context, train.getArrivalTime(), true, true));
			this.arrivalStop.setText(ConnectionStyle.styleStopName(this.context, arrival.getStop().getName(), arrival.getStop().getCode(), arrival.getPlatform()));
			String delayText = ConnectionStyle.delayText(this.context, train.getDelay(), train.getDelayInfo(), train.getDelayFlag());
			// An empty delay text hides the delay line. The same length test later picks the dot
			// line's anchor.
			if (delayText.length() == 0) {
				this.delay.setVisibility(8);
			} else {
				this.delay.setVisibility(0);
				this.delay.setText(ConnectionStyle.styleText(this.context, delayText));
			}

			// Each restriction counts as a restriction when isAnomaly is true and as an exception
			// otherwise, so one of each sets both flags.
			Iterator restrictions = train.getTrainData().getRestrictions().iterator();

			boolean hasRestriction = false;
			boolean hasException = false;
			while (restrictions.hasNext()) {
				if (((CrwsRestrictions.CrwsRestriction)restrictions.next()).isAnomaly()) {
					hasRestriction = true;
				} else {
					hasException = true;
				}
			}

			// The side indicator shows only when a restriction is present, with the same drawable
			// in both restriction cases. The header shows whichever icons apply and is hidden
			// entirely when neither flag is set.
			if (hasRestriction && hasException) {
				this.anomalyIndicatorLayout.setVisibility(0);
				this.anomalyHeader.setVisibility(0);
				this.restrictionIcon.setVisibility(0);
				this.exceptionIcon.setVisibility(0);
				this.anomalyIndicator.setImageResource(R.drawable.ic_warning_restrictions);
			} else if (hasRestriction) {
				this.anomalyIndicatorLayout.setVisibility(0);
				this.anomalyHeader.setVisibility(0);
				this.restrictionIcon.setVisibility(0);
				this.exceptionIcon.setVisibility(8);
				this.anomalyIndicator.setImageResource(R.drawable.ic_warning_restrictions);
			} else if (hasException) {
				this.anomalyHeader.setVisibility(0);
				this.restrictionIcon.setVisibility(8);
				this.exceptionIcon.setVisibility(0);
				this.anomalyIndicatorLayout.setVisibility(8);
			} else {
				this.anomalyHeader.setVisibility(8);
				this.anomalyIndicatorLayout.setVisibility(8);
			}

			// The last row gets no dot line below it and a larger padding_medium bottom padding.
			// Other rows restore the inflated padding, because this holder may last have been
			// bound as a last row.
			if (isLast) {
				this.dotLine.setVisibility(8);
				int paddingLeft = this.view.getPaddingLeft();
				int paddingTop = this.view.getPaddingTop();
				int paddingRight = this.view.getPaddingRight();
				int paddingBottom = this.context.getResources().getDimensionPixelOffset(R.dimen.padding_medium);
				this.view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			} else {
				this.dotLine.setVisibility(0);
				this.view.setPadding(this.view.getPaddingLeft(), this.view.getPaddingTop(), this.view.getPaddingRight(), this.defaultPaddingBottom);
				// Rule index 8 is ALIGN_BOTTOM. The dot line's bottom aligns with the delay text
				// when it is shown, otherwise with the arrival stop. requestLayout runs only when
				// the anchor changes, so rebinding with the same anchor triggers no relayout.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.dotLine.getLayoutParams();
				int anchorId;
				if (delayText.length() > 0) {
					anchorId = R.id.txt_delay;
				} else {
					anchorId = R.id.txt_arr_stop;
				}

				if (layoutParams.getRules()[8] != anchorId) {
					layoutParams.addRule(8, anchorId);
					this.dotLine.requestLayout();
				}

				// Overdraw is 6 dp before a transfer row and 16 dp before another trip row.
				// Transfer rows set their own overdraw to 12 dp.
				this.dotLine.setBottomOverdraw(Units.dpToPx(this.context, nextHasTransfer ? 6.0F : 16.0F));
			}

		}
	}

	/**
	 * Holds one transfer row. Its dot-line overdraw is fixed at construction because it does not
	 * depend on the binding.
	 */
	private static class TransferViewHolder extends ConnectionView.ItemViewHolder {
		private final View view;
		private final ImageView icon;
		private final TextView text;
		private final TrainDotLineView dotLine;
		private final Context context;

		public TransferViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
			super();
			this.view = inflater.inflate(R.layout.result_transfer, parent, false);
			this.icon = (ImageView)this.view.findViewById(R.id.iv_transfer_icon);
			this.text = (TextView)this.view.findViewById(R.id.txt_transfer);
			this.dotLine = (TrainDotLineView)this.view.findViewById(R.id.dot_line_view);
			this.context = context;
			this.dotLine.setBottomOverdraw(Units.dpToPx(context, 12.0F));
			this.view.setTag(this);
		}

		public View getView() {
			return this.view;
		}

		public void bind(int minutes, String stop) {
			// Replaces the template's "^d^" placeholder with the minute count and appends the stop
			// name after a space. With 5 minutes, the placeholder becomes "5".
			this.text.setText(String.format("%s %s", this.context.getString(R.string.transfer_cca).replace("^d^", String.valueOf(minutes)), stop));
		}
	}

	public interface BuyClickListener {
		void onBuy(RecommendedProducts products);
	}

	/**
	 * Creates and pools row holders for every ConnectionView that calls setup with this factory.
	 * The pools are LIFO stacks, so the most recently recycled holder is reused first. Both obtain
	 * methods bind before returning, whether the holder came from the pool or is new.
	 */
	public static class ViewFactory {
		private final AppSettings settings;
		private final Context context;
		private final LayoutInflater inflater;
		private final Stack<ConnectionView.TripViewHolder> tripPool = new Stack();
		private final Stack<ConnectionView.TransferViewHolder> transferPool = new Stack();

		public ViewFactory(AppSettings settings, Context context) {
			this.settings = settings;
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		public AppSettings getSettings() {
			return this.settings;
		}

		/**
		 * Pops a pooled holder or inflates a new one against parent without attaching it. The
		 * caller inserts the returned holder's view itself.
		 */
		public ConnectionView.TransferViewHolder obtainTransferView(ViewGroup parent, int minutes, String stop) {
			ConnectionView.TransferViewHolder holder;
			if (this.transferPool.size() > 0) {
				holder = (ConnectionView.TransferViewHolder)this.transferPool.pop();
			} else {
				holder = new ConnectionView.TransferViewHolder(this.context, this.inflater, parent);
			}

			holder.bind(minutes, stop);
			return holder;
		}

		public ConnectionView.TripViewHolder obtainTripView(ViewGroup parent, CrwsConnections.CrwsConnectionTrainInfo train, boolean isLast, boolean nextHasTransfer) {
			ConnectionView.TripViewHolder holder;
			if (this.tripPool.size() > 0) {
				holder = (ConnectionView.TripViewHolder)this.tripPool.pop();
			} else {
				holder = new ConnectionView.TripViewHolder(this.context, this.inflater, parent);
			}

			holder.bind(train, isLast, nextHasTransfer);
			return holder;
		}

		/**
		 * Holders must already be detached from their parent, as removeAndRecycle and bind's
		 * cleanup ensure. Any other holder type, including null, fails both checks and throws
		 * NotImplementedException.
		 */
		public void recycleView(ConnectionView.ItemViewHolder holder) {
			if (holder instanceof ConnectionView.TripViewHolder) {
				this.tripPool.push((ConnectionView.TripViewHolder)holder);
			} else {
				if (!(holder instanceof ConnectionView.TransferViewHolder)) {
					throw new Exceptions.NotImplementedException();
				}

				this.transferPool.push((ConnectionView.TransferViewHolder)holder);
			}

		}
	}
}
