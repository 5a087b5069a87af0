/*
 * Shows one paid parking session, passed in through the intent, either as a running countdown or
 * as an ended session. onCreate reads the session and its type, fills the views, matches the plate
 * and place against the parking user's saved cars and sections, and starts a background payment
 * card lookup. It then calls updateCountdown, which posts a ParkingProgressUpdater on a shared
 * Handler, or switches to showExpiredState once the end time has passed. onPause clears that
 * handler, cancels the pending profile update call and cancels geocoding requests, and onResume
 * starts the countdown again. Menu, navigation, invoice and permission actions go through dialogs
 * and listener objects that are handed this activity.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Car;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.DbParking;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.CallbackAdapter4;
import unnamed.ClickDispatcher2;
import unnamed.ActionCallback;
import unnamed.ActionClickListener14;
import unnamed.ActivityActionClickListener;
import unnamed.AppPreferences;
import unnamed.AnalyticsLogger;
import unnamed.AppUtilsKt;
import unnamed.BottomInsetPaddingListener;
import unnamed.BottomInsetListener;
import unnamed.ParkingSessionCallbacks;
import unnamed.ColorResources;
import unnamed.DialogFragmentHolder;
import unnamed.DialogResultListener;
import unnamed.DrawableResources2;
import unnamed.ExtendClickListener;
import unnamed.FavoriteClickListener;
import unnamed.GeocodingManager;
import unnamed.DialogNegativeListener;
import unnamed.LayoutRes;
import unnamed.ParkingNavigationGeocodeCallback;
import unnamed.ParkingAddressGeocodeCallback;
import unnamed.Logger2;
import unnamed.MenuRes;
import unnamed.MultiCallbackHandler;
import unnamed.ParkingFragmentBinding;
import unnamed.ParkingProgressUpdater;
import unnamed.ParkingViewUtils;
import unnamed.ProgressCallback;
import unnamed.PragueDateUtilsKt;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.TextInputDialog;
import unnamed.TicketUtils;
import unnamed.TimeDiff;
import unnamed.ViewIds;
import unnamed.VoidParkingCallback;
import unnamed.DocumentDownloadHelper;

/**
 * Acts as the listener for positive and negative dialog button events; both dialog callbacks below
 * act only when their argument is 741 and ignore any other value.
 */
public class ParkingSessionDetailActivity extends BaseActivity implements DialogResultListener, DialogNegativeListener {

	public static final int DEFAULT_FLAG = 0;
	public ParkingFragmentBinding binding;
	/**
	 * Set to this in onCreate and used as the Context for resources, geocoding and database
	 * access; it is null before onCreate runs.
	 */
	public ParkingSessionDetailActivity activity;
	/**
	 * Created on the first updateCountdown call that gets a session and shared by every countdown
	 * updater; its queue is emptied before each new post and on pause and destroy.
	 */
	public Handler handler;
	public ActivityResultLauncher<String[]> permissionLauncher;
	/**
	 * Holds the latest profile update request so that a newer update or onPause can cancel it
	 * first.
	 */
	public Call<BaseParkingResponse<Void>> updateCall;
	/**
	 * Looked up by tag in onCreate, so after recreation it refers to the dialog fragment the
	 * fragment manager restored under that tag, or null if there is none.
	 */
	public DialogFragmentHolder invoiceDialog;
	public ParkingSession session;
	public ParkingSection section;
	/**
	 * Compared against "expired", "active" and "extended" in onCreate and against "expired" in
	 * onBackPressed; any other value leaves the default layout.
	 */
	public String sessionType;
	/**
	 * Document item stored while storage permissions still have to be granted; it is set just
	 * before the permission request is launched.
	 */
	public String pendingType;

	/**
	 * Logs a "parking_detail" analytics event tagged with location before building the intent; the
	 * location is not put into the intent, only the session and type extras that onCreate reads
	 * back under the same keys.
	 */
	public static Intent newIntent(final Context context, final ParkingSession session, final String type, final String location) {
		AnalyticsLogger.instance.logEventWithType("parking_detail", location);
		return new Intent(context, ParkingSessionDetailActivity.class)
				.putExtra("cz.pelvedex.praguepublictransport.EXTRA_SESSION", session)
				.putExtra("cz.pelvedex.praguepublictransport.EXTRA_TYPE", type);
	}

