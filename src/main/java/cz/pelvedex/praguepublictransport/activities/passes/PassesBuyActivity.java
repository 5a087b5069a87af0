/*
 * Drives a multi-step pass purchase: identifier selection, validity, tariff, zones and a payment
 * summary. Each step is a fragment that showStep swaps into one container, and currentStep plus
 * the shared BuyPassSummary carry state between steps. onCreate picks one of three entry paths: a
 * "mos-order" link checks an existing order, a pass to update loads its identifier, or a fresh
 * summary starts at step 0. loadTariffs with forTariffsFragment false feeds applyTariffs, which
 * matches a given coupon's tariff and zones and jumps to step 6. Payment returns through
 * onActivityResult or a link, and handleOrderStatus turns the order into navigation or an error
 * dialog.
 */
package cz.pelvedex.praguepublictransport.activities.passes;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;

import cz.pelvedex.praguepublictransport.activities.MainActivity;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.models.BasicErrorBottomDialogParams;
import cz.pelvedex.praguepublictransport.models.BuyPassSummary;
import cz.pelvedex.praguepublictransport.models.Coupon;
import cz.pelvedex.praguepublictransport.models.CouponTariff;
import cz.pelvedex.praguepublictransport.models.CouponZone;
import cz.pelvedex.praguepublictransport.models.GetCouponsResult;
import cz.pelvedex.praguepublictransport.models.GetTokenTariffs;
import cz.pelvedex.praguepublictransport.models.GetTokenTariffsResult;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.PassOrder;
import cz.pelvedex.praguepublictransport.models.Payment;

import java.util.Objects;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.AccountActivity;
import unnamed.LinearProgressBinding;
import unnamed.AnalyticsLogger;
import unnamed.AppLogger;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.BaseBindingFragment;
import unnamed.BasicErrorBottomDialog;
import unnamed.IdentifierHelper;
import unnamed.DialogFragmentHolder;
import unnamed.DrawableResources2;
import unnamed.ErrorLogger;
import unnamed.IdentifierSelectionFragment;
import unnamed.InitialIdentifierCallback;
import androidx.core.splashscreen.SplashScreen;
import unnamed.LayoutRes;
import unnamed.Logger2;
import unnamed.MenuRes;
import unnamed.OnPassesBuyActionListener;
import unnamed.PassBuySummaryFragment;
import unnamed.PassBuyTariffSelectionFragment;
import unnamed.PassValiditySelectionFragment;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.StyleRes;
import unnamed.SystemBarsInsetsListener;
import unnamed.TicketUtils;
import unnamed.ViewIds;
import unnamed.WarningConfirmListener;
import unnamed.ZoneSelectionFragment;

/**
 * Implements OnPassesBuyActionListener, so its overrides below are the entry points for that
 * interface; binding is the LinearProgressBinding whose progressBar and container are used by
 * showStep and onCreate.
 */
public class PassesBuyActivity extends AccountActivity<LinearProgressBinding> implements OnPassesBuyActionListener {


	public static final int defaultRequestCode = 0;



	/**
	 * The identifier and pass extras are read back in onCreate; the analytics event is logged only
	 * when origin is non-empty.
	 */
	public static Intent createIntent(Context context, Identifier identifier, Pass pass, String origin) {

		if (!TextUtils.isEmpty(origin)) {
			AnalyticsLogger.instance.logOriginEvent("pass_buy_open", origin);
		}

		return new Intent(context, PassesBuyActivity.class)
				.putExtra("cz.pelvedex.praguepublictransport.BUNDLE_IDENTIFIER", identifier)
				.putExtra("cz.pelvedex.praguepublictransport.BUNDLE_PASS", pass)
				.putExtra("cz.pelvedex.praguepublictransport.BUNDLE_ORIGIN", origin);
	}


	/**
	 * Cached step fragments: showStep reuses the same instance for steps 4 and 1, and
	 * onActivityResult reads the summary fragment's order id.
	 */
	public PassBuySummaryFragment paymentFragment;
	public PassValiditySelectionFragment tariffsFragment;
	/**
	 * Starts at 5, which showStep's default branch treats as identifier selection and
	 * updateProgressIcon treats as a hidden icon; onCreate sets 0 for a new purchase.
	 */
	public int currentStep = 5;
	/**
	 * Shared purchase state, passed to step fragments as a parcelable argument; created in
	 * onCreate or onIdentifierSelected with the server clock's current time.
	 */
	public BuyPassSummary passSummary;
	public MenuItem progressMenuItem;
	/**
	 * Kept so pending requests can be cancelled on a new request, on step changes and in onStop.
	 */
	public Call<GetTokenTariffsResult> tariffsCall;
	public Call<GetCouponsResult> couponsCall;

