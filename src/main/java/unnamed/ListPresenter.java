/*
 * Binds one list that mixes identifiers, passes, error and warning rows, a warning header about an
 * unregistered device and a "show all" row. It creates a holder for each row from the view type
 * that the item reports. Every bind starts by setting or clearing the row's click listener, then
 * fills the views from the item, coloring rows by an "expired" or "blocked" type string or by
 * comparing server time with validity dates. Pass rows post a TicketValidityTimer on the shared
 * handler to keep their progress current. Each pass holder removes its own timer when rebound, and
 * the adapter removes every handler callback when the items are replaced or cleared.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.ErrorListItem;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.WarningListItem;

import java.util.Date;
import java.util.List;

/**
 * Adapter showing identifiers, passes, warnings and errors in one list.
 */
public final class ListPresenter extends HeaderedListAdapter<ListItem> {

    /**
     * These values must equal what each item's getViewType returns, because getItemViewType passes
     * that value to onCreateViewHolder unchanged and the switch there matches only these six.
     */
    private static final int VT_IDENTIFIER_HEADER = 0;
    private static final int VT_ERROR = 5;
    private static final int VT_WARNING = 6;
    private static final int VT_PASS = 7;
    private static final int VT_ARCHIVED = 10;
    private static final int VT_WARNING_HEADER = 11;

    /**
     * actionListener is attached to the button of the unregistered-device header, and
     * archivedClickListener to the "show all" row, at bind time. A value assigned later reaches
     * only rows bound after that.
     */
    public ActionClickListener11 actionListener;
    public TicketActionsHandler identifierListener;
    public TicketActionsHandler passListener;
    public IdentifiersSortClickListener archivedClickListener;
    public CallbackAdapter3 warningListener;
    /**
     * PassViewHolder hands this handler to its timer when the holder is constructed, and setItems
     * and clear call removeCallbacksAndMessages on it, so it has to be set before any of these
     * run.
     */
    public Handler handler;

    public ListPresenter(Context context, List<ListItem> items, int layoutResourceId) {
        super(context, items, layoutResourceId);
    }

    /**
     * Error row: shows the item's title and colors the row by the type code carried in its message
     * field; the row is not clickable.
     */
    public final class ErrorViewHolder extends HeaderedListAdapter<ListItem>.ItemViewHolder<ErrorListItem> {

        /**
         * Field initializers run after super(view) returns, so view is already set when this
         * lookup runs; the same holds for the view lookups in the other holders.
         */
        public final TextView messageView = view.findViewById(ViewIds.tv_error_message);

        public ErrorViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(ErrorListItem item) {
            super.bind(item);
            // Cleared before the null check, so a recycled row bound to a null item keeps no
            // listener from a previous binding.
            view.setOnClickListener(null);
            if (item == null) {
                return;
            }

            // The message field is used as a type code here, not as displayed text.
            String type = item.message;

            messageView.setText(item.title);
            // Only "expired" and "blocked" choose a color, and the switch
            // is reached only when the type is non-empty, so it never sees null.
            if (TextUtils.isEmpty(type)) {
                view.setBackgroundColor(Color.TRANSPARENT);
            } else {
                switch (type) {
                    case "expired":
                        view.setBackgroundColor(getColor(ColorResources.ticket_active_percentage_bottom_background));
                        break;
                    case "blocked":
                        view.setBackgroundColor(getColor(ColorResources.ticket_inactive_bottom_background));
                        break;
                }
            }

            // Every row except the final adapter row gets a bottom gap. With 5 items, the rows at
            // positions 0 to 3 get padding_pre_medium and position 4 gets 0.
            final int margin;
            if (getAdapterPosition() != ListPresenter.this.getItemCount() - 1) {
                margin = getDimensionPixelSize(DimenIds.padding_pre_medium);
            } else {
                margin = 0;
            }
            // Full width, and height taken from the content.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The new params replace whatever the inflated view had, so only this bottom margin
            // remains.
            params.setMargins(0, 0, 0, margin);
            view.setLayoutParams(params);
        }
    }

    /**
     * Warning row: shows the title and colors the row from the message type like the error row,
     * but it is clickable.
     */
    public final class WarningViewHolder extends HeaderedListAdapter<ListItem>.ItemViewHolder<WarningListItem> {

        public final TextView titleView = view.findViewById(ViewIds.tv_warning_title);