	@Override
	public final void applyWindowInsets() {
		// Nothing is set up until the layout is bound, so this must run after onCreate has
		// inflated the binding.
		if (binding != null) {
			View rootLayout = binding.getRoot();
			View appBar = binding.divider;
			View scrollContent = binding.scrollView;
			View bottomContainer = binding.container;

			// The root gets its listener with the divider view as target; the scroll view and
			// bottom container get their own listeners below.
			ParkingSessionCallbacks xl = new ParkingSessionCallbacks(3, appBar);
			ViewCompat.setOnApplyWindowInsetsListener(rootLayout, xl);

			if (scrollContent != null) {
				// The padding and margin are read once here, before any insets arrive, and passed
				// to the listeners as their base values.
				int paddingBottom = scrollContent.getPaddingBottom();
				ViewCompat.setOnApplyWindowInsetsListener(scrollContent, new BottomInsetPaddingListener(paddingBottom));
			}

			if (bottomContainer != null) {
				if (bottomContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					int bottomMargin = ((ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams()).bottomMargin;
					ViewCompat.setOnApplyWindowInsetsListener(bottomContainer, new BottomInsetListener(bottomMargin));
				}

			}
			// Requesting insets on each view makes the system dispatch the current insets to the
			// listeners just installed instead of waiting for the next layout change.
			ViewCompat.requestApplyInsets(rootLayout);
			if (scrollContent != null) {
				ViewCompat.requestApplyInsets(scrollContent);
			}

			if (bottomContainer != null) {
				ViewCompat.requestApplyInsets(bottomContainer);
			}

		}
	}

	@Override
	public final void onPositiveButtonClicked(final int origin) {
		if (741 == origin) {
			final DbParking parking = session.getParking();
			double lat = parking.getLat();
			double lon = parking.getLon();

			// Earlier geocoding requests are cancelled before the parking's coordinates are
			// reverse geocoded; the navigation callback is wrapped in the address callback, which
			// also receives the same manager, activity and coordinates.
			GeocodingManager.getInstance().cancelAll();
			GeocodingManager geocodingManager = GeocodingManager.getInstance();
			ParkingSessionDetailActivity activity = this.activity;
			ParkingNavigationGeocodeCallback locationCallback = new ParkingNavigationGeocodeCallback(this, lat, lon);
			double longitude;
			double latitude;
			GeocodingManager manager;
			ParkingSessionDetailActivity targetActivity;
			ParkingAddressGeocodeCallback request;
			request = (new ParkingAddressGeocodeCallback(manager = geocodingManager, locationCallback, targetActivity = activity, latitude = lat, longitude = lon));
			manager.reverseGeocodeAddress(targetActivity, latitude, longitude, request);
		}
	}

	@Override
	public final void onIndexChanged(final int index) {
		if (741 == index) {
			// Navigation uses the parking's navigation centre point, not the lat and lon used for
			// geocoding above, and logs the "purchased_parking" event before opening the maps app.
			final LatLng geoPoint = session.getParking().getCenterForNavigation();
			AnalyticsLogger.instance.logNavigateOpen("purchased_parking", "car", true);
			AppUtilsKt.openMapsNavigation(activity, geoPoint.latitude, geoPoint.longitude, session.getParking().getName(activity), null);
		}

	}

	public final void requestDownloadPermission(final String item) {
		// Runtime permission checks apply only above API 22 (Lollipop MR1); older versions open
		// the document straight away.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			ArrayList<String> permissions = DocumentDownloadHelper.getInstance().getMissingStoragePermissions(this.activity);
			if (!permissions.isEmpty()) {
				// The item is kept in pendingType and the method returns without opening the
				// document; the result goes to the CallbackAdapter4 registered in onCreate.
				this.pendingType = item;
				this.permissionLauncher.launch(permissions.toArray(new String[0]));
				return;
			}

			DocumentDownloadHelper.getInstance().openDocument(this.activity, "parking", 0, item, "parking_detail");
		} else {
			DocumentDownloadHelper.getInstance().openDocument(this.activity, "parking", 0, item, "parking_detail");
		}

	}