	/**
	 * Set to this in onCreate and used as the Context for the database, WorkManager, the
	 * authenticated client and the payment cards worker.
	 */
	public PassesBuyActivity activeInstance;

	/**
	 * Raised by setPendingResult and read back through hasPendingResult; nothing here clears it.
	 */
	public boolean hasPendingResult = false;


	/**
	 * Loads an identifier by id from the local database off the main thread, then runs the same
	 * validate, callback and proceed sequence as resolveIdentifier's direct branch.
	 */
	public final class IdentifierLoader extends AsyncTask<Integer, Void, Identifier> {


		public final boolean proceed;
		public final IdentifierCallback callback;

		public IdentifierLoader(boolean proceed, IdentifierCallback callback) {
			this.callback = callback;
			this.proceed = proceed;
		}

		@Override
		public final Identifier doInBackground(Integer... params) {
			// params[0] is the token id that resolveIdentifier passes to execute.
			IdentifiersDatabase db = IdentifiersDatabase.getInstance(activeInstance);
			return db.identifierDao().getById(params[0]);
		}

		@Override
		public final void onPostExecute(Identifier identifier) {
			super.onPostExecute(identifier);

			PassesBuyActivity activity = PassesBuyActivity.this;
			// All callbacks are skipped once the activity is finishing, since the lookup can end
			// after that.
			if (!activity.isFinishing()) {
				boolean valid = activity.isIdentifierValid(identifier);
				if (callback != null) {
					callback.onIdentifierResolved(identifier, valid);
				}
				// Advances only for a valid identifier when the caller asked to proceed;
				// onIdentifierConfirmed further limits this to step 0.
				if (valid && proceed) {
					activity.onIdentifierConfirmed();
				}
			}
		}
	}


	/**
	 * The saved pending order is cleared in every case before the outcome is decided;
	 * waitedForStatus decides whether a missing or unsuccessful order shows an error or stays
	 * silent.
	 */
	public final void handleOrderStatus(PassOrder passOrder, boolean waitedForStatus) {
		AppPreferences.instance.savePendingPassOrder(null);
		hideProgressDialog();

		if (passOrder == null) {
			if (waitedForStatus) {
				showPurchaseErrorDialog();
			}
		} else {
			// Status 4 shows the cancelled-payment alert; statuses 2, 3 and 5 with at least one
			// coupon open the main screen; any other status gets the purchase error.
			switch (passOrder.getStatus()) {

				case 4:
					if (waitedForStatus) {
						showAlertDialog(
								getString(StringRes.tickets_buy_pay_cancelled_title),
								"",
								-1
						);
					}
					break;

				case 2:
				case 3:
				case 5:
					// With no coupons the method returns without navigation or a dialog, whatever
					// waitedForStatus is.
					if (passOrder.getCoupons() == null || passOrder.getCoupons().isEmpty()) {
						return;
					}

					TicketUtils.schedulePaymentCardsWorker(activeInstance);

					hideProgressDialog();

					IdentifierHelper.deviceIdReady = true;
					// Example: coupons with ids 57 and 58 send "57" as the new pass id; SINGLE_TOP
					// with CLEAR_TOP brings an existing main screen forward instead of stacking
					// another.
					String couponId = Integer.toString(
							passOrder.getCoupons().get(0).getId()
					);
					startActivity(
							new Intent(this, MainActivity.class)
									.putExtra("cz.pelvedex.praguepublictransport.BUNDLE_NEW_PASS_ID", couponId)
									.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
					);
					break;

				default:
					if (waitedForStatus) {
						showPurchaseErrorDialog();
					}
					break;
			}
		}
	}