        public WarningViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(WarningListItem item) {
            super.bind(item);
            // Attached before the null check, so a null item still gets a listener, built with
            // this holder and the null item.
            view.setOnClickListener(new MultiActionClickListener(1, this, item));
            if (item == null) {
                return;
            }
            String type = item.message;

            titleView.setText(item.title);
            // An empty or null type gives a transparent row and ends the bind here.
            if (TextUtils.isEmpty(type)) {
                view.setBackgroundColor(Color.TRANSPARENT);
                return;
            }
            switch (type) {
                case "expired":
                    view.setBackgroundColor(getColor(ColorResources.ticket_active_percentage_bottom_background));
                    break;
                case "blocked":
                    view.setBackgroundColor(getColor(ColorResources.ticket_inactive_bottom_background));
                    break;
            }

        }

    }

    /**
     * Collapsible header for the device-not-registered warning. Its expanded state is read from
     * preferences on every bind, so after recycling the stored flag, not the holder, decides what
     * is shown.
     */
    public final class WarningHeaderViewHolder extends HeaderedListAdapter<ListItem>.ItemViewHolder<ListItem> {
        public final RelativeLayout headerLayout;
        public final ImageView warningIcon;
        public final TextView titleText;
        public final ImageView expandIcon;
        public final LinearLayout contentLayout;
        public final TextView messageText;
        public final Button actionButton;

        public WarningHeaderViewHolder(View view) {
            super(view);
            headerLayout = view.findViewById(ViewIds.rl_warning_header);
            warningIcon = view.findViewById(ViewIds.iv_warning_icon);
            titleText = view.findViewById(ViewIds.tv_warning_title);
            expandIcon = view.findViewById(ViewIds.iv_warning_expand);
            contentLayout = view.findViewById(ViewIds.ll_warning_content);
            messageText = view.findViewById(ViewIds.tv_warning_msg);
            actionButton = view.findViewById(ViewIds.btn_warning_action);

            // The cast requires the inflated view to already carry margin layout params, which it
            // does when inflated with a parent. The top and bottom margins are set once here
            // rather than on every bind.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin = getDimensionPixelSize(DimenIds.padding_big);
            layoutParams.bottomMargin = getDimensionPixelSize(DimenIds.padding_big);
        }