	/**
	 * Switches the screen to the ended layout: the progress bar is set to 100 of 100 so it is
	 * drawn full with the expired drawable, the stopwatch is hidden (8 is View.GONE) and the start
	 * date is shown (0 is View.VISIBLE).
	 */
	public final void showExpiredState(ParkingSession session) {
		this.setTitle(this.getString(StringRes.parking_expired_session_title));
		this.binding.progressView.setStopwatchVisibility(8);
		this.binding.itemInfoView.setVisibility(View.GONE);
		this.binding.progressView.setMax(100);
		this.binding.progressView.setTimeRemaining(this.getString(StringRes.parking_ended_title));
		this.binding.progressView.setTimeRemainingTextColor(ContextCompat.getColor(this.activity, ColorResources.grey_4_dark));
		this.binding.progressView.setProgress(100);
		this.binding.progressView.setProgressDrawable(ContextCompat.getDrawable(this.activity, DrawableResources2.progressbar_parking_expired));
		this.binding.sessionInfoView.setDateVisibility(0);
		this.binding.sessionInfoView.setDateValue(PragueDateUtilsKt.formatDate(session.getFrom(), this.getString(StringRes.date_pattern_date_short), "?"));
		// The close button becomes the buy again action bound to this session, and the title view
		// becomes the invoice download link.
		this.binding.closeButton.setText(this.getString(StringRes.parking_buy_again_btn));
		this.binding.closeButton.setOnClickListener(new ActivityActionClickListener(3, this, session));
		this.binding.titleView.setVisibility(View.VISIBLE);
		this.binding.titleView.setText(this.getString(StringRes.parking_download_invoice_btn));
		this.binding.titleView.setTextColor(ContextCompat.getColor(this.activity, ColorResources.litacka_primary));
		this.binding.titleView.setOnClickListener(new ClickDispatcher2(3, this));
	}

	public final void showInvoiceDialog() {
		// The dialog is prefilled with the saved account email, or with null when no account is
		// stored.
		Account savedAccount = AppPreferences.instance.getAccount();
		String email = savedAccount != null ? savedAccount.getEmail() : null;

		TextInputDialog dialog = TextInputDialog.newInstance(this.getString(StringRes.parking_invoice_download_dialog_title),
				this.getString(StringRes.parking_invoice_download_dialog_message),
				this.getString(StringRes.parking_invoice_download_dialog_hint),
				email,
				this.getString(StringRes.parking_invoice_download_dialog_error));

		ActionCallback saveCallback = new ActionCallback(2, this);
		MultiCallbackHandler dialogListener = new MultiCallbackHandler(3, this);
		dialog.listener = saveCallback;
		dialog.dialogListener = dialogListener;
		// Open dialog fragments are dismissed before the new one is added; container id 0 adds it
		// without a parent view, and commitAllowingStateLoss avoids an exception if the state was
		// already saved.
		this.dismissDialogFragments();
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(0, dialog, "cz.pelvedex.praguepublictransport.dialogs.DownloadInvoicesDialog.SAVE_PARKING_DIALOG");
		fragmentTransaction.commitAllowingStateLoss();
	}

