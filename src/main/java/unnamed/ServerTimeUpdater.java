/*
 * Once-a-second task that refreshes a ticket inspection screen from the server clock. It shows the
 * current Prague time and colours the time labels by sync state. It drives the progress bar and
 * status text either as a countdown to the end of validity or as a countdown to its start. It also
 * regenerates codes twice a minute and toggles the activate button. All timing inputs are fixed at
 * construction. It works through the fragment's binding and handler and reposts whatever
 * fragment.countdownTask holds. A detached fragment or a missing ServerClock instance ends the
 * loop without rescheduling.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.graphics.Typeface;
import android.view.View;

import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public final class ServerTimeUpdater implements Runnable {
	public final TicketInspectionFragment fragment;
	public final int activeColor;
	public final int inactiveColor;
	public final Date validFrom;
	public final Date validTo;
	public final Date validUntil;
	/**
	 * Epoch milliseconds at which validity ends; subtracted from the current time to get the
	 * remaining seconds once validity has started.
	 */
	public final long endTime;
	/**
	 * Progress-bar maximum after validity starts.
	 */
	public final int totalSeconds;
	/**
	 * Remaining seconds at or below which the bar switches to the expiring drawable.
	 */
	public final int warningSeconds;
	/**
	 * Progress-bar maximum and countdown window before validity starts; zero disables that
	 * countdown.
	 */
	public final int durationSeconds;
	/**
	 * Epoch milliseconds the pre-start countdown runs toward.
	 */
	public final long endMillis;
	/**
	 * Seconds below which the pre-start text becomes a minutes-and-seconds countdown; also passed
	 * to the activation-window check.
	 */
	public final int thresholdSeconds;
	public final Ticket ticket;

	public ServerTimeUpdater(TicketInspectionFragment fragment, int activeColor, int inactiveColor, Date validFrom, Date validTo, Date validUntil, long endTime, int totalSeconds, int warningSeconds, int durationSeconds, long endMillis, int thresholdSeconds, Ticket ticket) {
		this.fragment = fragment;
		this.activeColor = activeColor;
		this.inactiveColor = inactiveColor;
		this.validFrom = validFrom;
		this.validTo = validTo;
		this.validUntil = validUntil;
		this.endTime = endTime;
		this.totalSeconds = totalSeconds;
		this.warningSeconds = warningSeconds;
		this.durationSeconds = durationSeconds;
		this.endMillis = endMillis;
		this.thresholdSeconds = thresholdSeconds;
		this.ticket = ticket;
	}

	@Override
	public final void run() {
		int SELECTED_NONE = TicketInspectionFragment.SELECTED_NONE;
		
		TicketInspectionFragment fragment = this.fragment;
		// A detached fragment returns without reposting, which ends the loop.
		if (!fragment.isAdded()) {
			return;
		}
		// Without a clock instance, control drops to the warning at the end and nothing is
		// rescheduled.
		if (ServerClock.instance != null) {
			Date now = ServerClock.instance.now();

			// The displayed time uses the Prague zone whatever the device zone is.
			LocalDateTime dateTime = new LocalDateTime(
	            now.getTime(),
	            DateTimeZone.forID("Europe/Prague")
			);

			// Holds epoch milliseconds, matching the units of endTime.
			long now_seconds = now.getTime();
			long time;

			// Second of the minute, 0 to 59, in Prague time; drives the code regeneration below.
			time = dateTime.getSecondOfMinute();

			((TicketInspectionBinding) fragment.binding).progressBar.setVisibility(View.VISIBLE);
			((TicketInspectionBinding) fragment.binding).movingTimeText.setText(dateTime.toString("H:mm:ss"));
			int textColor;
			ServerClock serverClock = ServerClock.instance;
			if (serverClock == null) {
				Logger2.warn("ServerTime not initialized. Call init(context) first.");
				return;
			}
			if (serverClock.synced) {
				textColor = activeColor;
			} else {
				textColor = inactiveColor;
			}
			// Colours and the validity texts are redrawn only when the sync colour differs from
			// what is shown, not on every tick.
			if (((TicketInspectionBinding) fragment.binding).movingTimeText.getCurrentTextColor() != textColor) {
				((TicketInspectionBinding) fragment.binding).movingTimeText.setTextColor(textColor);

				((TicketInspectionBinding) fragment.binding).validFromText.setTextColor(textColor);
				((TicketInspectionBinding) fragment.binding).validToText.setTextColor(textColor);

				fragment.showValidity(validFrom, validTo);
				fragment.showActivatedAt(validUntil);
			}

			if (now.after(validFrom)) {
				// Example: 90,500 ms left gives 90. Integer division truncates toward zero, so 500
				// ms past the end still gives 0 and updates, while anything beyond a second past
				// the end is negative and leaves the bar as it was.
				int seconds = (int) ((endTime - now_seconds) / 1000);

				// Active styling is applied only when the status colour is not already active, so
				// it runs once per state change.
				if (((TicketInspectionBinding) fragment.binding).statusView.getCurrentTextColor() != activeColor) {
					((TicketInspectionBinding) fragment.binding).titleView.setTextColor(activeColor);
					((TicketInspectionBinding) fragment.binding).titleView.setTypeface(null, Typeface.NORMAL);
					((TicketInspectionBinding) fragment.binding).validFromText.setTextColor(activeColor);
					((TicketInspectionBinding) fragment.binding).statusView.setTextColor(activeColor);
				}

				if (seconds >= 0) {
					String remainingText = TicketUtils.formatRemainingPeriod(
							fragment.context,
							now,
							validTo,
							true
					);

					int maxPoint = totalSeconds;
					// Reduces to seconds itself. Example: totalSeconds 3600 and 90 seconds left
					// give progress 90 of 3600.
					int progress = maxPoint - (maxPoint - seconds);

					if (progress <= warningSeconds) {
						((TicketInspectionBinding) fragment.binding).progressBar.setProgressDrawable(ContextCompat.getDrawable(
								fragment.context,
								DrawableIds.expiringProgress
						));
					} else {
						((TicketInspectionBinding) fragment.binding).progressBar.setProgressDrawable(ContextCompat.getDrawable(
								fragment.context,
								DrawableIds.normalProgress
						));
					}
					((TicketInspectionBinding) fragment.binding).progressBar.setMax(maxPoint);
					((TicketInspectionBinding) fragment.binding).progressBar.setProgress(progress);
					((TicketInspectionBinding) fragment.binding).progressBar.setVisibility(View.VISIBLE);

					((TicketInspectionBinding) fragment.binding).statusView.setText(TicketUtils.toHtml(remainingText));
				}
			} else if (durationSeconds != 0) {
				((TicketInspectionBinding) fragment.binding).progressBar.setProgressDrawable(ContextCompat.getDrawable(
						fragment.context,
						DrawableIds.pendingProgress
				));

				int maxPoint = durationSeconds;

				((TicketInspectionBinding) fragment.binding).progressBar.setMax(maxPoint);
				((TicketInspectionBinding) fragment.binding).progressBar.setVisibility(View.VISIBLE);

				if (((TicketInspectionBinding) fragment.binding).statusView.getCurrentTextColor() != inactiveColor) {
					((TicketInspectionBinding) fragment.binding).titleView.setTextColor(inactiveColor);
					((TicketInspectionBinding) fragment.binding).titleView.setTypeface(null, Typeface.BOLD);
					((TicketInspectionBinding) fragment.binding).validFromText.setTextColor(inactiveColor);
					((TicketInspectionBinding) fragment.binding).statusView.setTextColor(inactiveColor);
				}

				// Updates only within durationSeconds of endMillis. Example: duration 600 and
				// endMillis 300 s ahead give progress 300 of 600; further out, the bar keeps its
				// last progress.
				if (endMillis - (maxPoint * 1000L) <= now.getTime()) {
					long timeLeftMillis = endMillis - now.getTime();

					int remaining = (int) (timeLeftMillis / 1000L);

					((TicketInspectionBinding) fragment.binding).progressBar.setProgress(maxPoint - (maxPoint - remaining));

					if (remaining <= thresholdSeconds) {
						// Example: 125,500 ms left gives remaining 125, minutes 2 and seconds 125
						// - 120 = 5.
						int minutes = (int) (timeLeftMillis / 60000L);
						int seconds = (int) (remaining - TimeUnit.MINUTES.toSeconds(minutes));
						String remainingMinSec = TicketUtils.formatRemainingMinutesSeconds(fragment.context, minutes, seconds);
						((TicketInspectionBinding) fragment.binding).statusView.setText(TicketUtils.toHtml(remainingMinSec));
					} else {
						((TicketInspectionBinding) fragment.binding).statusView.setText(TicketUtils.formatValidityBeginsWarning(fragment.context, validFrom));
					}
				}
			} else {
				((TicketInspectionBinding) fragment.binding).progressBar.setVisibility(View.GONE);
				((TicketInspectionBinding) fragment.binding).statusView.setText(TicketUtils.formatValidityBeginsWarning(fragment.context, validFrom));
			}

			// regenerate the codes every half minute
			if (time % 30L == 0L) {
				// Runs in every validity state; codes are built for the ticket held by this task.
				fragment.generateCodes(ticket);
			}

			boolean isPreActivation = now.before(validFrom);
			if (isPreActivation) {
				// The button is enabled and green only when the ticket is inside the activation
				// window, and grey and disabled otherwise.
				boolean showActivate = TicketUtils.isWithinActivationWindow(
						thresholdSeconds,
						validFrom,
						now
				);
				((TicketInspectionBinding) fragment.binding).warningContainer.setVisibility(View.VISIBLE);
				((TicketInspectionBinding) fragment.binding).activateButton.setEnabled(showActivate);

				if (showActivate) {
					((TicketInspectionBinding) fragment.binding).activateButton.setBackground(ContextCompat.getDrawable(
							fragment.context,
							DrawableIds.button_green_selector
					));
				} else {
					((TicketInspectionBinding) fragment.binding).activateButton.setBackground(ContextCompat.getDrawable(
							fragment.context,
							DrawableIds.button_grey_lighter
					));
				}
			} else {
				((TicketInspectionBinding) fragment.binding).warningContainer.setVisibility(View.GONE);
			}

			// Reposts the fragment's current task rather than this one, so clearing or replacing
			// that field stops or swaps the loop; 0x3e8 is 1000 ms.
			ServerTimeUpdater countdownTask = fragment.countdownTask;
			if (countdownTask != null) {
				fragment.handler.postDelayed(countdownTask, 0x3e8L);
			}
			return;
		}
		Logger2.warn("ServerTime not initialized. Call init(context) first.");
	}
}