        @Override
        public void bind(ListItem item) {
            super.bind(item);
            view.setOnClickListener(null);

            AppPreferences preferences = AppPreferences.instance;
            // Defaults to true, so the content is shown expanded until the preference is stored as
            // false.
            boolean isExpanded = preferences.getBoolean2("this_device_not_registered_warning_expanded", true);
            // The image view gets a tint list, and the drawable set below is tinted separately
            // with a different color resource.
            ColorStateList iconTint = ColorStateList.valueOf(getColor(ColorResources.orange_light_12_transparent));
            ImageViewCompat.setImageTintList(warningIcon, iconTint);

            // tinted copy of the exclamation mark icon
            Drawable icon = null;
            // When the context or the resource drawable is missing, icon stays null and
            // setImageDrawable clears the icon.
            Context context = ListPresenter.this.context;
            if (context != null) {
                Drawable source = ContextCompat.getDrawable(context, DrawableResources2.ic_exclamation_mark_round);
                if (source != null) {
                    // Wrapping and calling mutate before setTint keeps the tint off the shared
                    // constant state, so other uses of the same resource are not recolored.
                    icon = DrawableCompat.wrap(source);
                    DrawableCompat.setTint(icon.mutate(), ContextCompat.getColor(context, ColorResources.orange_light));
                }
            }
            warningIcon.setImageDrawable(icon);
            titleText.setText(getStringRes(StringRes.identifier_this_device_not_registered_title));
            messageText.setText(getStringRes(StringRes.identifier_this_device_not_registered_mgs));
            actionButton.setText(getStringRes(StringRes.identifier_this_device_not_registered_btn));

            // Header taps go to a listener that receives this holder and the preferences instance,
            // while the button below forwards to the adapter's actionListener.
            headerLayout.setOnClickListener(new ClickActionListener(0, this, preferences));

            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(actionListener);

            // Clearing any running animation first lets the rotation and visibility below reflect
            // the stored state immediately: rotation 180 and visible content when expanded, 0 and
            // GONE when collapsed.
            expandIcon.clearAnimation();
            expandIcon.setRotation(isExpanded ? 180 : 0);
            contentLayout.clearAnimation();
            if (isExpanded) {
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The second argument to replaceItems is false. Removing all callbacks and messages afterwards
     * (a null token matches everything) stops timers posted by pass rows bound to the old items.
     */
    @Override
    public void setItems(List<? extends ListItem> items) {
        replaceItems(items, false);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Like setItems, this cancels every pending callback on the handler after the base class
     * clears, so no pass timer keeps running for rows that are gone.
     */
    @Override
    public void clear() {
        super.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Pass row: shows type, zones, product type and duration. Below them it shows one of three
     * things: a validity progress bar kept current by a posted timer, an expiry hint, or a cancel
     * reason.
     */
    public final class PassViewHolder extends HeaderedListAdapter<ListItem>.ItemViewHolder<Pass> {

        public final TextView typeText = view.findViewById(ViewIds.tv_pass_type);
        public final TextView zoneTopText = view.findViewById(ViewIds.tv_pass_zone_top);
        public final TextView zoneBottomText = view.findViewById(ViewIds.tv_pass_zone_bottom);
        public final TextView durationBottomText = view.findViewById(ViewIds.tv_pass_duration_bottom);
        public final TextView durationTopText = view.findViewById(ViewIds.tv_pass_duration_top);
        public final LinearLayout zonePragueLayout = view.findViewById(ViewIds.layout_pass_zone_prague);
        public final ImageView actionIcon = view.findViewById(ViewIds.iv_pass_action);
        public final View animateView = view.findViewById(ViewIds.pass_animate);
        public final ProgressBar progressBar = view.findViewById(ViewIds.pb_pass);
        public final TextView bottomDescriptionText = view.findViewById(ViewIds.tv_pass_bottom_description);
        /**
         * Must stay below progressBar and bottomDescriptionText, since field initializers run in
         * order and an earlier position would pass null views. It also captures handler and
         * context as they are when this holder is created.
         */
        public final TicketValidityTimer progressUpdater = new TicketValidityTimer(context, handler, progressBar, bottomDescriptionText);
        public final ImageView typeIcon = view.findViewById(ViewIds.iv_pass_type);
        public final TextView productTypeText = view.findViewById(ViewIds.tv_pass_product_type);
        public final ImageView productTypeIcon = view.findViewById(ViewIds.iv_pass_product_type);
        public final FrameLayout alphaLayout = view.findViewById(ViewIds.fm_pass_alpha);

        public PassViewHolder(View itemView) {
            super(itemView);
            CardView cardView = itemView.findViewById(ViewIds.cv_pass);
        }

        @Override
        public void bind(Pass item) {
            super.bind(item);
            // These resets run before the null check, so a recycled row starts with no listener, a
            // hidden and stopped animate view and full opacity even when the item is null.
            view.setOnClickListener(null);
            animateView.setVisibility(View.INVISIBLE);
            animateView.clearAnimation();
            alphaLayout.setAlpha(1f);

            if (item == null) {
                return;
            }

            // Removing this holder's own timer before rebinding keeps a previous pass's countdown
            // from writing into the row. The timer is posted again only in the not-yet-expired
            // branch.
            view.setOnClickListener(new PassClickListener(2, this, item));
            handler.removeCallbacks(progressUpdater);

            // Without an initialized clock, the bind stops after the listener is set and leaves
            // the remaining views as they were.
            ServerClock serverClock = ServerClock.instance;
            if (serverClock == null) {
                AppLog.error("ServerTime not initialized. Call init(context) first.");
                return;
            }
            Date serverTime = serverClock.now();
            Date validSince = item.getValidSince();
            Date validUntil = item.getValidUntil();
            // Bottom padding is set only for a pass that has a warning type and is also last. For
            // example, an "expired" pass with isLast true gets padding_pre_medium, the same pass
            // with isLast false gets 0, and any pass without a warning type gets 0.
            int viewPaddingBottom = 0;
            if (TextUtils.isEmpty(item.getIdentifierWarningType())) {
                view.setBackgroundColor(Color.TRANSPARENT);
            } else {
                String type = item.getIdentifierWarningType();
                switch (type) {
                    case "expired":
                        view.setBackgroundColor(getColor(ColorResources.ticket_active_percentage_bottom_background));
                        break;
                    case "blocked":
                        view.setBackgroundColor(getColor(ColorResources.ticket_inactive_bottom_background));
                        break;
                }

                if (item.isLast()) {
                    viewPaddingBottom = getDimensionPixelSize(DimenIds.padding_pre_medium);
                } else {
                    viewPaddingBottom = 0;
                }
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), viewPaddingBottom);

            int margin;
            // Both conditions are needed: an item marked last still gets 0 when it is also the
            // final adapter row, as in the error row.
            if (item.isLast() && getAdapterPosition() != ListPresenter.this.getItemCount() - 1) {
                margin = getDimensionPixelSize(DimenIds.padding_pre_medium);
            } else {
                margin = 0;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, margin);
            view.setLayoutParams(params);

            // isTransferable picks both the icon and the label, transfer versus account.
            typeIcon.setImageDrawable(getDrawable(item.isTransferable() ? DrawableResources2.ic_transfer : DrawableResources2.ic_account));
            typeText.setText(getStringRes(item.isTransferable() ? StringRes.passes_type_transferable : StringRes.passes_type_personal));

            // The zone layout is visible only when isSingleZonePass is true; the zone count and
            // label below are set either way.
            if (TicketUtils.isSingleZonePass(item)) {
                zonePragueLayout.setVisibility(View.VISIBLE);
            } else {
                zonePragueLayout.setVisibility(View.GONE);
            }

            zoneTopText.setText(TicketUtils.getPassZoneCount(context, item));
            zoneBottomText.setText(TicketUtils.getPassZoneLabel(context, item));

            productTypeIcon.setImageDrawable(getDrawable(TicketUtils.getPassTypeIcon(item.getType())));
            // toLowerCase without a locale uses the device default locale.
            productTypeText.setText(item.getTypeTranslationShort().toLowerCase());

            actionIcon.setOnClickListener(new PassActionClickListener(2, this, item));

            // An empty cancel reason leads to the validity display; any non-empty reason goes to
            // the cancelled branch at the bottom.
            if (TextUtils.isEmpty(item.getCancelReason())) {

                // Both dates are needed to compute the duration and the progress. When either is
                // null, the stored valid duration is shown and the progress area is hidden.
                if (validSince != null && validUntil != null) {

                    float passDurationCn = TimeDiff.diff(validSince, validUntil.getTime(), 60000L);

                    String passDuration = TicketUtils.formatPassDurationNumber(passDurationCn);
                    durationTopText.setText(passDuration);
                    durationBottomText.setText(TicketUtils.formatPassDuration(context, passDurationCn));

                    // Past its end, the pass is dimmed to half opacity and shows its end date in
                    // the expired hint, with "?" passed to formatDate as the fallback. No timer is
                    // posted for it.
                    if (serverTime.after(validUntil)) {
                        alphaLayout.setAlpha(0.5f);

                        String dateFormat = getStringRes(StringRes.passes_detail_date_format);
                        String expiredTime = PragueDateUtilsKt.formatDate(validUntil, dateFormat, "?");
                        String expiredFormattedTime = getFormattedString(StringRes.passes_expired_hint, expiredTime);

                        bottomDescriptionText.setText(toSpanned(expiredFormattedTime));
                        bottomDescriptionText.setTextColor(getColor(ColorResources.ticket_history_bottom_text_color));
                        bottomDescriptionText.setBackgroundColor(getColor(ColorResources.ticket_history_bottom_background));
                        bottomDescriptionText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // The int casts drop any fraction. totalZoneTime, from getZoneGroupOffset,
                        // is the remaining-time threshold for the percentage style below.
                        int totalTime = (int) TimeDiff.diff(validSince, validUntil.getTime(), 1000L);
                        int totalZoneTime = TicketUtils.getZoneGroupOffset(totalTime);
                        int remainingTime = (int) TimeDiff.diff(serverTime, item.getValidUntil().getTime(), 1000L);
                        remainingTime = totalTime - (totalTime - remainingTime);
                        int serverTimeSeconds = (int) TimeDiff.diff(serverTime, validSince.getTime(), 1000L);

                        // Before validity starts, the row uses the inactive colors. The progress
                        // bar appears only when the start falls on the same day as the server
                        // time, with serverTimeSeconds as its maximum.
                        if (serverTime.before(validSince)) {
                            bottomDescriptionText.setTextColor(getColor(TicketValidityTimer.inactiveTextColor));
                            bottomDescriptionText.setBackground(getDrawable(TicketValidityTimer.inactiveBackground));

                            boolean isSameDay = PragueDateUtilsKt.isSameDay(serverTime, validSince);
                            if (isSameDay) {
                                progressBar.setProgressDrawable(getDrawable(TicketValidityTimer.inactiveProgressBar));
                                progressBar.setVisibility(View.VISIBLE);
                                progressBar.setMax(serverTimeSeconds);
                            } else {
                                progressBar.setVisibility(View.GONE);
                            }
                        } else if (remainingTime <= totalZoneTime) {
                            bottomDescriptionText.setTextColor(getColor(TicketValidityTimer.activePercentageTextColor));
                            bottomDescriptionText.setBackground(getDrawable(TicketValidityTimer.activePercentageBackground));
                            progressBar.setProgressDrawable(getDrawable(TicketValidityTimer.activePercentageProgressBar));
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(remainingTime);
                            progressBar.setMax(totalTime);
                        } else {
                            bottomDescriptionText.setTextColor(getColor(TicketValidityTimer.activeTextColor));
                            bottomDescriptionText.setBackground(getDrawable(TicketValidityTimer.activeBackground));
                            progressBar.setProgressDrawable(getDrawable(TicketValidityTimer.activeProgressBar));
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(remainingTime);
                            progressBar.setMax(totalTime);
                        }
                        bottomDescriptionText.setVisibility(View.VISIBLE);

                        // The timer receives the validity window and the numbers computed above,
                        // holds a listener wrapping this holder, and runs on the handler. It is
                        // removed when this holder is rebound or when the adapter's items are
                        // replaced or cleared.
                        progressUpdater.setValidity(validSince, validUntil, totalTime, serverTimeSeconds);
                        progressUpdater.listener = new ActivityCallbackAdapter(this);
                        handler.post(progressUpdater);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    bottomDescriptionText.setVisibility(View.GONE);

                    String passDuration = TicketUtils.formatPassDurationNumber(item.getValidDuration());
                    durationTopText.setText(passDuration);
                    durationBottomText.setText(TicketUtils.formatPassDuration(context, item.getValidDuration()));
                }
            } else {
                if (validSince != null && validUntil != null) {
                    float passDurationCn = TimeDiff.diff(validSince, validUntil.getTime(), 60000L);
                    durationTopText.setText(TicketUtils.formatPassDurationNumber(passDurationCn));
                    durationBottomText.setText(TicketUtils.formatPassDuration(context, passDurationCn));
                } else {
                    durationTopText.setText(TicketUtils.formatPassDurationNumber(item.getValidDuration()));
                    durationBottomText.setText(TicketUtils.formatPassDuration(context, item.getValidDuration()));
                }

                // Cancelled passes show the duration the same way as valid ones, but are dimmed
                // and show the reason instead of progress.
                alphaLayout.setAlpha(0.5f);

                String cancelReason = "-";
                // Only "blocked", compared without regard to case, has its own text; every other
                // reason shows "-".
                if ("blocked".equalsIgnoreCase(item.getCancelReason())) {
                    cancelReason = getStringRes(StringRes.passes_blocked);
                }

                bottomDescriptionText.setText(cancelReason);
                bottomDescriptionText.setTextColor(getColor(ColorResources.ticket_history_bottom_text_color));
                bottomDescriptionText.setBackgroundColor(getColor(ColorResources.ticket_history_bottom_background));
                bottomDescriptionText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Identifier row: the icon and type name depend on type and registration, an expiry hint is
     * shown for non-"mobapp" types, and the background marks cancelled or expired identifiers.
     */
    public final class IdentifierViewHolder extends HeaderedListAdapter<ListItem>.ItemViewHolder<Identifier> {

        public final ImageView iconView = view.findViewById(ViewIds.iv_identifier_type);
        public final TextView nameView = view.findViewById(ViewIds.tv_identifier_name);
        public final TextView typeView = view.findViewById(ViewIds.tv_identifier_type_name);
        public final TextView expirationView = view.findViewById(ViewIds.tv_identifier_expiration);

        public IdentifierViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Identifier identifier) {
            super.bind(identifier);
            // Set before the null check, so a null identifier still gets a listener carrying null.
            view.setOnClickListener(new MultiActionClickListener3(3, this, identifier));

            if (identifier == null) {
                return;
            }

            Drawable drawable = getDrawable(TicketUtils.getIdentifierIcon(identifier.getType(), identifier.isRegistered()));
            iconView.setImageDrawable(drawable);
            nameView.setText(identifier.getName());

            String typeTextRes = getStringRes(TicketUtils.getIdentifierTypeName(identifier.getType(), identifier.isRegistered()));
            typeView.setText(typeTextRes);
            // The "mobapp" type never shows an expiry line. Other types show one only when
            // validUntil is set and getIdentifierExpiryText returns non-empty text.
            if (!"mobapp".equals(identifier.getType())) {

                String expirityText = "";
                Context context = ListPresenter.this.context;

                Identifier identifier2 = identifier;
                if (identifier2.getValidUntil() != null) {
                    String expiryDate = TicketUtils.getIdentifierExpiryText(context, identifier2);
                    if (!TextUtils.isEmpty(expiryDate)) {
                        expirityText = context.getString(StringRes.passes_identifier_header_expiration_hint, expiryDate);
                    }
                }
                expirationView.setText(expirityText);

            } else {
                expirationView.setText("");
            }

            // 0 as a color int is fully transparent. That is the result when there is no cancel
            // reason and the identifier is not past validUntil.
            int backgroundColor = 0;
            // A cancel reason takes precedence over the date check, so a cancelled identifier gets
            // the inactive color even before its end date.
            if (!TextUtils.isEmpty(identifier.getCancelReason())) {
                backgroundColor = getColor(ColorResources.ticket_inactive_bottom_background);
            } else {
                // An identifier past validUntil by server time gets the expired color; a missing
                // clock ends the bind before any background is set.
                if (identifier.getValidUntil() != null) {
                    ServerClock serverClock = ServerClock.instance;
                    if (serverClock == null) {
                        AppLog.error("ServerTime not initialized. Call init(context) first.");
                        return;
                    }
                    if (serverClock.now().after(identifier.getValidUntil())) {
                        backgroundColor = getColor(ColorResources.ticket_active_percentage_bottom_background);
                    }
                }
            }
            view.setBackgroundColor(backgroundColor);

        }

    }

    /**
     * "Show all" row: fixed text, with clicks going to archivedClickListener as it is at bind
     * time.
     */
    public final class ArchivedViewHolder extends HeaderedListAdapter<ListItem>.ItemViewHolder<ListItem> {

        public final TextView titleView = view.findViewById(ViewIds.tv_ticket_history_archived);

        public ArchivedViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ListItem item) {
            super.bind(item);
            view.setOnClickListener(archivedClickListener);
            final String title = getStringRes(StringRes.identifier_show_all);
            titleView.setText(title);
        }
    }

    /**
     * Finds the adapter position of the first identifier with the given id, using the same
     * cancelled-or-past-validUntil test as IdentifierViewHolder; an expired match is reported one
     * position earlier. Returns 0 when items is null, no identifier matches, or the server clock
     * is missing.
     */
    public int findIdentifierPosition(int identifierId) {
        if (items != null) {
            for (int position = 0; position < items.size(); position++) {
                if (items.get(position) instanceof Identifier) {
                    Identifier item = (Identifier) items.get(position);

                    if (item.getId() == identifierId) {
                        boolean expired = false;
                        if (!TextUtils.isEmpty(item.getCancelReason())) {
                            expired = true;
                        } else {
                            if (item.getValidUntil() != null) {
                                ServerClock serverClock = ServerClock.instance;
                                if (serverClock == null) {
                                    AppLog.error("ServerTime not initialized. Call init(context) first.");
                                    return 0;
                                }
                                if (serverClock.now().after(item.getValidUntil())) {
                                    expired = true;
                                }
                            }
                        }

                        // For example, an expired identifier at index 3 returns 2, while one at
                        // index 0 returns 0, so the result never goes below 0.
                        if (expired && position > 0) {
                            position--;
                        }
                        return position;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Requires items to be non-null and position to be within range; the item decides its own view
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Each view type inflates its own layout, which must contain every id that its holder's field
     * initializers look up.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VT_IDENTIFIER_HEADER: {
                viewHolder = new IdentifierViewHolder(inflateView(parent, LayoutRes.item_header_identifier));
                break;
            }
            case VT_ERROR: {
                viewHolder = new ErrorViewHolder(inflateView(parent, LayoutRes.item_error));
                break;
            }
            case VT_WARNING: {
                viewHolder = new WarningViewHolder(inflateView(parent, LayoutRes.item_header_warning));
                break;
            }
            case VT_PASS: {
                viewHolder = new PassViewHolder(inflateView(parent, LayoutRes.item_pass));
                break;
            }
            case VT_ARCHIVED: {
                viewHolder = new ArchivedViewHolder(inflateView(parent, LayoutRes.item_tickets_history_archived));
                break;
            }
            case VT_WARNING_HEADER: {
                viewHolder = new WarningHeaderViewHolder(inflateView(parent, LayoutRes.item_warning));
                break;
            }
        }
        return viewHolder;
    }
}
