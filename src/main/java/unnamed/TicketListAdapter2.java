/*
 * Binds a mixed list of headers, tickets and one warning item to RecyclerView rows, picking the
 * holder from each item's own view type. One ticket layout shows price, zone, duration and type,
 * then posts a per-holder TicketValidityTimer on the shared handler to drive its progress bar. The
 * other ticket layout starts no timer and shows an activate button instead. The handler is shared
 * state: clearing or replacing the items removes everything pending on it. Binding a ticket row
 * needs ServerClock.instance to be initialized, or it reports an error and stops early.
 */
package unnamed;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.Header;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Adapter that shows headers, tickets and the ticket activation warning item.
 */
public final class TicketListAdapter2 extends HeaderedListAdapter<ListItem> {

    public TicketActionsHandler clickListener;
    /**
     * Reset to 0 by clear().
     */
    public int timeOffset;
    /**
     * Must be assigned before ticket holders are created, because each TicketHolder hands the
     * current value to its timer. It must also be assigned before clear or setItems run, since
     * both call it directly.
     */
    public Handler handler;

    public TicketListAdapter2(Context context, List<ListItem> items, int itemLayout) {
        super(context, items, itemLayout);
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type comes from the item itself, so onCreateViewHolder receives whatever that
        // ListItem reports.
        ListItem item = items.get(position);
        return item.getViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        // Types 3 and 4 inflate the same itemLayout and differ only in the holder that binds it.
        // Type 12 uses the warning layout and type 0 a header holder. Any other type leaves
        // viewHolder null.
        switch (viewType) {
            case 0:
                viewHolder = createHeaderHolder(parent);
                break;
            case 3:
                view = inflateView(parent, itemLayout);
                viewHolder = new TicketHolder(view);
                break;
            case 4:
                view = inflateView(parent, itemLayout);
                viewHolder = new TicketAnimHolder(view);
                break;
            case 12:
                view = inflateView(parent, LayoutIds.item_warning);
                viewHolder = new WarningHolder(view);
                break;
        }

        return viewHolder;
    }

    /**
     * Passing null to removeCallbacksAndMessages removes every pending callback and message on the
     * handler, not just those tied to one row.
     */
    @Override
    public final void clear() {
        super.clear();
        // default offset
        timeOffset = 0;
        // drop pending ticket progress updates
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * replaceItems is called with false, and only then is the handler flushed. No timer queued for
     * the previous items stays pending once the new list is in place.
     */
    @Override
    public final void setItems(List<? extends ListItem> items) {
        replaceItems(items, false);
        // drop pending ticket progress updates
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Linear scan that skips non-Ticket items and returns the index of the first ticket whose tid
     * matches. With no match, or a null or empty list, it returns 0, the same value as a match at
     * index 0. For example, [Header, Ticket(tid 7)] with ticketId 7 gives 1, and with ticketId 9
     * gives 0.
     */
    public final int findTicketPosition(int ticketId) {
        int position = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof Ticket) {
                    Ticket ticket = (Ticket) items.get(i);
                    if (ticket.getTid() == ticketId) {
                        return i;
                    }
                }
            }
        }