	@Override
	public final void onIdentifierSelected(Identifier selectedIdentifier) {

		// The first selection creates the summary stamped with server time; later selections only
		// call setIdentifier on the existing summary.
		if (passSummary == null) {
			ServerClock serverClock = ServerClock.instance;
			if (serverClock == null)
			{
				// Without an initialised server clock the step does not advance and the summary
				// stays null.
				Logger2.reportError("ServerTime not initialized. Call init(context) first.");
				return;
			}
			Date date = serverClock.now();
			passSummary = new BuyPassSummary(selectedIdentifier, date);
		} else {
			passSummary.setIdentifier(selectedIdentifier);
		}

		showStep(1);
	}


	/**
	 * Fetches tariffs for an identifier and start date. The pending request is cancelled first,
	 * and a cancelled call's failure is ignored below. The result goes to the validity fragment
	 * when forTariffsFragment is set, otherwise to applyTariffs with passToUpdate.
	 */
	@Override
	public final void loadTariffs(final int identifierId, final Date validFrom, final boolean forTariffsFragment, final Coupon passToUpdate) {

		if (tariffsCall != null) {
			tariffsCall.cancel();
		}

		GetTokenTariffs input = new GetTokenTariffs(identifierId, validFrom);

		AppState appState = AppState.instance;

		Retrofit retrofit = BackendApi.buildRetrofit(this, appState.location, "", "", true, false, false, true);
		final BackendApi.PassesApi passesApi = retrofit.create(BackendApi.PassesApi.class);

		tariffsCall = passesApi.getTokenTariffs(input);
		// While finishing, the call is built but never enqueued, so no callback runs.
		if (!isFinishing()) {
			tariffsCall.enqueue(new Callback<GetTokenTariffsResult>() {

				@Override
				public final void onResponse(Call<GetTokenTariffsResult> call, Response<GetTokenTariffsResult> response) {
					if (!isFinishing()) {
						if (forTariffsFragment) {
							if (tariffsFragment != null) {
								// A null body, which Retrofit gives for an unsuccessful HTTP
								// status, is passed on to the fragment as is.
								tariffsFragment.onTariffsLoaded(response.body());
							}
						} else {
							applyTariffs(passToUpdate, response.body());
						}
					}
				}

				@Override
				public final void onFailure(Call<GetTokenTariffsResult> call, Throwable t) {
					// Cancellation comes from a newer loadTariffs, a step change or onStop, so it
					// is not reported.
					if (call.isCanceled()) {
						return;
					}
					if (!isFinishing()) {
						AppLogger.tree.debug("Tariffs download failed.", new Object[0]);
						AppLogger.logException(t);
						if (forTariffsFragment) {
							if (tariffsFragment != null) {
								tariffsFragment.onTariffsLoaded(null);
							}
						} else if (t instanceof IOException) {
							// Network failure: resolve the identifier again and retry from there.
							Identifier identifier = passSummary.getIdentifier();
							// If the summary's identifier is null, resolveIdentifier falls back to
							// a database load by identifierId.
							IdentifierCallback retryCallback = new InitialIdentifierCallback(3, PassesBuyActivity.this);
							resolveIdentifier(identifier, identifierId, true, retryCallback);
						} else {
							// A non-network failure reaches applyTariffs with null, which shows
							// the generic error and returns to step 0.
							applyTariffs(passToUpdate, null);
						}
					}
				}
			});
		}
	}


	@Override
	public final void onPositionSelected(int position) {
	}


	/**
	 * Removes the spinner drawable from the hosted progress dialog when both the holder and its
	 * dialog exist.
	 */
	@Override
	public final void clearProgressIndicator() {
		DialogFragmentHolder holder = progressDialog;
		if (holder != null) {
			ProgressDialog progressDialog = holder.progressDialog;
			if (progressDialog != null) {
				progressDialog.setIndeterminateDrawable(null);
			}
		}
	}

	/**
	 * Shows the progress dialog, then asks the authenticated API for the order by id. A null body
	 * or any failure that was not a cancellation reaches handleOrderStatus as null, and that call
	 * hides the dialog again.
	 */
	@Override
	public final void checkOrderStatus(final String googlePayOrderId, final boolean waitedForStatus) {

		showProgressDialog(getString(StringRes.tickets_buy_progress_dialog));

		AppState appState = AppState.instance;

		BackendApi.PassesApi api = BackendApi.createAuthenticatedRetrofit(activeInstance, appState.location).create(BackendApi.PassesApi.class);
		api.getOrderStatus(googlePayOrderId).enqueue(new Callback<PassOrder>() {
			@Override
			public final void onResponse(Call<PassOrder> call, Response<PassOrder> response) {
				if (!isFinishing()) {
					PassOrder passOrder = response.body();
					handleOrderStatus(passOrder, waitedForStatus);
				}
			}

			@Override
			public final void onFailure(Call<PassOrder> call, Throwable t) {
				if (isFinishing() || call.isCanceled()) {
					return;
				}
				AppLogger.logException(t);
				handleOrderStatus(null, waitedForStatus);
			}
		});
	}


