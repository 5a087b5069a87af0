/*
 * Shows ticket history items in a RecyclerView, choosing each row's holder from the item's own
 * view type. getItemViewType asks each ListItem for its type, and onCreateViewHolder turns that
 * number into a header, ticket, loading or archived-link holder. TicketViewHolder.bind fills a
 * ticket row from its Product: it picks one of three layouts by pricing type and sets column
 * weights. It then writes a bottom line describing cancellation, transfer or expiry. Holders are
 * reused, so each bind resets the row's click listener and alpha before setting them again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.List;

public final class TicketsHistoryAdapter extends HeaderedListAdapter<ListItem> {
    public boolean hasArchived;
    /**
     * Read on every archived-row bind, so a listener assigned later only reaches rows bound after
     * the assignment.
     */
    public DispatchingClickListener archivedClickListener;
    public ProfilePhotoCropCallback itemClickListener;
    public boolean isLoading;

    public TicketsHistoryAdapter(Context context, List<ListItem> list, int i) {
        super(context, list, i);
    }

    @Override
    public final int getItemViewType(int i) {
        // The list contents alone decide which holder onCreateViewHolder builds at a position; i
        // must be within the bounds of items.
        return items.get(i).getViewType();
    }

    // View types: 0 header, 1 ticket, 2 loading, 6 archived link
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        // Type 1 inflates the base class's itemLayout, whereas the loading and archived rows use
        // fixed layouts.
        if (i == 0) {
            viewHolder = createHeaderHolder(viewGroup);
        } else if (i == 1) {
            viewHolder = new TicketViewHolder(inflateView(viewGroup, itemLayout));
        } else if (i == 2) {
            viewHolder = new SimpleViewHolder(inflateView(viewGroup, LayoutRes.item_loading));
        } else if (i == 6) {
            viewHolder = new ArchivedViewHolder(inflateView(viewGroup, LayoutRes.item_tickets_history_archived));
        } else {
            // Any other type, 3 to 5 included, yields a null holder.
            viewHolder = null;
        }
        return viewHolder;
    }

    /**
     * Binds the row that links to archived tickets; only its text view reacts to clicks.
     */
    public final class ArchivedViewHolder extends ItemViewHolder<ListItem> {
        public final TextView archivedText;

        public ArchivedViewHolder(View view) {
            super(view);
            this.archivedText = (TextView) view.findViewById(ViewIds.tv_ticket_history_archived);
        }

        @Override
        public final void bind(ListItem listItem) {
            ListItem listItem2 = listItem;
            super.bind(listItem2);
            // Clearing the row listener keeps a recycled holder from holding on to a handler from
            // an earlier bind; the click goes to the text view instead.
            this.view.setOnClickListener(null);
            this.archivedText.setOnClickListener(archivedClickListener);
        }
    }

    /**
     * Holds the views of one ticket row, looked up once in the constructor so that bind only
     * changes their content, visibility and listeners.
     */
    public final class TicketViewHolder extends ItemViewHolder<Ticket> {
        public final LinearLayout rootLayout;
        public final TextView priceView;
        public TextView currencyView;
        public final TextView durationTopView;
        public final TextView durationBottomView;
        public final TextView zoneTopView;
        public final TextView zoneBottomView;
        public final ImageView typeIcon;
        public final TextView typeView;
        public final ImageView actionIcon;
        public final TextView bottomDescriptionView;
        public final RelativeLayout topInfoLayout;
        public final TextView topInfoView;
        public final RelativeLayout zoneTopLayout;
        public final TextView validFromToTopView;
        public final TextView validFromToBottomView;
        public final LinearLayout zonePragueLayout;

        public TicketViewHolder(View view) {
            super(view);
            this.rootLayout = (LinearLayout) view.findViewById(ViewIds.ll_ticket_root);
            this.priceView = (TextView) view.findViewById(ViewIds.tv_ticket_price);
            this.currencyView = (TextView) view.findViewById(ViewIds.tv_ticket_price_currency);
            this.durationTopView = (TextView) view.findViewById(ViewIds.tv_ticket_duration_top);
            this.durationBottomView = (TextView) view.findViewById(ViewIds.tv_ticket_duration_bottom);
            this.zoneTopView = (TextView) view.findViewById(ViewIds.tv_ticket_zone_top);
            this.zoneBottomView = (TextView) view.findViewById(ViewIds.tv_ticket_zone_bottom);
            this.zonePragueLayout = (LinearLayout) view.findViewById(ViewIds.layout_ticket_zone_prague);
            this.typeIcon = (ImageView) view.findViewById(ViewIds.iv_ticket_type);
            this.typeView = (TextView) view.findViewById(ViewIds.tv_ticket_type);
            this.actionIcon = (ImageView) view.findViewById(ViewIds.iv_ticket_action);
            this.bottomDescriptionView = (TextView) view.findViewById(ViewIds.tv_ticket_bottom_description);
            this.currencyView = (TextView) view.findViewById(ViewIds.tv_ticket_price_currency);
            this.topInfoLayout = (RelativeLayout) view.findViewById(ViewIds.rl_top_ticket_info);
            this.topInfoView = (TextView) view.findViewById(ViewIds.tv_top_ticket_info);
            this.zoneTopLayout = (RelativeLayout) view.findViewById(ViewIds.rl_zone_top);
            this.validFromToTopView = (TextView) view.findViewById(ViewIds.tv_ticket_valid_from_to_top);
            this.validFromToBottomView = (TextView) view.findViewById(ViewIds.tv_ticket_valid_from_to_bottom);
        }

        /**
         * Works only for views whose parent is a LinearLayout, since the cast of getLayoutParams
         * would fail otherwise; setting the params back applies the new weight on the next layout
         * pass.
         */
        public static void setWeight(View view, float f) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.weight = f;
            view.setLayoutParams(layoutParams);
        }

        // Type 3 collapses the price columns, any other type shares the row evenly
        public final void applyWeights(int type) {
            // Under type 3 the remaining three columns get 0.4, 0.2 and 0.4, which sums to 1.0
            // like the even 4 × 0.25 split; the top and bottom views of each column always get the
            // same weight so they stay aligned.
            if (type == 3) {
                setWeight(this.priceView, 0.0f);
                setWeight(this.currencyView, 0.0f);
                setWeight(this.durationTopView, 0.4f);
                setWeight(this.durationBottomView, 0.4f);
                setWeight(this.zoneTopLayout, 0.2f);
                setWeight(this.zoneBottomView, 0.2f);
                setWeight(this.typeIcon, 0.4f);
                setWeight(this.typeView, 0.4f);
                return;
            }
            setWeight(this.priceView, 0.25f);
            setWeight(this.currencyView, 0.25f);
            setWeight(this.durationTopView, 0.25f);
            setWeight(this.durationBottomView, 0.25f);
            setWeight(this.zoneTopLayout, 0.25f);
            setWeight(this.zoneBottomView, 0.25f);
            setWeight(this.typeIcon, 0.25f);
            setWeight(this.typeView, 0.25f);
        }

        @Override
        public final void bind(Ticket ticket) {
            Ticket ticket2 = ticket;
            super.bind(ticket2);
            // Holders are recycled, so the row listener and alpha are reset here; the cancelled
            // branch dims the row to 0.5, and both listeners are set again at the end.
            this.view.setOnClickListener(null);
            this.view.setAlpha(1.0f);
            // When the ticket or its product is null, nothing past this reset runs, and the texts,
            // icons and visibilities keep whatever an earlier bind set.
            if (ticket2 != null && ticket2.getProduct() != null) {
                Ticket ticket3 = ticket2;
                Product product = ticket2.getProduct();
                // The duration, type and price values are all derived before branching, even
                // though the congress branch uses neither the type icon nor the type name.
                float productDurationMinutes = TicketUtils.getProductDurationMinutes(product);
                int passTypeIcon = TicketUtils.getPassTypeIcon(product.getType());
                int passTypeName = TicketUtils.getPassTypeName(product.getType());
                String formatDurationValue = TicketUtils.formatDurationValue(productDurationMinutes, product.getDurationType());
                String formatDurationText = TicketUtils.formatDurationText(context, product.getDurationType(), productDurationMinutes);
                String formatDoubleTwoDecimals = TicketUtils.formatDoubleTwoDecimals(product.getPrice());
                // The price text is written even for pricing types whose branch then hides the
                // price view.
                this.priceView.setText(formatDoubleTwoDecimals);
                // Views toggled in one case must be set in the other, because a reused holder
                // would otherwise keep the previous ticket's visibility.
                if (TicketUtils.isPragueOnlyProduct(product)) {
                    this.zonePragueLayout.setVisibility(View.VISIBLE);
                } else {
                    this.zonePragueLayout.setVisibility(View.GONE);
                }
                // Zone code and label are computed with the Context, presumably for localised
                // text.
                this.zoneTopView.setText(TicketUtils.getProductZoneCode(context, product));
                this.zoneBottomView.setText(TicketUtils.getProductZoneLabel(context, product));
                this.durationTopView.setText(formatDurationValue);
                this.durationBottomView.setText(formatDurationText);
                // The bottom line is always shown with history colours; its text is chosen after
                // the pricing branch and stays unchanged when the ticket is neither cancelled nor
                // has a validUntil date.
                this.bottomDescriptionView.setVisibility(View.VISIBLE);
                this.bottomDescriptionView.setTextColor(getColor(ColorResources.ticket_history_bottom_text_color));
                this.bottomDescriptionView.setBackgroundColor(getColor(ColorResources.ticket_history_bottom_background));
                // Pricing type 2 shows the capping info banner instead of a price and collapses
                // the price columns through applyWeights(3).
                if (product.getPricingType() == 2) {
                    this.priceView.setVisibility(View.GONE);
                    this.currencyView.setVisibility(View.GONE);
                    this.durationTopView.setVisibility(View.VISIBLE);
                    this.durationBottomView.setVisibility(View.VISIBLE);
                    this.topInfoLayout.setVisibility(View.VISIBLE);
                    this.topInfoView.setText(StringRes.tickets_history_capping_info);
                    this.validFromToTopView.setVisibility(View.GONE);
                    this.validFromToBottomView.setVisibility(View.GONE);
                    this.typeView.setText(passTypeName);
                    this.typeIcon.setImageDrawable(getDrawable(passTypeIcon));
                    // White is set explicitly because a reused holder may still carry the congress
                    // background drawable.
                    this.rootLayout.setBackgroundColor(getColor(ColorResources.colorAppWhite));
                    applyWeights(3);
                } else if (product.getPricingType() == 3) {
                    applyWeights(4);
                    this.rootLayout.setBackgroundResource(DrawableResources2.bg_congress_ticket);
                    this.priceView.setVisibility(View.GONE);
                    this.currencyView.setVisibility(View.GONE);
                    this.durationTopView.setVisibility(View.GONE);
                    this.durationBottomView.setVisibility(View.GONE);
                    this.validFromToTopView.setVisibility(View.VISIBLE);
                    this.validFromToBottomView.setVisibility(View.VISIBLE);
                    TextView textView = this.validFromToTopView;
                    // Builds "since - until", each date formatted with the short full-date pattern
                    // and with "?" passed to formatDate as its third argument.
                    StringBuilder sb = new StringBuilder();
                    sb.append(PragueDateUtilsKt.formatDate(product.getAvailableSince(), context.getString(StringRes.date_pattern_full_short), "?"));
                    sb.append(" - ");
                    sb.append(PragueDateUtilsKt.formatDate(product.getAvailableUntil(), context.getString(StringRes.date_pattern_full_short), "?"));
                    textView.setText(sb.toString());
                    this.typeIcon.setImageDrawable(getDrawable(DrawableResources2.ic_congress_ticket));
                    // The congress row uses a fixed icon and label instead of the pass type values
                    // computed above.
                    this.typeView.setText(StringRes.product_type_congress);
                    this.topInfoLayout.setVisibility(View.GONE);
                } else {
                    applyWeights(4);
                    this.priceView.setVisibility(View.VISIBLE);
                    this.currencyView.setVisibility(View.VISIBLE);
                    this.durationTopView.setVisibility(View.VISIBLE);
                    this.durationBottomView.setVisibility(View.VISIBLE);
                    this.topInfoLayout.setVisibility(View.GONE);
                    this.validFromToTopView.setVisibility(View.GONE);
                    this.validFromToBottomView.setVisibility(View.GONE);
                    this.typeView.setText(passTypeName);
                    this.typeIcon.setImageDrawable(getDrawable(passTypeIcon));
                    this.rootLayout.setBackgroundColor(getColor(ColorResources.colorAppWhite));
                }
                // A cancellation date takes precedence over validUntil, and only cancelled rows
                // are dimmed.
                if (ticket2.getCancelledAt() != null) {
                    String formatDate = PragueDateUtilsKt.formatDate(ticket2.getCancelledAt(), context.getString(StringRes.date_pattern_full_short), "?");
                    String cancelReason = ticket2.getCancelReason();
                    String customerName = ticket2.getTransferredTo();
                    // tofix starts as the generic cancelled text, which is what remains when
                    // cancelReason is null.
                    int tofix = StringRes.tickets_cancelled_at;
                    boolean useCustomerName = false;
                    if (cancelReason != null) {
                        int c = -1;
                        // Switches on hashCode and then confirms with equals, so a different
                        // string with a colliding hash leaves c at -1; c then selects the message
                        // in the second switch.
                        switch (cancelReason.hashCode()) {
                            case -1255874255:
                                if (cancelReason.equals("congressCanceled")) {
                                    c = 1;
                                    break;
                                }
                                break;
                            case 1119071555:
                                if (cancelReason.equals("congressEnd")) {
                                    c = 2;
                                    break;
                                }
                                break;
                            case -147161020:
                                if (cancelReason.equals("")) {
                                    c = 0;
                                    break;
                                }
                                break;
                            case 106069776:
                                if (cancelReason.equals("other")) {
                                    c = 5;
                                    break;
                                }
                                break;
                            case 113030:
                                if (cancelReason.equals("")) {
                                    c = 0;
                                    break;
                                }
                                break;
                            case 552454212:
                                if (cancelReason.equals("capping")) {
                                    c = 3;
                                    break;
                                }
                                break;
                            case 1280882667:
                                if (cancelReason.equals("transfer")) {
                                    c = 6;
                                    break;
                                }
                                break;
                            case 1872498164:
                                if (cancelReason.equals("tariffChange")) {
                                    c = 4;
                                    break;
                                }
                                break;
                        }
                        // Known reasons map to their own message; "other" shares the generic
                        // cancelled text.
                        switch (c) {
                            case 0:
                            case 5:
                                tofix = StringRes.tickets_cancelled_at;
                                break;
                            case 1:
                                tofix = StringRes.tickets_history_congress_cancelled;
                                break;
                            case 2:
                                tofix = StringRes.tickets_history_congress_end;
                                break;
                            case 3:
                                tofix = StringRes.tickets_cancelled_capping;
                                break;
                            case 4:
                                tofix = StringRes.tickets_cancelled_tariff_change;
                                break;
                            case 6:
                                // A transfer names the recipient only when transferredTo is
                                // non-empty; otherwise the message without a name is used, and
                                // useCustomerName decides which format arguments follow.
                                useCustomerName = !TextUtils.isEmpty(customerName);
                                tofix = useCustomerName ? StringRes.tickets_transferred_to_at
                                        : StringRes.tickets_transferred_at;
                                break;

                            // Unrecognised reasons, with c still at -1, get the generic cancelled
                            // text.
                            default:
                                tofix = StringRes.tickets_cancelled_at;
                                break;
                        }
                    }
                    // The name-bearing message takes the recipient first and the date second;
                    // every other message takes only the date.
                    if (useCustomerName) {
                        this.bottomDescriptionView.setText(toSpanned(getFormattedString(tofix, customerName, formatDate)));
                    } else {
                        this.bottomDescriptionView.setText(toSpanned(getFormattedString(tofix, formatDate)));
                    }
                    // Dims the cancelled row; the reset at the start of bind restores full opacity
                    // when the holder is reused for another ticket.
                    this.view.setAlpha(0.5f);
                } else if (ticket2.getValidUntil() != null) {
                    // A ticket that is not cancelled but has a validUntil date gets an expiry
                    // message with that date in the short full-date pattern.
                    this.bottomDescriptionView.setText(toSpanned(getFormattedString(StringRes.tickets_expired_at, PragueDateUtilsKt.formatDate(ticket2.getValidUntil(), context.getString(StringRes.date_pattern_full_short), "?"))));
                }
                // The listeners are created on each bind around this holder, ticket and product,
                // so clicks act on the ticket currently shown and not on one bound earlier.
                this.actionIcon.setImageDrawable(getDrawable(DrawableResources2.ic_ticket_options));
                this.actionIcon.setOnClickListener(new TicketProductClickListener(this, ticket3, product));
                this.view.setOnClickListener(new TicketsHistoryRowClickListener(this, ticket3, product));
                return;
            }
        }
    }
}
