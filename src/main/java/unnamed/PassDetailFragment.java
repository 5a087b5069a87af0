/*
 * Shows one Pass taken from the fragment arguments. onCreateView fills in the header, zones,
 * validity dates, type and app-pass frame, then colours the validity area and progress bar by
 * where the server clock's time falls between the pass's start and end. While the pass is still
 * valid, updateProgress posts a TicketValidityTimer on a Handler, and the timer's listener calls
 * showExpired when the pass lapses. onPause removes the posted timer and onResume rebuilds it, so
 * refreshing runs only while the fragment is resumed. ServerClock.instance must be set before a
 * pass with both dates is shown.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cz.pelvedex.praguepublictransport.activities.PassesDetailActivity;
import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.Date;

public class PassDetailFragment extends Fragment {

	/**
	 * Set in onCreate; onCreateView and showExpired use context for every drawable and colour
	 * lookup, so they rely on onCreate having run first.
	 */
	public PassesDetailActivity activity;
	public Context context;
	/**
	 * The handler is created lazily by updateProgress and reused; refreshTask is replaced with a
	 * new timer on each updateProgress call.
	 */
	public Handler handler;
	public TicketValidityTimer refreshTask;

	public Pass pass;
	public FragmentPassDetailBinding binding;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getContext();
		activity = (PassesDetailActivity) getActivity();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = (FragmentPassDetailBinding) BindingInflater.inflate(inflater, LayoutIds.fragment_pass_detail, container, false, null);
		View view = binding.getRoot();

		boolean showWarningForAppIdentifier = false;

		// With no arguments, or no parcelable under the pass key, pass stays null and only
		// contentLayout is shown.
		Bundle bundle = getArguments();
		if (bundle != null) {
			pass = bundle.getParcelable("cz.pelvedex.praguepublictransport.BUNDLE_PASS");
			showWarningForAppIdentifier = bundle.getBoolean("cz.pelvedex.praguepublictransport.BUNDLE_APP_IDENTIFIER", false);
		}

		if (pass != null) {
			// contentLayout is hidden while a pass is shown and made visible again only when no
			// pass exists or one of its two dates is missing.
			binding.contentLayout.setVisibility(View.GONE);

			binding.headerRelativeLayout.setOnClickListener(new ActionClickListener8(4, this));

			binding.footerView.setText(getString(showWarningForAppIdentifier
					? StringRes.passes_detail_warning_for_app_identifier
					: StringRes.passes_detail_warning));

			// A null zone value becomes "" so the isEmpty checks below never see null. A non-empty
			// value is formatted, and each comma in the result becomes a comma followed by a
			// space.
			String passZones = pass.getDisplayableZones() == null ? "" : pass.getDisplayableZones();
			Date fromDate = pass.getValidSince();
			Date toDate = pass.getValidUntil();

			binding.titleView.setText(TextUtils.isEmpty(pass.getIdentifierName()) ? "-" : pass.getIdentifierName());

			binding.includedBinding.iconView.setImageDrawable(ContextCompat.getDrawable(context,
					pass.isTransferable() ? DrawableResources2.ic_transfer : DrawableResources2.ic_account));
			binding.includedBinding.typeLabel.setText(getString(pass.isTransferable() ? StringRes.passes_type_transferable : StringRes.passes_type_personal));

			if (!passZones.isEmpty()) {
				passZones = TicketUtils.formatZonesForDisplay(passZones).replace(",", ", ");
			}

			// With no zones at all, the subtitle shows the translated "all" product text. The
			// second branch runs only when formatting turned a non-empty value into "", and it
			// formats that value once more.
			if (passZones.isEmpty() && (pass.getDisplayableZones() == null || pass.getDisplayableZones().isEmpty())) {
				passZones = PointOfSaleTranslator.translate(getString(StringRes.product_type_all));
			} else if (passZones.isEmpty() && pass.getDisplayableZones() != null && !pass.getDisplayableZones().isEmpty()) {
				passZones = TicketUtils.formatZonesForDisplay(pass.getDisplayableZones()).replace(",", ", ");

			}
			binding.subtitleView.setText(passZones);

			if (TicketUtils.isSingleZonePass(pass)) {
				binding.includedBinding.warningView.setVisibility(View.VISIBLE);
			} else {
				binding.includedBinding.warningView.setVisibility(View.GONE);
			}

			binding.includedBinding.zoneCountView.setText(TicketUtils.getPassZoneCount(context, pass));
			binding.includedBinding.zoneLabelView.setText(TicketUtils.getPassZoneLabel(context, pass));

			Date fromValidityDate = pass.getValidSince();
			Date toValidityDate = pass.getValidUntil();
			String datePattern = getString(StringRes.passes_detail_date_format);
			// formatDate falls back to "?" for a date it cannot format. Both present gives "from -
			// to", one alone is shown on its own, and "-" is used only when both are null.
			if (context != null && binding != null && binding.detailView != null) {
				String fromValidityText = PragueDateUtilsKt.formatDate(fromValidityDate, datePattern, "?");
				String toValidityText = PragueDateUtilsKt.formatDate(toValidityDate, datePattern, "?");
				if (fromValidityText != null && toValidityText != null) {
					binding.detailView.setText(new StringBuilder(fromValidityText)
							.append(" - ")
							.append(toValidityText)
							.toString());
				} else if (fromValidityText != null) {
					binding.detailView.setText(fromValidityText);
				} else if (toValidityText != null) {
					binding.detailView.setText(toValidityText);
				} else {
					binding.detailView.setText("-");
				}
			}

			binding.statusView.setText(PointOfSaleTranslator.translate(pass.getTypeTranslation()));

			binding.includedBinding.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, TicketUtils.getPassTypeIcon(pass.getType())));
			binding.includedBinding.typeShortLabel.setText(pass.getTypeTranslationShort().toLowerCase());

			binding.includedBinding.lineTop.setVisibility(View.GONE);
			binding.includedBinding.lineBottom.setVisibility(View.GONE);

			// The action frame and the extra bottom header padding appear only for app passes when
			// the app is reported as installed from an official source.
			if (pass.isAppPass() && !AppPreferences.instance.isAppNotInstalledFromOfficialSource()) {
				binding.contentFrame.setVisibility(View.VISIBLE);
				binding.headerLayout.setPadding(
						0,
						0,
						0,
						getResources().getDimensionPixelSize(DimenIds.app_button_frame_layout_height_smaller));

				binding.actionButton.setOnClickListener(new ClickDispatcher10(4, this));

			} else {
				binding.headerLayout.setPadding(0, 0, 0, 0);
				binding.contentFrame.setVisibility(View.GONE);
			}

			// The timing block runs only when both dates exist. Otherwise contentLayout is shown
			// and no timer is started.
			if (toDate != null && fromDate != null) {
				if (ServerClock.instance != null) {
					Date currentTime = ServerClock.instance.now();
					// The same span is measured twice, with a 1000 ms unit for the progress
					// maximum and a 60 000 ms unit for the displayed duration.
					int maxTimeInterval = (int) TimeDiff.diff(fromDate, toDate.getTime(), 1000L);
					float maxTimeIntervalInMinutes = TimeDiff.diff(fromDate, toDate.getTime(), 60 * 1000L);
					int minTimeInterval = TicketUtils.getZoneGroupOffset(maxTimeInterval);
					// The two maxTimeInterval terms cancel, so the value equals TimeDiff.diff
					// between now and the end date.
					int remainingTimeInterval = maxTimeInterval - (maxTimeInterval - (int) TimeDiff.diff(currentTime, toDate.getTime(), 1000L));
					int timeIntervalToStart = (int) TimeDiff.diff(currentTime, fromDate.getTime(), 1000L);
					binding.includedBinding.durationValue.setText(TicketUtils.formatPassDurationNumber(maxTimeIntervalInMinutes));
					binding.includedBinding.durationLabel.setText(TicketUtils.formatPassDuration(context, maxTimeIntervalInMinutes));
					// An expired pass returns early after showExpired, which makes the validity
					// view visible itself and skips starting a timer.
					if (currentTime.after(toDate)) {
						showExpired(toDate);
						return view;
					} else if (currentTime.before(fromDate)) {
						binding.includedBinding.validityView.setTextColor(ContextCompat.getColor(context, TicketValidityTimer.inactiveTextColor));
						binding.includedBinding.validityView.setBackground(ContextCompat.getDrawable(context, TicketValidityTimer.inactiveBackground));

						// Before the start date, the inactive progress bar appears only on the
						// start day, with its maximum set to the TimeDiff value between now and
						// the start.
						if (PragueDateUtilsKt.isSameDay(currentTime, fromDate)) {
							binding.includedBinding.progressBar.setProgressDrawable(ContextCompat.getDrawable(context, TicketValidityTimer.inactiveProgressBar));
							binding.includedBinding.progressBar.setVisibility(View.VISIBLE);
							binding.includedBinding.progressBar.setMax(timeIntervalToStart);
						} else {
							binding.includedBinding.progressBar.setVisibility(View.GONE);
						}
					} else {
						// While valid, the percentage style is used once the remaining interval
						// falls to or below the offset TicketUtils derives from the full span.
						// Otherwise the normal active style is used, and both show remaining out
						// of total.
						boolean shouldDisplayPercentage = remainingTimeInterval <= minTimeInterval;
						if (shouldDisplayPercentage) {
							binding.includedBinding.validityView.setTextColor(ContextCompat.getColor(context, TicketValidityTimer.activePercentageTextColor));
							binding.includedBinding.validityView.setBackground(ContextCompat.getDrawable(context, TicketValidityTimer.activePercentageBackground));
							binding.includedBinding.progressBar.setProgressDrawable(ContextCompat.getDrawable(context, TicketValidityTimer.activePercentageProgressBar));
							binding.includedBinding.progressBar.setVisibility(View.VISIBLE);
							binding.includedBinding.progressBar.setProgress(remainingTimeInterval);
							binding.includedBinding.progressBar.setMax(maxTimeInterval);
						} else {
							binding.includedBinding.validityView.setTextColor(ContextCompat.getColor(context, TicketValidityTimer.activeTextColor));
							binding.includedBinding.validityView.setBackground(ContextCompat.getDrawable(context, TicketValidityTimer.activeBackground));
							binding.includedBinding.progressBar.setProgressDrawable(ContextCompat.getDrawable(context, TicketValidityTimer.activeProgressBar));
							binding.includedBinding.progressBar.setVisibility(View.VISIBLE);
							binding.includedBinding.progressBar.setProgress(remainingTimeInterval);
							binding.includedBinding.progressBar.setMax(maxTimeInterval);

						}
					}
					binding.includedBinding.validityView.setVisibility(View.VISIBLE);
					updateProgress(pass);
				} else {
					// Without a server clock, the error is logged and null is returned as the
					// view.
					Logger2.error("ServerTime not initialized. Call init(context) first.");
					return null;
				}
			} else {
				binding.contentLayout.setVisibility(View.VISIBLE);
			}
		} else {
			binding.contentLayout.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public final void onPause() {
		if (handler != null) {
			// Removing the posted timer stops periodic refreshes while paused. onResume restarts
			// them through updateProgress.
			handler.removeCallbacks(refreshTask);
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Both dates are required because updateProgress dereferences them without null checks.
		if (pass != null && pass.getValidSince() != null && pass.getValidUntil() != null) {
			updateProgress(pass);
		}
	}

	public final void showExpired(Date toValidityDate) {
		if (handler != null) {
			// The timer is removed before the expired state is drawn, so a later tick cannot
			// overwrite it.
			handler.removeCallbacks(refreshTask);
		}

		String expirationDate = PragueDateUtilsKt.formatDate(toValidityDate, getString(StringRes.passes_detail_date_format), "?");
		binding.includedBinding.validityView.setText(getHtmlText(getString(StringRes.passes_expired_hint, expirationDate)));
		binding.includedBinding.validityView.setTextColor(ContextCompat.getColor(context, ColorResources.ticket_history_bottom_text_color));
		binding.includedBinding.validityView.setBackgroundColor(ContextCompat.getColor(context, ColorResources.ticket_history_bottom_background));
		binding.includedBinding.validityView.setVisibility(View.VISIBLE);
		binding.includedBinding.progressBar.setVisibility(View.GONE);
		// Expired passes are dimmed to half opacity; updateProgress restores full opacity for a
		// pass that is still valid.
		binding.includedBinding.overlayView.setAlpha(0.5f);
	}

	/**
	 * Synchronized so that overlapping calls cannot each post a timer. It throws
	 * IllegalStateException when ServerClock.instance is null, unlike onCreateView, which logs and
	 * returns null.
	 */
	public final synchronized void updateProgress(Pass pass) {
		Date fromValidityDate = pass.getValidSince();
		Date toValidityDate = pass.getValidUntil();

		if (ServerClock.instance != null) {
			Date currentTime = ServerClock.instance.now();
			// Span in whole seconds, for example a 30-day pass gives 30 × 86 400 = 2 592 000, well
			// inside int range.
			int maxTimeInterval = (int) ((toValidityDate.getTime() - fromValidityDate.getTime()) / 1000);

			if (currentTime.after(toValidityDate)) {
				showExpired(toValidityDate);
			} else {
				// Positive before the start and negative once the pass has begun, for example -60
				// one minute after the start.
				int timeIntervalToStart = (int) ((fromValidityDate.getTime() - currentTime.getTime()) / 1000);

				binding.includedBinding.overlayView.setAlpha(1);

				// A new Handler binds to the calling thread's looper. An existing one first drops
				// the previous timer, so only one timer is ever posted.
				if (handler == null) {
					handler = new Handler();
				} else {
					handler.removeCallbacks(refreshTask);
				}
				refreshTask = new TicketValidityTimer(getContext(), handler, binding.includedBinding.progressBar, binding.includedBinding.validityView);
				refreshTask.setValidity(fromValidityDate, toValidityDate, maxTimeInterval, timeIntervalToStart);
				// When the timer reports the end of validity, the expired state is drawn with the
				// same end date captured here.
				refreshTask.listener = () -> showExpired(toValidityDate);
				handler.post(refreshTask);
			}
		} else {
			throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
		}
	}

	@SuppressWarnings("deprecation")
	private Spanned getHtmlText(String text) {
		Spanned html;
		if (text != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				html = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
			} else {
				html = Html.fromHtml(text);
			}
		} else {
			html = null;
		}

		return html;
	}
}