	/**
	 * Steps advance by one, except step 6 (zones with automatic summary), which continues to the
	 * payment summary at 4. Example: 1 goes to 2, 3 to 4, and 6 to 4.
	 */
	@Override
	public final void onNextStep() {
		int step = currentStep;
		if (step == 6) {
			currentStep = 4;
		} else {
			currentStep = step + 1;
		}
		showStep(currentStep);
	}


	@Override
	public final boolean isProgressDialogShowing() {
		// Each link is null-checked, so a missing holder or dialog counts as not showing.
		return progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing();
	}


	@Override
	public final int getInvalidPhotoDialogMessageRes() {
		return StringRes.passes_buy_invalid_photo_dialog_msg;
	}


	@Override
	public final void onInvalidPhotoAction() {
		// Resolves the identifier again without proceeding, so only the InitialIdentifierCallback
		// given 7 acts on the result.
		resolveIdentifier(passSummary.getIdentifier(), passSummary.getTokenId(), false, new InitialIdentifierCallback(7, this));
	}


	@Override
	public final boolean hasPendingResult() {
		return hasPendingResult;
	}


	@Override
	public final boolean isHomeEnabled() {
		return true;
	}

	@Override
	public final int getLayoutId() {
		return LayoutRes.activity_passes_buy;
	}


	@Override
	public final Integer getTitleRes() {
		return StringRes.passes_buy_activity_title;
	}


	@Override
	public final void applyNavigationBarInsets() {
		// Applies system bar insets to the root view; requestApplyInsets makes the listener run
		// now instead of waiting for the next insets change.
		LinearProgressBinding viewBinding = binding;

		if (viewBinding != null) {
			View rootView = viewBinding.getRoot();
			if (rootView != null) {
				ViewCompat.setOnApplyWindowInsetsListener(
						rootView,
						new SystemBarsInsetsListener(
								0,
								this,
								rootView
						)
				);
				ViewCompat.requestApplyInsets(rootView);
				return;
			}
		}
		AppLogger.tree.error("applyNavigationBarInsets: vBinding is null", new Object[0]);
	}


	/** An identifier can carry a pass unless it needs a photo that the account lacks. */
	public final boolean isIdentifierValid(Identifier identifier) {
		// A null identifier is never valid, so callbacks after a failed database lookup receive
		// false.
		if (identifier == null) {
			return false;
		}
		Account account = AppPreferences.instance.getAccount();
		return !identifier.isPhotoRequired() || (account != null && account.isPhotoValidForRegistration());
	}

	/** A confirmed identifier moves a new purchase from its first step on. */
	public final void onIdentifierConfirmed() {
		// Only step 0 advances. At later steps a confirmation leaves the current step alone, so
		// applyTariffs and onMessageDialogClosed can call resolveIdentifier with proceed set.
		if (currentStep == 0) {
			onNextStep();
		}
	}

	/**
	 * Validates an identifier and reports it to the callback. With an identifier in hand this runs
	 * synchronously; with null it loads tokenId through IdentifierLoader and reports later, so
	 * callers can't rely on the callback having run on return.
	 */
	public final void resolveIdentifier(Identifier identifier, int tokenId, boolean proceed, IdentifierCallback callback) {

		boolean valid;
		if (identifier != null) {
			valid = isIdentifierValid(identifier);
			if (callback != null) {
				callback.onIdentifierResolved(identifier, valid);
			}
			if (valid && proceed) {
				onIdentifierConfirmed();
			}
		} else {
			new IdentifierLoader(proceed, callback).execute(tokenId);
		}
	}