	public final void updateCountdown(final ParkingSession session) {
		// A null session does nothing here, so any updater already posted is left running.
		if (session != null) {
			// One handler is created lazily and reused. Its callbacks are cleared here before a new
			// updater is posted, so the updater never runs twice.
			if (this.handler == null) {
				this.handler = new Handler();
			}
			this.handler.removeCallbacksAndMessages(null);

			// Without an initialised ServerClock the countdown cannot be computed, so only an
			// error is logged and no updater is posted.
			ServerClock clock = ServerClock.instance;

			if (clock != null) {
				Date now = clock.now();
				// A session without an end time posts nothing, although earlier callbacks have
				// already been cleared.
				if (session.getTo() != null) {
					// The updater is given a limit ten minutes after the end time (1000 * 60 * 10
					// = 600000 ms).
					Date max = new Date(session.getTo().getTime() + 1000 * 60 * 10);

					if (now.before(session.getTo())) {
						int totalSeconds = (int) ((session.getTo().getTime() - session.getFrom().getTime()) / 1000);
						// The warning threshold depends only on the session's total length in
						// seconds.
						int minute = TicketUtils.getZoneGroupOffset(totalSeconds);
						int timeRemainingInSeconds = (int) TimeDiff.diff(now, session.getTo().getTime(), 1000L);
						// Example: from 10:00 to 11:00 gives totalSeconds 3600; at 10:50
						// timeRemainingInSeconds is 600, and the expression reduces to that value,
						// so the bar shows 600 of 3600.
						int remaining = totalSeconds - (totalSeconds - timeRemainingInSeconds);

						final int backgroundType;
						// Once the remaining seconds reach the threshold from
						// TicketUtils.getZoneGroupOffset, the warning colours are used. The chosen
						// background type is also passed to the updater so it starts in the same
						// state.
						if (remaining <= minute) {
							backgroundType = ParkingProgressUpdater.PARKING_ACTIVE_BOTTOM_BACKGROUND;
							this.binding.progressView.setTimeRemainingTextColor(ContextCompat.getColor(this.activity, ParkingProgressUpdater.PARKING_ACTIVE_TEXT_COLOR));
							this.binding.progressView.setProgressDrawable(ContextCompat.getDrawable(this.activity, ParkingProgressUpdater.PARKING_ACTIVE_PERCENTAGE_PROGRESS));
						} else {
							backgroundType = ParkingProgressUpdater.PARKING_ACTIVE_PERCENTAGE_BACKGROUND;
							this.binding.progressView.setTimeRemainingTextColor(ContextCompat.getColor(this.activity, ColorResources.grey_4_dark));
							this.binding.progressView.setProgressDrawable(ContextCompat.getDrawable(this.activity, ParkingProgressUpdater.PARKING_ACTIVE_PROGRESS_DRAWABLE));
						}
						// Max and progress are both in seconds, so the bar shows the remaining
						// share of the whole session and shrinks towards zero.
						this.binding.progressView.setMax(totalSeconds);
						this.binding.progressView.setProgress(remaining);
						this.binding.progressView.setTimeRemaining(ParkingViewUtils.formatRemainingTime(this.activity, now, session.getTo(), true));
						// The updater is posted on the same handler, so the
						// removeCallbacksAndMessages calls here and in onPause and onDestroy also
						// drop it while it is pending.
						handler.post(new ParkingProgressUpdater(
								this.activity,
								this.handler,
								this.binding.progressView.getProgressView(),
								this.binding.progressView.getTimeRemainingView(),
								null,
								session.getFrom(),
								session.getTo(),
								max,
								"TYPE_DETAIL",
								totalSeconds,
								minute,
								false,
								backgroundType,
								new ProgressCallback(this, session)
						));
					} else {
						// Once now is at or after the end time (before returns false on equal
						// times), the ended layout replaces the countdown.
						this.showExpiredState(session);
					}
				}
			} else {
				Logger2.logError("ServerTime not initialized. Call init(context) first.");
			}

		}
	}

	public final void updateUserRemote(final ParkingSection section, final String purchaseId, final String licensePlate) {
		// A null user from the helper means no request is sent.
		ParkingUser user = ParkingViewUtils.updateFavoriteParking(section, purchaseId, licensePlate);

		if (user != null) {
			JsonObject json = user.createUpdateJson(true);
			// A request still running is cancelled so only the newest update remains outstanding;
			// the new call is stored before it is enqueued.
			if (this.updateCall != null) {
				this.updateCall.cancel();
			}
			Retrofit retrofit = ParkingApi.getInstance().getRetrofit(this.activity);
			this.updateCall = retrofit.create(ParkingApi.ProfileApi.class).updateUser(json);
			this.updateCall.enqueue(new VoidParkingCallback(retrofit));
		}

	}