        return position;
    }

    /**
     * Synchronized on the adapter. Only the first Header whose header type is 2 is removed, and
     * the method returns right after calling remove, so the for-each loop does not go on. If no
     * such header exists, the list is left untouched.
     */
    public final synchronized void updateHeaderState() {
        if (items != null) {
            for (ListItem item : items) {
                if (item instanceof Header && ((Header) item).getHeaderType() == 2) {
                    remove((Header) item);
                    return;
                }
            }
        }
    }

    /**
     * Holder for view type 3. It binds the product data, chooses one of three layouts by pricing
     * type, and drives the progress bar through its own timer, which is posted again on every
     * bind.
     */
    public final class TicketHolder extends ItemViewHolder<Ticket> {
        // UI components
        public final LinearLayout ticketRootLayout;
        public final TextView priceView;
        public final TextView priceCurrencyView;
        public final TextView durationTopView;
        public final TextView durationBottomView;
        public final TextView zoneTopView;
        public final TextView zoneBottomView;
        public final LinearLayout zonePragueLayout;
        public final ImageView typeIcon;
        public final TextView typeText;
        public final ImageView actionIcon;
        public final ProgressBar progressBar;
        public final TextView bottomDescriptionView;
        public final Button activateButton;
        public final TextView validTopText;
        public final TextView validBottomText;
        public final RelativeLayout topInfoLayout;
        public final TextView topInfoText;
        public final RelativeLayout zoneTopLayout;
        /**
         * One timer per holder, reused across binds. bind removes it from the handler before
         * posting it again, so a recycled row keeps a single pending timer.
         */
        public final TicketValidityTimer ticketAnimator;

        public TicketHolder(View view) {
            super(view);

            ticketRootLayout = view.findViewById(ViewIds.ll_ticket_root);
            priceView = view.findViewById(ViewIds.tv_ticket_price);
            durationTopView = view.findViewById(ViewIds.tv_ticket_duration_top);
            durationBottomView = view.findViewById(ViewIds.tv_ticket_duration_bottom);
            zoneTopView = view.findViewById(ViewIds.tv_ticket_zone_top);
            zoneBottomView = view.findViewById(ViewIds.tv_ticket_zone_bottom);
            zonePragueLayout = view.findViewById(ViewIds.layout_ticket_zone_prague);
            typeIcon = view.findViewById(ViewIds.iv_ticket_type);
            typeText = view.findViewById(ViewIds.tv_ticket_type);
            actionIcon = view.findViewById(ViewIds.iv_ticket_action);
            progressBar = view.findViewById(ViewIds.pb_ticket);
            bottomDescriptionView = view.findViewById(ViewIds.tv_ticket_bottom_description);
            activateButton = view.findViewById(ViewIds.bt_ticket_activate);
            priceCurrencyView = view.findViewById(ViewIds.tv_ticket_price_currency);
            topInfoLayout = view.findViewById(ViewIds.rl_top_ticket_info);
            topInfoText = view.findViewById(ViewIds.tv_top_ticket_info);
            zoneTopLayout = view.findViewById(ViewIds.rl_zone_top);
            validTopText = view.findViewById(ViewIds.tv_ticket_valid_from_to_top);
            validBottomText = view.findViewById(ViewIds.tv_ticket_valid_from_to_bottom);
            // Receives the adapter's handler as it is when the holder is built, plus the progress
            // bar and bottom text it works on.
            ticketAnimator = new TicketValidityTimer(context, handler, progressBar, bottomDescriptionView);
        }

        /**
         * The view's params must be LinearLayout.LayoutParams, or the cast throws. Setting the
         * params back makes the changed weight take effect.
         */
        public static void setLayoutWeight(View view, float weight) {
            LinearLayout.LayoutParams priceParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            priceParams.weight = weight;
            view.setLayoutParams(priceParams);
        }

        /**
         * Type 3 gives the price views weight 0, the duration and type views 0.4, and the zone
         * views 0.2. Any other value, such as the 4 passed from bind, gives every one 0.25. Either
         * way, price + duration + zone + type sums to 1.0 (0+0.4+0.2+0.4, or 4×0.25).
         */
        public final void applyZoneWeights(int type) {
            if (type == 3) {
                setLayoutWeight(priceView, 0F);
                setLayoutWeight(priceCurrencyView, 0F);
                setLayoutWeight(durationTopView, 0.4F);
                setLayoutWeight(durationBottomView, 0.4F);
                setLayoutWeight(zoneTopLayout, 0.2F);
                setLayoutWeight(zoneBottomView, 0.2F);
                setLayoutWeight(typeIcon, 0.4F);
                setLayoutWeight(typeText, 0.4F);
            } else {
                setLayoutWeight(priceView, 0.25F);
                setLayoutWeight(priceCurrencyView, 0.25F);
                setLayoutWeight(durationTopView, 0.25F);
                setLayoutWeight(durationBottomView, 0.25F);
                setLayoutWeight(zoneTopLayout, 0.25F);
                setLayoutWeight(zoneBottomView, 0.25F);
                setLayoutWeight(typeIcon, 0.25F);
                setLayoutWeight(typeText, 0.25F);
            }
        }

        /**
         * The row click listener is set first. If the ticket or its product is null, the method
         * returns without binding data. Otherwise pricing type decides which columns show, and a
         * positive duration decides whether the progress bar and timer are set up. Visibility,
         * weights and colors are set explicitly in each branch because the holder may have shown a
         * different ticket before.
         */
        @Override
        public final void bind(Ticket item) {
            Ticket ticket = (Ticket) item;

            // Read once; the timer is removed from this same handler and posted back to it below.
            Handler handler = TicketListAdapter2.this.handler;

            super.bind(ticket);

            // view click listener
            view.setOnClickListener(new ViewClickHandler(TicketHolder.this, ticket, 3));

            // set data
            if (ticket != null && ticket.getProduct() != null) {
                // remove only callbacks related to this view
                handler.removeCallbacks(ticketAnimator);

                // Without an initialized clock, bind reports the error and stops before any text
                // is set. At that point only the row click listener is in place and the timer has
                // been removed.
                ServerClock serverClock = ServerClock.instance;
                if (serverClock == null) {
                    ErrorReporter.report("ServerTime not initialized. Call init(context) first.");
                    return;
                }

                // Server-synchronized current time, compared with validSince below to decide
                // whether the ticket is treated as already running.
                Date clockSynchronizedDate = serverClock.now();
                Date validSince = ticket.getValidSince();
                Date activatedAt = ticket.getActivatedAt();
                Product product = ticket.getProduct();
                // Stays 0 when activatedAt is null. Otherwise it is TimeDiff.diff of activatedAt
                // against validSince's millisecond time with 1000L, so validSince must not be
                // null. A non-zero value becomes the bar maximum when the ticket has not started.
                int activationProtection = 0;

                if (activatedAt != null) {
                    activationProtection = (int) TimeDiff.diff(activatedAt, validSince.getTime(), 1000L);
                }

                // Used only by the options-icon listener at the end of bind.
                int defaultActivationProtection = TicketUtils.getTicketActivationProtection2();

                // set duration
                float duration = TicketUtils.getProductDurationMinutes(product);
                // duration is in minutes: later code multiplies it by 60 for seconds. The
                // pricing-type 3 branch replaces it with the ticket's own validity window.
                int typeIcon = TicketUtils.getPassTypeIcon(product.getType());
                int typeString = TicketUtils.getPassTypeName(product.getType());
                String durationTopString = TicketUtils.formatDurationValue(duration, product.getDurationType());
                String durationBottomString = TicketUtils.formatDurationText(context, product.getDurationType(), duration);

                // format for congressional tickets
                if (ticket.getProduct().getPricingType() == 3) {
                    ticketRootLayout.setBackgroundResource(DrawableResources2.bg_congress_ticket);
                }

                priceView.setText(TicketUtils.formatDoubleTwoDecimals(product.getPrice()));

                // set zone
                if (TicketUtils.isPragueOnlyProduct(product)) {
                    zonePragueLayout.setVisibility(View.VISIBLE);
                } else {
                    zonePragueLayout.setVisibility(View.GONE);
                }
                zoneTopView.setText(TicketUtils.getProductZoneCode(context, product));
                zoneBottomView.setText(TicketUtils.getProductZoneLabel(context, product));

                // set duration
                durationTopView.setText(durationTopString);
                durationBottomView.setText(durationBottomString);

                bottomDescriptionView.setVisibility(View.GONE); // gone by default
                // set ticket type icon
                this.typeIcon.setImageDrawable(getDrawable(typeIcon));

                // set ticket type title
                this.typeText.setText(typeString);
                // set action options icon
                this.actionIcon.setImageDrawable(getDrawable(DrawableResources2.ic_ticket_options));

                // hide activation button by default
                this.activateButton.setVisibility(View.GONE);

                // Pricing type 2 hides price and validity range, shows duration, fills the info
                // line from the ticket's date, and uses the type-3 weights.
                if (product.getPricingType() == 2) {
                    this.priceView.setVisibility(View.GONE);
                    priceCurrencyView.setVisibility(View.GONE);
                    this.durationTopView.setVisibility(View.VISIBLE);
                    this.durationBottomView.setVisibility(View.VISIBLE);
                    this.validTopText.setVisibility(View.GONE);
                    this.validBottomText.setVisibility(View.GONE);
                    topInfoLayout.setVisibility(View.VISIBLE);
                    // The DateTime handed to formatValidUntil is built from the ticket's
                    // validSince.
                    DateTime cappingZonesValidUntil = new DateTime(ticket.getValidSince());
                    String cappingTopInfoText = getFormattedString(StringRes.tickets_capping_info, PragueDateUtilsKt.formatValidUntil(context, product, cappingZonesValidUntil));
                    ticketRootLayout.setBackgroundColor(getColor(ColorResources.colorAppWhite));
                    topInfoText.setText(cappingTopInfoText);
                    applyZoneWeights(3);
                } else if (product.getPricingType() == 3) {
                    applyZoneWeights(4);
                    topInfoLayout.setVisibility(View.GONE);
                    ticketRootLayout.setBackgroundResource(DrawableResources2.bg_congress_ticket);
                    priceView.setVisibility(View.GONE);
                    priceCurrencyView.setVisibility(View.GONE);
                    this.durationTopView.setVisibility(View.GONE);
                    this.durationBottomView.setVisibility(View.GONE);
                    this.validTopText.setVisibility(View.VISIBLE);
                    this.validBottomText.setVisibility(View.VISIBLE);
                    // If the two dates format as "1.1." and "31.12.", the text is "1.1.-31.12.",
                    // which is 11 characters long.
                    String cappingTopInfoText = StringFormat.concat(PragueDateUtilsKt.formatDate(product.getAvailableSince(), "d.M.", "?"), "-", PragueDateUtilsKt.formatDate(product.getAvailableUntil(), "d.M.", "?"));
                    // Text up to 10 characters keeps the 0.25 weights from applyZoneWeights(4).
                    if (cappingTopInfoText.length() > 10) {
                        // Each character beyond 10 adds 0.025 to both range views, and the rest is
                        // split evenly between the zone and type views. For length 11: 0.5 +
                        // 1×0.025 = 0.525, then (1 − 0.525) / 2 = 0.2375, so each set sums to 1.0.
                        float validTopTextWeight = (float) (0.5f + (cappingTopInfoText.length() - 10) * 0.025);
                        float zoneTextWeights = (1F - validTopTextWeight) / 2F;
                        setLayoutWeight(validBottomText, validTopTextWeight);
                        setLayoutWeight(validTopText, validTopTextWeight);
                        setLayoutWeight(zoneTopLayout, zoneTextWeights);
                        setLayoutWeight(zoneBottomView, zoneTextWeights);
                        setLayoutWeight(this.typeIcon, zoneTextWeights);
                        setLayoutWeight(typeText, zoneTextWeights);
                    }
                    this.validTopText.setText(cappingTopInfoText);
                    this.typeIcon.setImageDrawable(getDrawable(DrawableResources2.ic_congress_ticket));
                    this.typeText.setText(StringRes.product_type_congress);
                    // Replaces the product duration with the ticket's validity window in minutes.
                    // For example, one day is 86,400,000 ms / 60000 = 1440. Both validity dates
                    // must be non-null.
                    duration = (ticket.getValidUntil().getTime() - ticket.getValidSince().getTime()) / 60000f;
                } else {
                    // Every other pricing type shows price and duration, hides the range, and uses
                    // equal 0.25 weights on a white background.
                    ticketRootLayout.setBackgroundColor(getColor(ColorResources.colorAppWhite));
                    this.durationTopView.setVisibility(View.VISIBLE);
                    this.durationBottomView.setVisibility(View.VISIBLE);
                    this.validTopText.setVisibility(View.GONE);
                    this.validBottomText.setVisibility(View.GONE);
                    applyZoneWeights(4);
                    this.priceView.setVisibility(View.VISIBLE);
                    priceCurrencyView.setVisibility(View.VISIBLE);
                    topInfoLayout.setVisibility(View.GONE);
                }

                // set progress bar
                if (duration > 0) {
                    // Only a positive duration shows the description and possibly the bar. Zero or
                    // less hides both in the else branch at the end, and no timer is posted.
                    bottomDescriptionView.setVisibility(View.VISIBLE);

                    // show progress if ticket is looked as activated
                    if (clockSynchronizedDate.after(validSince)) {
                        // Duration in seconds, truncated by the int cast; for example, 1440
                        // minutes gives 86,400. It becomes the bar maximum.
                        int total = (int) (duration * 60);
                        // Threshold for choosing the color set below.
                        int halfNormalDuration = TicketUtils.getZoneGroupOffset(total);
                        // total − (total − x) reduces to x, so currentProgress is simply the
                        // TimeDiff.diff value between the synchronized now and validUntil with
                        // 1000L.
                        int currentProgress = total - (total - (int) TimeDiff.diff(clockSynchronizedDate, ticket.getValidUntil().getTime(), 1000L));
                        // The boundary is inclusive: progress equal to the threshold also takes
                        // the activePercentage colors.
                        if (currentProgress <= halfNormalDuration) {
                            this.bottomDescriptionView.setTextColor(getColor(TicketValidityTimer.activePercentageTextColor));
                            this.bottomDescriptionView.setBackground(getDrawable(TicketValidityTimer.activePercentageBackground));
                            this.progressBar.setProgressDrawable(getDrawable(TicketValidityTimer.activePercentageProgressBar));
                        } else {
                            this.bottomDescriptionView.setTextColor(getColor(TicketValidityTimer.activeTextColor));
                            this.bottomDescriptionView.setBackground(getDrawable(TicketValidityTimer.activeBackground));
                            this.progressBar.setProgressDrawable(getDrawable(TicketValidityTimer.activeProgressBar));
                        }
                        // set progressBar max and currentProgress
                        this.progressBar.setMax(total);
                        this.progressBar.setProgress(currentProgress);
                        this.progressBar.setVisibility(View.VISIBLE);
                    } else if (activationProtection != 0) {
                        bottomDescriptionView.setTextColor(getColor(TicketValidityTimer.inactiveTextColor));
                        bottomDescriptionView.setBackground(getDrawable(TicketValidityTimer.inactiveBackground));
                        this.progressBar.setProgressDrawable(getDrawable(TicketValidityTimer.inactiveProgressBar));

                        this.progressBar.setMax(activationProtection);
                        this.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }

                    Date validUntil = ticket.getValidUntil();
                    // The same seconds value as total, computed again because total exists only
                    // inside the started branch.
                    int timeInSeconds = (int) (duration * 60);

                    // Set again on every bind with both validity bounds, the duration in seconds
                    // and the protection value, before the timer is posted.
                    ticketAnimator.setValidity(validSince, validUntil, timeInSeconds, activationProtection);
                    // The listener is attached before the post, so the timer's first run already
                    // has it.
                    ticketAnimator.listener = new SystemBarsInsetsListener(2, TicketHolder.this, ticket);
                    // Posts this holder's timer on the shared handler. Its earlier posts were
                    // removed at the start of bind, and clear or setItems remove all of them.
                    handler.post(ticketAnimator);
                } else {
                    progressBar.setVisibility(View.GONE);
                    bottomDescriptionView.setVisibility(View.GONE);
                }

                // Set only when ticket and product are non-null and the clock exists, so a holder
                // that returns early keeps whatever options listener it had before.
                this.actionIcon.setOnClickListener(new ProductClickListener(defaultActivationProtection, TicketHolder.this, product, ticket, validSince));
            }
        }
    }

    /**
     * Holder for view type 4. It starts no timer and always hides the progress bar. It shows an
     * activate button whose text and listener depend on the pricing type and, for type 3, on how
     * far the product's availability start lies from server time.
     */
    public final class TicketAnimHolder extends TicketListAdapter2.ItemViewHolder<Ticket> {
        // UI components
        public final View animateView;
        public final LinearLayout ticketRootLayout;
        public final TextView priceView;
        public final TextView priceCurrencyView;
        public final TextView durationTopView;
        public final TextView durationBottomView;
        public final TextView zoneTopView;
        public final TextView zoneBottomView;
        public final LinearLayout zonePragueLayout;
        public final ImageView typeIcon;
        public final TextView typeText;
        public final ImageView actionIcon;
        public final ProgressBar progressBar;
        public final TextView bottomDescriptionView;
        public final Button activateButton;
        public final TextView validTopText;
        public final TextView validBottomText;
        public final RelativeLayout zoneTopLayout;

        public TicketAnimHolder(View view) {
            super(view);

            animateView = view.findViewById(ViewIds.ticket_animate);
            ticketRootLayout = view.findViewById(ViewIds.ll_ticket_root);
            priceView = view.findViewById(ViewIds.tv_ticket_price);
            priceCurrencyView = view.findViewById(ViewIds.tv_ticket_price_currency);
            durationTopView = view.findViewById(ViewIds.tv_ticket_duration_top);
            durationBottomView = view.findViewById(ViewIds.tv_ticket_duration_bottom);
            zoneTopView = view.findViewById(ViewIds.tv_ticket_zone_top);
            zoneBottomView = view.findViewById(ViewIds.tv_ticket_zone_bottom);
            zonePragueLayout = view.findViewById(ViewIds.layout_ticket_zone_prague);
            typeIcon = view.findViewById(ViewIds.iv_ticket_type);
            typeText = view.findViewById(ViewIds.tv_ticket_type);
            actionIcon = view.findViewById(ViewIds.iv_ticket_action);
            progressBar = view.findViewById(ViewIds.pb_ticket);
            bottomDescriptionView = view.findViewById(ViewIds.tv_ticket_bottom_description);
            activateButton = view.findViewById(ViewIds.bt_ticket_activate);
            validTopText = view.findViewById(ViewIds.tv_ticket_valid_from_to_top);
            validBottomText = view.findViewById(ViewIds.tv_ticket_valid_from_to_bottom);
            zoneTopLayout = view.findViewById(ViewIds.rl_zone_top);
        }

        public static void setLayoutWeight(View view, float weight) {
            LinearLayout.LayoutParams priceParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            priceParams.weight = weight;
            view.setLayoutParams(priceParams);
        }

        /**
         * The validity range views get 0.5 each and the zone and type views 0.25 each, so each set
         * sums to 1.0.
         */
        public final void applyDefaultWeights() {
            setLayoutWeight(validBottomText, 0.5F);
            setLayoutWeight(validTopText, 0.5F);
            setLayoutWeight(zoneTopLayout, 0.25F);
            setLayoutWeight(zoneBottomView, 0.25F);
            setLayoutWeight(typeIcon, 0.25F);
            setLayoutWeight(typeText, 0.25F);
        }

        @Override
        public final void bind(Ticket item) {
            Ticket ticket = (Ticket) item;

            super.bind(ticket);

            // view click listener
            view.setOnClickListener(new ClickHandler2(3, this, ticket));
            // Hidden, with any animation cleared, on every bind, since a recycled row may still
            // carry an animation from an earlier ticket.
            animateView.setVisibility(View.INVISIBLE);
            animateView.clearAnimation();
            // set data
            if (ticket != null && ticket.getProduct() != null) {
                Product product = ticket.getProduct();

                // set duration
                float duration = TicketUtils.getProductDurationMinutes(product);
                int typeIcon = TicketUtils.getPassTypeIcon(product.getType());
                int typeString = TicketUtils.getPassTypeName(product.getType());
                String durationTopString = TicketUtils.formatDurationValue(duration, product.getDurationType());
                String durationBottomString = TicketUtils.formatDurationText(context, product.getDurationType(), duration);

                // set price
                priceView.setText(TicketUtils.formatDoubleTwoDecimals(product.getPrice()));

                // set zone
                if (TicketUtils.isPragueOnlyProduct(product)) {
                    zonePragueLayout.setVisibility(View.VISIBLE);
                } else {
                    zonePragueLayout.setVisibility(View.GONE);
                }
                zoneTopView.setText(TicketUtils.getProductZoneCode(context, product));
                zoneBottomView.setText(TicketUtils.getProductZoneLabel(context, product));

                // set duration
                durationTopView.setText(durationTopString);
                durationBottomView.setText(durationBottomString);

                bottomDescriptionView.setVisibility(View.GONE); // gone by default

                // set ticket type icon
                this.typeIcon.setImageDrawable(getDrawable(typeIcon));
                this.typeText.setText(typeString);
                // set action options icon
                this.actionIcon.setImageDrawable(getDrawable(DrawableResources2.ic_ticket_options));

                // set progress bar inactive
                this.progressBar.setVisibility(View.GONE);
                // Unlike TicketHolder, the button starts visible here; only the far-future
                // congress case below hides it.
                this.activateButton.setVisibility(View.VISIBLE);
                // Pricing type 3 replaces price and duration with the availability range and ties
                // activation to the server clock. Every other type uses the standard columns and
                // the plain activate button.
                if (ticket.getProduct().getPricingType() == 3) {
                    ticketRootLayout.setBackgroundResource(DrawableResources2.bg_congress_ticket);
                    priceView.setVisibility(View.GONE);
                    priceCurrencyView.setVisibility(View.GONE);
                    this.durationTopView.setVisibility(View.GONE);
                    this.durationBottomView.setVisibility(View.GONE);
                    this.validTopText.setVisibility(View.VISIBLE);
                    this.validBottomText.setVisibility(View.VISIBLE);
                    String cappingTopInfoText = StringFormat.concat(PragueDateUtilsKt.formatDate(product.getAvailableSince(), "d.M.", "?"), "-", PragueDateUtilsKt.formatDate(product.getAvailableUntil(), "d.M.", "?"));
                    if (cappingTopInfoText.length() > 10) {
                        // Same widening as in TicketHolder, except the type views stay at 0.25 and
                        // only the zone views shrink.
                        float validTopTextWeight = (float) (0.5f + (float) (cappingTopInfoText.length() - 10) * 0.025);
                        // For length 11: range 0.525, zone 1 − 0.525 − 0.25 = 0.225, type 0.25,
                        // which sums to 1.0.
                        float rest = 1F - validTopTextWeight - 0.25F;
                        setLayoutWeight(validBottomText, validTopTextWeight);
                        setLayoutWeight(validTopText, validTopTextWeight);
                        setLayoutWeight(zoneTopLayout, rest);
                        setLayoutWeight(zoneBottomView, rest);

                        setLayoutWeight(this.typeIcon, 0.25F);
                        setLayoutWeight(typeText, 0.25F);
                    } else {
                        applyDefaultWeights();
                    }
                    this.validTopText.setText(cappingTopInfoText);
                    this.typeIcon.setImageDrawable(getDrawable(DrawableResources2.ic_congress_ticket));
                    this.typeText.setText(StringRes.product_type_congress);

                    // There are three cases. If the availability start is more than 24 hours after
                    // server now, the button is hidden and an activation-from message is shown. If
                    // it is later than now but within 24 hours, the button shows the start date.
                    // If it is now or earlier, the plain activate button is shown.
                    Date availableSinceCongressionalZone = product.getAvailableSince();
                    ServerClock serverClock = ServerClock.instance;
                    if (serverClock == null) {
                        ErrorReporter.report("ServerTime not initialized. Call init(context) first.");
                        return;
                    }
                    // 24 * 3600 * 1000 is 86,400,000 ms, which fits in an int, so the offset is
                    // exactly one day.
                    if (availableSinceCongressionalZone.after(new Date(serverClock.now().getTime() + 24 * 3600 * 1000))) {
                        this.activateButton.setVisibility(View.GONE);
                        this.bottomDescriptionView.setVisibility(View.VISIBLE);
                        // The text comes from a localized template filled with the availability
                        // date in a localized pattern, then converted from HTML.
                        this.bottomDescriptionView.setText(AppUtilsKt.fromHtmlCompat(getFormattedString(StringRes.tickets_activation_possible_from, PragueDateUtilsKt.formatDate(product.getAvailableSince(), getStringRes(StringRes.tickets_congress_activation_from_date_format), "?"))));
                        this.bottomDescriptionView.setBackgroundColor(getColor(ColorResources.ticket_history_bottom_background));
                        this.bottomDescriptionView.setTextColor(getColor(ColorResources.colorAppBlack));
                    } else {
                        ServerClock currentClock = ServerClock.instance;
                        if (currentClock == null) {
                            ErrorReporter.report("ServerTime not initialized. Call init(context) first.");
                            return;
                        }
                        // The clock is read again here; it is only reached when the start is no
                        // more than a day ahead.
                        if (product.getAvailableSince().after(currentClock.now())) {
                            this.activateButton.setVisibility(View.VISIBLE);
                            this.bottomDescriptionView.setVisibility(View.GONE);
                            this.activateButton.setText(AppUtilsKt.fromHtmlCompat(getFormattedString(StringRes.tickets_activate_from, PragueDateUtilsKt.formatDate(product.getAvailableSince(), getStringRes(StringRes.tickets_congress_activation_from_date_format), "?"))));
                            this.activateButton.setOnClickListener(new ClickHandler2(2, this, ticket));
                        } else {
                            this.activateButton.setVisibility(View.VISIBLE);
                            this.bottomDescriptionView.setVisibility(View.GONE);
                            this.activateButton.setText(StringRes.tickets_activate);
                            // A start at or before now gets the plain label and
                            // ActionClickListener4.
                            this.activateButton.setOnClickListener(new ActionClickListener4(4, this, ticket));
                        }
                    }
                } else {
                    // Non-congress tickets get the default weights, a white background, visible
                    // price and duration, and the plain activate label with ViewClickListener.
                    applyDefaultWeights();
                    ticketRootLayout.setBackgroundColor(getColor(ColorResources.colorAppWhite));
                    this.priceView.setVisibility(View.VISIBLE);
                    priceCurrencyView.setVisibility(View.VISIBLE);
                    this.durationTopView.setVisibility(View.VISIBLE);
                    this.durationBottomView.setVisibility(View.VISIBLE);
                    this.validTopText.setVisibility(View.GONE);
                    this.validBottomText.setVisibility(View.GONE);

                    this.activateButton.setText(StringRes.tickets_activate);
                    this.activateButton.setOnClickListener(new ViewClickListener(4, this, ticket));
                }

                // Set after either branch, so congress and regular rows get the same options
                // listener, unless the congress path returned early for a missing clock.
                this.actionIcon.setOnClickListener(new ActionClickListener5(5, this, ticket));
            }
        }
    }

    /**
     * Holder for view type 12: a header with a title and a tinted info icon, plus a collapsible
     * message whose open state is read from AppPreferences on each bind.
     */
    public final class WarningHolder extends ItemViewHolder<ListItem> {

        public final RelativeLayout headerLayout;
        public final ImageView warningIcon;
        public final TextView titleText;
        public final ImageView expandIcon;
        public final LinearLayout contentLayout;
        public final TextView messageText;

        public WarningHolder(View view) {
            super(view);

            headerLayout = view.findViewById(ViewIds.rl_warning_header);
            warningIcon = view.findViewById(ViewIds.iv_warning_icon);
            titleText = view.findViewById(ViewIds.tv_warning_title);
            expandIcon = view.findViewById(ViewIds.iv_warning_expand);
            contentLayout = view.findViewById(ViewIds.ll_warning_content);
            messageText = view.findViewById(ViewIds.tv_warning_msg);

            // The inflated view's existing params must be MarginLayoutParams. They are changed in
            // place, with no setLayoutParams call.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = getDimensionPixelSize(DimenIds.padding_small);
            params.bottomMargin = getDimensionPixelSize(DimenIds.padding_big);
        }

        @Override
        public final void bind(ListItem item) {
            super.bind(item);

            // view click listener
            view.setOnClickListener(null);
            // AppPreferences.instance must be initialized. The expanded flag defaults to true, so
            // the message stays open until a stored false says otherwise.
            AppPreferences instance = AppPreferences.instance;
            boolean isExpanded = instance.getBoolean("tickets_activation_warning_expanded", true);

            // A tint list goes on the ImageView, while the drawable set below carries its own tint
            // as well.
            ColorStateList colorList = ColorStateList.valueOf(getColor(ColorResources.blue_12_transparent));
            ImageViewCompat.setImageTintList(warningIcon, colorList);
            Context context = TicketListAdapter2.this.context;
            Drawable d = null;
            if (context != null) {
                // The icon is wrapped and mutated before tinting, so the tint changes this copy
                // rather than state shared with other uses of the resource. With a null context or
                // a missing resource, d stays null and the icon is cleared.
                Drawable icon = ContextCompat.getDrawable(context, DrawableResources2.ic_info_round_filled);
                if (icon != null) {
                    d = DrawableCompat.wrap(icon);
                    DrawableCompat.setTint(d.mutate(), ContextCompat.getColor(context, ColorResources.blue));
                }
            }

            warningIcon.setImageDrawable(d);
            String title = getStringRes(StringRes.tickets_activation_warning_title);
            titleText.setText(title);
            String message = getStringRes(StringRes.tickets_activation_warning_msg);
            messageText.setText(message);
            // Header clicks go to ClickActionListener2 with kind 3, this holder and the
            // preferences instance; the row itself has no click listener.
            ClickActionListener2 listener = new ClickActionListener2(3, this, instance);
            headerLayout.setOnClickListener(listener);

            expandIcon.clearAnimation();
            // Pending animations are cleared first so the state set here holds: 180 degrees with
            // the content visible when expanded, 0 degrees with the content gone when collapsed.
            expandIcon.setRotation(isExpanded ? 180.0F : 0.0F);
            contentLayout.clearAnimation();
            if (isExpanded) {
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }
    }
}