	/**
	 * Fills the summary from an existing coupon. All valid tariffs go into the summary; candidates
	 * must also match the coupon's tp ignoring case and both customer profile ids exactly.
	 * Failures show an error and move to step 0 (no tariff) or step 3 (zones); success shows step
	 * 6.
	 */
	public final void applyTariffs(Coupon pass, GetTokenTariffsResult response) {

		if (pass != null && response != null && response.canShowAnyData()) {
			ArrayList<CouponTariff> tariffs = new ArrayList<>();
			ArrayList<CouponTariff> filteredTariffs = new ArrayList<>();
			for (CouponTariff tariff : response.getCouponTariffs()) {
				if (tariff.isValid()) {
					tariffs.add(tariff);

					// Tariffs without tp are still stored in the summary but can never match the
					// coupon.
					if (!TextUtils.isEmpty(tariff.getTp())) {

						String tp1 = tariff.getTp();
						String tp2 = pass.getTp();
						if (tp1.equalsIgnoreCase(tp2) &&
								Objects.equals(tariff.getCustomerProfileId(), pass.getCustomerProfileId()) &&
								Objects.equals(tariff.getCustomerProfileId2(), pass.getCustomerProfileId2())) {
							filteredTariffs.add(tariff);
						}
					}
				}
			}

			passSummary.setCouponTariffs(tariffs);

			if (filteredTariffs.isEmpty()) {
				showErrorDialog(0, StringRes.passes_buy_following_error_dialog_msg);
			} else {
				// Prefer the first matching tariff that has a split date.
				CouponTariff selectedTariff = filteredTariffs.get(0);
				// Example: candidates [A without split date, B with, C with] pick B; if none has a
				// split date, A stays.
				if (filteredTariffs.size() > 1 && selectedTariff.getSplitDate() == null) {
					for (int i = 1; i < filteredTariffs.size(); i++) {
						CouponTariff currentTariff = filteredTariffs.get(i);
						if (currentTariff.getSplitDate() != null) {
							selectedTariff = filteredTariffs.get(i);
							break;
						}
					}
				}
				passSummary.setSelectedTariffProfileName(selectedTariff.getTariffProfileName());
				passSummary.setSelectedCustomerProfileName(selectedTariff.getCustomerProfileName());
				passSummary.setSelectedTariff(selectedTariff);

				// Zones are checked only after the tariff is stored, so the zone step opened by a
				// zones error already has the tariff.
				List<String> passZones = pass.getZones();
				if (passZones == null || passZones.isEmpty()) {
					showErrorDialog(3, StringRes.passes_buy_following_zones_invalid_dialog_msg);
					return;
				}

				List<CouponZone> tariffZones = selectedTariff.getZones();
				ArrayList<CouponZone> selectedZones = new ArrayList<>();

				if (tariffZones != null) {
					for (String zone : passZones) {
						for (CouponZone tariffZone : tariffZones) {
							// Matches each coupon zone name to tariff zones case-insensitively;
							// contains skips a tariff zone already taken, and the selection
							// follows the coupon's zone order.
							if (zone.equalsIgnoreCase(tariffZone.getZoneName()) && !selectedZones.contains(tariffZone)) {
								selectedZones.add(tariffZone);
							}
						}
					}
				}

				if (selectedZones.isEmpty()) {
					showErrorDialog(3, StringRes.passes_buy_following_zones_invalid_dialog_msg);
				} else {

					passSummary.setSelectedZones(selectedZones);

					// Example: coupon zones [A, B] against tariff zones [A] select 1 of 2, so the
					// partial selection is stored and the zone step opens with an error.
					if (passZones.size() != selectedZones.size()) {
						showErrorDialog(3, StringRes.passes_buy_following_zones_invalid_dialog_msg);
					} else {
						showStep(6);

						resolveIdentifier(passSummary.getIdentifier(), passSummary.getTokenId(), true, null);
					}
				}
			}

		} else {

			showErrorDialog(0, StringRes.passes_buy_following_error_dialog_msg);
		}
	}


	/**
	 * Shows the alert with request code 729 and switches to newStep at once; onMessageDialogClosed
	 * reacts to that code when the alert closes.
	 */
	public final void showErrorDialog(int newStep, int dialogMsg) {
		showAlertDialog(getString(StringRes.dialog_error), getString(dialogMsg), 729);
		showStep(newStep);
	}


	/**
	 * Replaces the summary's identifier only when the ids match, so an update for another
	 * identifier is ignored.
	 */
	public final void updateIdentifier(Identifier identifier) {
		if (identifier != null && passSummary != null && identifier.getId() == passSummary.getTokenId()) {
			passSummary.setIdentifier(identifier);
		}
	}


