/*
 * Shows passes in a RecyclerView list, with a shared Handler that drives a per-row
 * TicketValidityTimer. bind picks one of several display states from the pass's cancel reason, its
 * validity dates and the server clock time. It then styles the duration, description and progress
 * bar to match. Only passes with both validity dates that are not cancelled or expired post their
 * timer to the handler. clear and setItems drop every pending handler callback, so timers from
 * previous rows stop. Each holder owns one timer, removed from the handler before a new bind can
 * post it again.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.Date;
import java.util.List;

public final class PassListAdapter extends HeaderedListAdapter {
   /**
    * Shared by every view holder and timer; passing null to removeCallbacksAndMessages clears all
    * its queued work at once.
    */
   public Handler refreshHandler;
   public ParkingSessionCallbacks passSource;

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
      // viewType is ignored: every row is inflated from the same itemLayout.
      View itemView = HeaderedListAdapter.inflateView(group, itemLayout);
      return new PassListAdapter.PassViewHolder(itemView);
   }

   @Override
   public final void clear() {
      super.clear();
      // Cancels all posted timers after the rows are cleared, so none keeps updating a row that no
      // longer has its pass.
      refreshHandler.removeCallbacksAndMessages(null);
   }

   @Override
   public final void setItems(List items) {
      // The false flag is passed through to replaceItems; pending timers are then dropped because
      // the old rows' passes no longer apply.
      super.replaceItems(items, false);
      refreshHandler.removeCallbacksAndMessages(null);
   }

   public PassListAdapter(Context context, List items, int layoutId) {
      super(context, items, layoutId);
   }

   public final class PassViewHolder extends HeaderedListAdapter<Pass>.ItemViewHolder<Pass> {
      public final FrameLayout fmAlpha;
      public final ImageView typeIcon;
      public final TextView typeText;
      public final TextView durationTopText;
      public final TextView durationBottomText;
      public final TextView zoneTopText;
      public final LinearLayout zonePragueLayout;
      public final TextView zoneBottomText;
      public final ImageView productTypeIcon;
      public final TextView productTypeText;
      public final ImageView actionIcon;
      public final ProgressBar progressBar;
      public final TextView bottomDescriptionText;
      /**
       * Created once per holder with this holder's progress bar and description view, and reused
       * for every pass bound to it.
       */
      public final TicketValidityTimer progressHelper;

      @Override
      public final void bind(Pass item) {
         Pass pass = (Pass) item;
         Handler handler = refreshHandler;
         super.bind(pass);
         View itemView = view;
         // Reset the click listener and alpha first because a recycled view may still carry the
         // dimmed state or listener of the previous pass; a null pass stops here and keeps the row
         // in this reset state.
         itemView.setOnClickListener(null);
         View alphaView = fmAlpha;
         alphaView.setAlpha(1.0F);
         if (pass != null) {
            itemView.setOnClickListener(new PassClickListener(2, this, pass));
            TicketValidityTimer timer = this.progressHelper;
            // Stops this holder's timer from a previous bind before a new state is chosen, so the
            // old pass's updates cannot overwrite this one.
            handler.removeCallbacks(timer);
            ServerClock serverClock = ServerClock.instance;
            if (serverClock == null) {
               // Without a server clock, the rest of the row is not rebound and keeps whatever
               // text the previous pass left.
               AppLogger.warn("ServerTime not initialized. Call init(context) first.");
            } else {
               Date now = serverClock.now();
               Date validSince = pass.getValidSince();
               Date validUntil = pass.getValidUntil();
               boolean transferable = pass.isTransferable();
               int sequence = TicketUtils.sequence;
               Drawable typeDrawable = this.getDrawable(transferable ? DrawableResources2.ic_transfer : DrawableResources2.ic_account);
               this.typeIcon.setImageDrawable(typeDrawable);
               String typeLabel = this.getStringRes(pass.isTransferable() ? StringRes.passes_type_transferable : StringRes.passes_type_personal);
               this.typeText.setText(typeLabel);
               // The Prague zone layout is shown only for passes TicketUtils treats as
               // single-zone.
               boolean singleZone = TicketUtils.isSingleZonePass(pass);
               View zoneLayout = this.zonePragueLayout;
               if (singleZone) {
                  zoneLayout.setVisibility(View.VISIBLE);
               } else {
                  zoneLayout.setVisibility(View.GONE);
               }
               Context context = PassListAdapter.this.context;
               String zoneCount = TicketUtils.getPassZoneCount(context, pass);
               this.zoneTopText.setText(zoneCount);
               this.zoneBottomText.setText(TicketUtils.getPassZoneLabel(context, pass));
               Drawable productDrawable = this.getDrawable(TicketUtils.getPassTypeIcon(pass.getType()));
               this.productTypeIcon.setImageDrawable(productDrawable);
               String productType = pass.getTypeTranslationShort().toLowerCase();
               this.productTypeText.setText(productType);
               PassActionClickListener actionListener = new PassActionClickListener(3, this, pass);
               this.actionIcon.setOnClickListener(actionListener);
               boolean noCancelReason = TextUtils.isEmpty(pass.getCancelReason());
               TextView durationBottom = this.durationBottomText;
               TextView durationTop = this.durationTopText;
               ProgressBar bar = this.progressBar;
               TextView description = this.bottomDescriptionText;
               // Cancelled pass: a reason of blocked in any letter case shows the blocked string,
               // and any other reason shows a dash. The row is dimmed, the bar hidden and no timer
               // is posted.
               if (!noCancelReason) {
                  String cancelText = "blocked".equals(pass.getCancelReason().toLowerCase()) ? this.getStringRes(StringRes.passes_blocked) : "-";
                  if (validSince != null && validUntil != null) {
                     // Duration comes from the two validity dates in 60000 ms units, that is
                     // minutes, falling back to getValidDuration when either date is null.
                     float minutes = TimeDiff.diff(validSince, validUntil.getTime(), 60000L);
                     durationTop.setText(TicketUtils.formatPassDurationNumber(minutes));
                     durationBottom.setText(TicketUtils.formatPassDuration(context, minutes));
                  } else {
                     durationTop.setText(TicketUtils.formatPassDurationNumber(pass.getValidDuration()));
                     durationBottom.setText(TicketUtils.formatPassDuration(context, pass.getValidDuration()));
                  }
                  alphaView.setAlpha(0.5F);
                  description.setText(cancelText);
                  description.setTextColor(this.getColor(ColorResources.ticket_history_bottom_text_color));
                  description.setBackgroundColor(this.getColor(ColorResources.ticket_history_bottom_background));
                  description.setVisibility(View.VISIBLE);
                  bar.setVisibility(View.GONE);
                  return;
               }
               if (validSince != null && validUntil != null) {
                  float minutes = TimeDiff.diff(validSince, validUntil.getTime(), 60000L);
                  durationTop.setText(TicketUtils.formatPassDurationNumber(minutes));
                  durationBottom.setText(TicketUtils.formatPassDuration(context, minutes));
                  // Expired pass: dimmed and given an expiry hint with validUntil formatted by the
                  // detail date format, with no progress bar or timer.
                  if (now.after(validUntil)) {
                     alphaView.setAlpha(0.5F);
                     String expiryDate = PragueDateUtilsKt.formatDate(validUntil, this.getStringRes(StringRes.passes_detail_date_format), "?");
                     description.setText(HeaderedListAdapter.ItemViewHolder.toSpanned(this.getFormattedString(StringRes.passes_expired_hint, expiryDate)));
                     description.setTextColor(this.getColor(ColorResources.ticket_history_bottom_text_color));
                     description.setBackgroundColor(this.getColor(ColorResources.ticket_history_bottom_background));
                     description.setVisibility(View.VISIBLE);
                     bar.setVisibility(View.GONE);
                     return;
                  }
                  // Whole seconds between the validity dates, truncated by the int cast; the
                  // threshold derived from it decides when the active-percentage styling is used.
                  int totalSeconds = (int) TimeDiff.diff(validSince, validUntil.getTime(), 1000L);
                  int threshold = TicketUtils.getZoneGroupOffset(totalSeconds);
                  // The expression reduces to the seconds from now to validUntil: with
                  // totalSeconds 3600 and 600 seconds left it is 3600 - (3600 - 600) = 600.
                  int remainingSeconds = totalSeconds - (totalSeconds - (int) TimeDiff.diff(now, pass.getValidUntil().getTime(), 1000L));
                  int secondsToStart = (int) TimeDiff.diff(now, validSince.getTime(), 1000L);
                  // Not yet valid: the bar appears only when the pass starts later today, with
                  // secondsToStart as its maximum. On a later day only the styled description is
                  // shown, though the timer below is still posted.
                  if (now.before(validSince)) {
                     description.setTextColor(this.getColor(TicketValidityTimer.inactiveTextColor));
                     description.setBackground(this.getDrawable(TicketValidityTimer.inactiveBackground));
                     if (PragueDateUtilsKt.isSameDay(now, validSince)) {
                        bar.setProgressDrawable(this.getDrawable(TicketValidityTimer.inactiveProgressBar));
                        bar.setVisibility(View.VISIBLE);
                        bar.setMax(secondsToStart);
                     } else {
                        bar.setVisibility(View.GONE);
                     }
                  } else if (remainingSeconds <= threshold) {
                     description.setTextColor(this.getColor(TicketValidityTimer.activePercentageTextColor));
                     description.setBackground(this.getDrawable(TicketValidityTimer.activePercentageBackground));
                     bar.setProgressDrawable(this.getDrawable(TicketValidityTimer.activePercentageProgressBar));
                     bar.setVisibility(View.VISIBLE);
                     bar.setProgress(remainingSeconds);
                     bar.setMax(totalSeconds);
                  } else {
                     description.setTextColor(this.getColor(TicketValidityTimer.activeTextColor));
                     description.setBackground(this.getDrawable(TicketValidityTimer.activeBackground));
                     bar.setProgressDrawable(this.getDrawable(TicketValidityTimer.activeProgressBar));
                     bar.setVisibility(View.VISIBLE);
                     bar.setProgress(remainingSeconds);
                     bar.setMax(totalSeconds);
                  }
                  description.setVisibility(View.VISIBLE);
                  // The timer receives the dates, the two second counts and a callback tied to
                  // this pass, and is then posted to the shared handler.
                  timer.setValidity(validSince, validUntil, totalSeconds, secondsToStart);
                  timer.listener = new PassRemovalCallback(this, pass);
                  handler.post(timer);
                  return;
               }
               // Pass without both validity dates: no bar, no description, duration taken from
               // getValidDuration, and no timer.
               bar.setVisibility(View.GONE);
               description.setVisibility(View.GONE);
               durationTop.setText(TicketUtils.formatPassDurationNumber(pass.getValidDuration()));
               durationBottom.setText(TicketUtils.formatPassDuration(context, pass.getValidDuration()));
            }
         }
      }

      public PassViewHolder(View view) {
         super(view);
         fmAlpha = (FrameLayout) view.findViewById(ViewIds.fm_pass_alpha);
         CardView card = (CardView) view.findViewById(ViewIds.cv_pass);
         typeIcon = (ImageView) view.findViewById(ViewIds.iv_pass_type);
         typeText = (TextView) view.findViewById(ViewIds.tv_pass_type);
         durationTopText = (TextView) view.findViewById(ViewIds.tv_pass_duration_top);
         durationBottomText = (TextView) view.findViewById(ViewIds.tv_pass_duration_bottom);
         zoneTopText = (TextView) view.findViewById(ViewIds.tv_pass_zone_top);
         zonePragueLayout = (LinearLayout) view.findViewById(ViewIds.layout_pass_zone_prague);
         zoneBottomText = (TextView) view.findViewById(ViewIds.tv_pass_zone_bottom);
         productTypeIcon = (ImageView) view.findViewById(ViewIds.iv_pass_product_type);
         productTypeText = (TextView) view.findViewById(ViewIds.tv_pass_product_type);
         actionIcon = (ImageView) view.findViewById(ViewIds.iv_pass_action);
         progressBar = (ProgressBar) view.findViewById(ViewIds.pb_pass);
         bottomDescriptionText = (TextView) view.findViewById(ViewIds.tv_pass_bottom_description);
         // Reads the adapter's refreshHandler at construction time, so the timer keeps whatever
         // handler the adapter held when this holder was created.
         progressHelper = new TicketValidityTimer(PassListAdapter.this.context, PassListAdapter.this.refreshHandler, progressBar, bottomDescriptionText);
      }
   }
}