	@Override
	public final void onBackPressed() {
		// Only an expired session opened on top of another screen uses normal back handling; any
		// other type, or an expired session that is the task root, opens the parking tab of
		// MainActivity and finishes this activity.
		if ("expired".equals(this.sessionType) && !this.isTaskRoot()) {
			this.getOnBackPressedDispatcher().onBackPressed();
		} else {
			this.startActivity(MainActivity.createOpenTabIntent(this, ViewIds.navigation_parking));
			this.finish();
		}

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding must exist before applyWindowInsets and before every view setup below.
		this.binding = (ParkingFragmentBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_parking_session_detail);
		applyWindowInsets();
		this.activity = this;
		this.setSupportActionBar(this.binding.toolbar);
		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}

		this.sessionType = this.getIntent().getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_TYPE");
		// The session is read as a Parcelable under the same key newIntent used; without it the
		// activity leaves through onBackPressed at the end.
		this.session = this.getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_SESSION");

		this.invoiceDialog = (DialogFragmentHolder) this.getSupportFragmentManager().findFragmentByTag("ParkingSessionDetailActivity.dialogProgress");
		// The permission launcher is registered here because the Activity Result API requires
		// registration before the activity is started.
		this.permissionLauncher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), new CallbackAdapter4(2, this));
		this.binding.sessionInfoView.setEndVisibility(View.GONE);

		if (this.session != null) {
			String type = this.sessionType;
			Parking parking = this.session.getParking();
			Car car = null;
			// Without a stored parking user, car and section stay null, so the generic car row and
			// a non-favourite state are shown.
			ParkingUser user = AppPreferences.instance.getParkingUser();
			if (user != null) {
				List<Car> cars = user.getFavoriteCars();
				car = ParkingViewUtils.findCar(this.session.getLicensePlate(), cars);
				List<ParkingSection> sections = user.getFavoriteParkingSections();
				this.section = ParkingViewUtils.findParkingSection(this.session.getPlace(), sections);
			}

			// Types other than these three keep the layout defaults for title, stopwatch and
			// buttons.
			if ("expired".equals(type)) {
				this.showExpiredState(this.session);
			} else if ("active".equals(type) || "extended".equals(type)) {
				this.setTitle(this.getString(StringRes.parking_active_title));
				this.binding.progressView.setStopwatchVisibility(View.VISIBLE);
				this.binding.sessionInfoView.setDateVisibility(View.GONE);
				this.binding.closeButton.setText(this.getString(StringRes.parking_extend_btn));
				this.binding.closeButton.setOnClickListener(new ExtendClickListener(this, parking, this.session, 1));
				this.binding.titleView.setVisibility(View.GONE);
				this.binding.itemInfoView.setVisibility("extended".equals(this.sessionType) ? View.VISIBLE : View.GONE);
			}

			String dateFormat;
			// Example: a session from 23:30 to 00:30 crosses midnight, so both times get the day
			// pattern as a prefix; within one day only "H:mm", such as 9:05, is shown.
			if (!PragueDateUtilsKt.isSameDay(this.session.getFrom(), this.session.getTo())) {
				dateFormat = this.getString(StringRes.date_pattern_day).concat(" H:mm");
			} else {
				dateFormat = "H:mm";
			}

			this.binding.progressView.setStartTime(PragueDateUtilsKt.formatDate(this.session.getFrom(), dateFormat, "?"));
			this.binding.progressView.setEndTime(PragueDateUtilsKt.formatDate(this.session.getTo(), dateFormat, "?"));
			this.binding.sessionInfoView.setLengthTitle(this.getString(StringRes.parking_paid_length_title));
			String durationLabel = this.session.getDurationLabel(this.activity);
			this.binding.sessionInfoView.setLengthValue(durationLabel);
			// "-" is shown when the parking has no street address or there is no parking;
			// navigation is offered only when a parking exists.
			String address = "-";
			if (parking != null) {
				if (!TextUtils.isEmpty(parking.getStreetAddress())) {
					address = parking.getStreetAddress();
				}

				this.binding.sessionInfoView.setTitle(parking.getNameForPurchase(this.activity));
				this.binding.sessionInfoView.setInfo(address, parking.getPriceTariffs(), parking.getHolidays());
				this.binding.sessionInfoView.setNavigateVisibility(View.VISIBLE);
				this.binding.sessionInfoView.setOnNavigateClickListener(new ActionClickListener14(5, this));
			} else {
				this.binding.sessionInfoView.setInfo("-", null, null);
				this.binding.sessionInfoView.setNavigateVisibility(View.GONE);
			}

			// A saved car matching the session plate supplies its own name and colour; otherwise a
			// generic title, the session plate and a grey colour are used.
			if (car != null) {
				this.binding.sessionInfoView.setCar(car.getName(), car.getLicensePlate(), null, car.getIntColor(), null, null);
			} else {
				this.binding.sessionInfoView.setCar(
						this.getString(StringRes.parking_car_title),
						this.session.getLicensePlate(),
						null,
						ContextCompat.getColor(this.activity, ColorResources.grey_5_dark),
						null,
						null
				);
			}

			// The card name is looked up in the database on a background thread by the card's
			// original payment id; the session's own card is passed in as the fallback.
			if (this.session.getPaymentCard() == null) {
				this.binding.sessionInfoView.setPaymentSubTitle(this.getString(StringRes.parking_detail_unknown_payment_card));
			} else {
				new ParkingSessionDetailActivity.PaymentCardTask(this.session.getPaymentCard()).execute(this.session.getPaymentCard().getPaymentIdOriginal());
			}

			// Marked as favourite when the session place matched one of the user's saved sections.
			this.binding.sessionInfoView.setFavorite(this.section != null);
			if (parking != null) {
				this.binding.sessionInfoView.setOnFavoriteClickListener(new FavoriteClickListener(this, parking, 1));
			}

			String priceLabel = this.getString(StringRes.parking_price_hint, ParkingViewUtils.formatNumber(this.session.getPrice()));
			this.binding.sessionInfoView.setPaymentValue(priceLabel);
			// Starts the countdown once here; onResume calls it again, and the handler is cleared
			// each time so only the latest updater stays posted.
			this.updateCountdown(this.session);
		} else {
			// Without a session there is nothing to show, so the back logic either pops this
			// screen or opens the parking tab.
			this.onBackPressed();
		}

	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(MenuRes.menu_parking_active_session, menu);
		return true;
	}

	@Override
	public final void onDestroy() {
		// Pending countdown updates are dropped so none run after the activity is destroyed.
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}

		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Up and the invoice item are handled here, yet the superclass result is still returned
		// for every item.
		if (itemId == android.R.id.home) {
			this.onBackPressed();
		} else if (itemId == ViewIds.parking_active_invoice) {
			this.showInvoiceDialog();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		// While paused, the countdown, the profile update and geocoding are all stopped; onResume
		// restarts only the countdown.
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}

		if (this.updateCall != null) {
			this.updateCall.cancel();
		}

		GeocodingManager.getInstance().cancelAll();
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Restarts the countdown from the server clock, which picks up time spent paused and
		// switches to the ended layout if the session ran out in the meantime.
		this.updateCountdown(this.session);
	}

	/** Loads the stored payment card and shows its name, falling back to the session's card. */
	public final class PaymentCardTask extends AsyncTask<String, Void, PaymentCard> {
		/**
		 * Card shown when the database lookup returns null.
		 */
		public final PaymentCard paymentCard;

		public PaymentCardTask(PaymentCard fallbackCard) {
			this.paymentCard = fallbackCard;
		}

		@Override
		protected final PaymentCard doInBackground(String[] params) {
			String[] s = params;
			TicketsDatabase database = TicketsDatabase.getInstance(ParkingSessionDetailActivity.this.activity);
			return database.getTicketDao().findPaymentCard(s[0]);
		}

		@Override
		protected final void onPostExecute(PaymentCard result) {
			ParkingSessionDetailActivity localActivity = ParkingSessionDetailActivity.this;
			// Results that arrive after the activity has started finishing are ignored, so its
			// views are not updated.
			if (!localActivity.isFinishing()) {
				if (result == null) {
					result = this.paymentCard;
				}

				// Falls back from the database card to the constructor card and finally to the
				// unknown card text.
				if (result == null) {
					localActivity.binding.sessionInfoView.setPaymentSubTitle(localActivity.getString(StringRes.parking_detail_unknown_payment_card));
				} else {
					localActivity.binding.sessionInfoView.setPaymentSubTitle(result.getNameForView());
				}

			}
		}
	}
}