	public final void onMessageDialogClosed(int requestCode) {

		// Request code of the dialog shown by showErrorDialog.
		if (requestCode == 729) {
			// Example: an error sent the flow to step 0, so closing the alert resolves the
			// identifier and, if it is valid, advances to step 1. After a zones error at step 3 it
			// does not advance.
			resolveIdentifier(passSummary.getIdentifier(), passSummary.getTokenId(), true, null);
		}
	}


	/**
	 * Closes any open dialog fragments, then shows a bottom sheet with two choices: 0 to go back
	 * to purchasing and 1 to check passes.
	 */
	@Override
	public final void showPurchaseErrorDialog() {
		dismissDialogFragments();

		BasicErrorBottomDialogParams params = new BasicErrorBottomDialogParams(
				StringRes.dialog_error,
				StringRes.bottom_dialog_purchase_error_header,
				StringRes.bottom_dialog_purchase_error_passes_description,
				List.of(
						new BasicErrorBottomDialogParams.ButtonParams(
								0,
								StringRes.bottom_dialog_back_to_purchase_btn,
								StyleRes.ButtonB3_Primary
						),
						new BasicErrorBottomDialogParams.ButtonParams(
								1,
								StringRes.bottom_dialog_check_passes_btn,
								StyleRes.ButtonB3_Green
						)
				)
		);

		BasicErrorBottomDialog bottomDialog = new BasicErrorBottomDialog();
		Bundle arguments = new Bundle();
		arguments.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_PARAMS", params);
		bottomDialog.setArguments(arguments);
		bottomDialog.listener = choice -> {
			// "Check passes" leaves for the main screen's passes.
			if (choice == 1) {
				IdentifierHelper.deviceIdReady = true;
				startActivity(new Intent(this, MainActivity.class)
						.putExtra("cz.pelvedex.praguepublictransport.BUNDLE_NEW_PASS_ID", "-1")
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
				// Finishing after the start removes this purchase screen from the back stack.
				finish();
			}
		};
		if (!isFinishing()) {
			bottomDialog.show(getSupportFragmentManager(), "cz.pelvedex.praguepublictransport.BasicErrorBottomDialogFragment");
		}
	}


	@Override
	public final void setPendingResult() {
		hasPendingResult = true;
	}


	/**
	 * On success, the Google Pay token at paymentMethodData.tokenizationData.token is
	 * Base64-encoded from UTF-8 without line wraps and handed to initThreeDsPayment with the
	 * summary fragment's order id. A cancel or error only hides the progress dialog.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 920) { // WALLET_PAYMENT
			switch (resultCode) {

				case Activity.RESULT_OK:
					// Hiding and then showing again puts the purchase progress message in place of
					// whatever dialog was showing.
					hideProgressDialog();
					showProgressDialog(getString(StringRes.tickets_buy_progress_dialog));

					PaymentData paymentData = PaymentData.getFromIntent(data);
					if (paymentData != null) {
						String paymentDataJson = paymentData.toJson();

						try {
							String tokenizationData = new JSONObject(paymentDataJson)
									.getJSONObject("paymentMethodData")
									.getJSONObject("tokenizationData")
									.getString("token");
							Payment payment = new Payment();
							payment.setToken(
									Base64.encodeToString(
											tokenizationData.getBytes(StandardCharsets.UTF_8),
											Base64.NO_WRAP
									)
							);
							payment.setSaveToken(false);
							payment.setPaymentMethod("googlepay");
							if (paymentFragment != null) {
								paymentFragment.initThreeDsPayment(paymentFragment.addItemResult.getOrderId(), payment);
							}
						} catch (Exception e) {
							AppLogger.tree.error(e.toString(), new Object[0]);
						}
					} else {
						// No payment data received
						hideProgressDialog();
						showPurchaseErrorDialog();
					}
					break;

				case Activity.RESULT_CANCELED:
				case AutoResolveHelper.RESULT_ERROR:
					hideProgressDialog();
					break;

				default:
					break;
			}
		}
	}


	/**
	 * Builds the flow from the launch intent. Fragments already in the manager are removed first,
	 * so only showStep decides what the container holds.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The splash screen library requires installSplashScreen to run before super.onCreate.
		SplashScreen.installSplashScreen(this);

		super.onCreate(savedInstanceState);

		AppLogger.tree.debug("onCreate", new Object[0]);
		activeInstance = this;

		for (Fragment fragment: getSupportFragmentManager().getFragments()) {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.remove(fragment);
			transaction.commit();
		}

		Pass passToUpdate = getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.BUNDLE_PASS");
		Identifier intentIdentifier = getIntent()
				.getParcelableExtra("cz.pelvedex.praguepublictransport.BUNDLE_IDENTIFIER");

		Uri data = getIntent().getData();
		// Example: a mos-order link with path /123 checks order "123" with waitedForStatus set, so
		// failures show a dialog.
		if (data != null && "mos-order".equals(data.getHost())) {
			binding.container.setVisibility(View.VISIBLE);
			checkOrderStatus(data.getPathSegments().get(0), true);

		} else if (passToUpdate != null) {

			// A pass to update carries only its identifier id, so resolveIdentifier with null
			// loads the identifier from the database before WarningConfirmListener receives it.
			IdentifierCallback callback = new WarningConfirmListener(this, passToUpdate);
			resolveIdentifier(null, passToUpdate.getIdentifierId(), true, callback);

		} else {

			// Start a new purchase summary
			ServerClock serverClock = ServerClock.instance;
			// Without the server clock onCreate returns early, skips the insets setup and shows no
			// step.
			if (serverClock == null)
			{
				Logger2.reportError("ServerTime not initialized. Call init(context) first.");
				return;
			}
			Date initialDate = serverClock.now();
			passSummary = new BuyPassSummary(intentIdentifier, initialDate);

			currentStep = 0;

			// A valid preselected identifier moves straight past step 0 through
			// onIdentifierConfirmed. With no identifier, the selection step is shown directly.
			if (intentIdentifier != null) {
				resolveIdentifier(intentIdentifier, intentIdentifier.getId(), true, new InitialIdentifierCallback(3, this));
			} else {
				showStep(currentStep);
			}
		}

		applyNavigationBarInsets();
	}


	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuRes.menu_passes_buy, menu);
		return true;
	}


	/**
	 * A returning mos-order link cancels the unique PaymentCardsWorker work before checking the
	 * order; a pass_challenge link only replaces the value getIntent returns.
	 */
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (intent == null) {
			return;
		}

		Uri data = intent.getData();

		if (data != null && "mos-order".equals(data.getHost())) {
			WorkManager workScheduler = WorkManager.getInstance(activeInstance);
			workScheduler.cancelUniqueWork("cz.pelvedex.praguepublictransport.PaymentCardsWorker");
			checkOrderStatus(data.getPathSegments().get(0), true);
		} else if (data != null && "pass_challenge".equals(data.getHost())) {
			setIntent(intent);
		}
	}


	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * At the task root, back opens the main tickets screen. Mid-flow steps go back one step and
	 * cancel any tariff load; steps 0 and 5 use the default back handling. Example: at step 3,
	 * back shows step 2.
	 */
	@Override
	public final void onBackPressed() {
		if (isTaskRoot()) {
			startActivity(MainActivity.createTicketsIntent(this, null, true));
			finish();
		} else if (currentStep != 0 && currentStep != 5) {
			Call<GetTokenTariffsResult> call = tariffsCall;
			if (call != null) {
				call.cancel();
			}
			showStep(currentStep - 1);
			return;
		}
		getOnBackPressedDispatcher().onBackPressed();
	}


	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		// The item is stored here so updateProgressIcon, called from showStep, can change it
		// later; before the menu exists that method does nothing.
		progressMenuItem = menu.findItem(ViewIds.action_pass_buy_progress);
		updateProgressIcon(currentStep);
		return super.onPrepareOptionsMenu(menu);
	}


	/**
	 * Maps a step to a toolbar icon: 0 and unknown steps use the first icon, 1 to 4 use the next
	 * four, 6 shares the fourth with zone step 3, and 5 hides the icon.
	 */
	public final void updateProgressIcon(int step) {

		if (progressMenuItem != null) {
			int progressIcon = DrawableResources2.ic_toolbar_progress_1;
			int visibility = View.VISIBLE;
			switch (step) {
				case 1:
					progressIcon = DrawableResources2.ic_toolbar_progress_2;
					break;

				case 2:
					progressIcon = DrawableResources2.ic_toolbar_progress_3;
					break;

				case 3:
				case 6:
					progressIcon = DrawableResources2.ic_toolbar_progress_4;
					break;

				case 4:
					progressIcon = DrawableResources2.ic_toolbar_progress_5;
					break;

				case 5:
					visibility = View.GONE;
					break;

				default:
					break;
			}
			RelativeLayout ivActionView = (RelativeLayout) progressMenuItem.getActionView();
			if (ivActionView != null) {
				ImageView rlProgress = ivActionView.findViewById(ViewIds.iv_progress);
				if (rlProgress != null) {
					rlProgress.setVisibility(visibility);
					rlProgress.setImageDrawable(ContextCompat.getDrawable(this, progressIcon));
				}
			}
		}
	}


	/**
	 * Swaps the container to the step's fragment and records the step as currentStep. Steps 1 and
	 * 4 reuse cached fragments whose arguments were set once at creation; the other steps get a
	 * new fragment with the summary each time.
	 */
	public final void showStep(int step) {

		binding.progressBar.setVisibility(View.GONE);

		BaseBindingFragment fragment;

		switch (step) {

			case 1:
				// Dispose of the tariffs API call if it is still pending.
				if (tariffsCall != null) {
					tariffsCall.cancel();
				}

				// Launch validity and tariff selection step.
				if (tariffsFragment != null) {
					fragment = tariffsFragment;
				} else {
					fragment = tariffsFragment = new PassValiditySelectionFragment();
					Bundle arguments = new Bundle();
					arguments.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_BUY_PASS_SUMMARY", passSummary);
					fragment.setArguments(arguments);
				}
				break;

			case 2:
				// Launch tariff selection step.
				Bundle arguments = new Bundle();
				arguments.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_BUY_PASS_SUMMARY", passSummary);
				fragment = new PassBuyTariffSelectionFragment();
				fragment.setArguments(arguments);
				break;

			case 3:
				// Launch zone selection step.
				fragment = new ZoneSelectionFragment();

				arguments = new Bundle();
				arguments.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_BUY_PASS_SUMMARY", passSummary);
				arguments.putBoolean("cz.pelvedex.praguepublictransport.BUNDLE_AUTO_SUMMARY", false);
				fragment.setArguments(arguments);
				break;

			case 6:
				// Zone step with the automatic summary.
				fragment = new ZoneSelectionFragment();
				arguments = new Bundle();
				arguments.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_BUY_PASS_SUMMARY", passSummary);
				arguments.putBoolean("cz.pelvedex.praguepublictransport.BUNDLE_AUTO_SUMMARY", true);
				fragment.setArguments(arguments);
				break;

			case 4:
				// Launch payment summary step.
				if (paymentFragment != null) {
					fragment = paymentFragment;
				} else {
					paymentFragment = new PassBuySummaryFragment();
					fragment = paymentFragment;
					arguments = new Bundle();
					arguments.putParcelable("cz.pelvedex.praguepublictransport.BUNDLE_BUY_PASS_SUMMARY", passSummary);
					fragment.setArguments(arguments);
				}
				break;

			default:
				// Launch identifier selection step.
				if (passSummary != null && passSummary.getTokenId() != -1) {
					fragment = IdentifierSelectionFragment.newInstance(passSummary.getTokenId(), "buy_pass_new", false);
				} else {
					fragment = IdentifierSelectionFragment.newInstance(-1, "buy_pass_new", false);
				}
				break;
		}

		FragmentManager manager = getSupportFragmentManager();

		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(ViewIds.fl_container, fragment);
		// commitAllowingStateLoss lets a step change from an asynchronous callback go through
		// after state was saved instead of throwing.
		transaction.commitAllowingStateLoss();

		currentStep = step;
		updateProgressIcon(step);
	}


	/**
	 * Cancels pending calls when the screen stops; the tariffs failure handler then sees a
	 * cancelled call and returns.
	 */
	@Override
	public final void onStop() {
		super.onStop();

		if (tariffsCall != null) {
			tariffsCall.cancel();
		}

		if (couponsCall != null) {
			couponsCall.cancel();
		}
	}


	/**
	 * Receives the result of resolveIdentifier or IdentifierLoader: the identifier, which is null
	 * after a failed lookup, and whether isIdentifierValid accepted it.
	 */
	public interface IdentifierCallback {


		void onIdentifierResolved(Identifier identifier, boolean valid);
	}
}
