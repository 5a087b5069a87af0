/*
 * Shows a device identifier's inspection screen: a signed QR code, the account name and isic
 * value, and the identifier's passes, or an error state when the user is unverified, unregistered
 * or blocked. Work starts in onViewCreated, which calls checkIdentifier; IdentifierCheckTask
 * validates the identifier and, if it is usable, starts PassLoadTask. PassLoadTask reveals the
 * identifier view, keeps the screen on and bright, starts QrCodeTask and the color cycle, and may
 * then fetch fresh identifiers from the backend. The tasks share the fragment's fields
 * (identifierFound, identifierCancelled, handler, qrCodeContent and the task and call references).
 * Each new check, pass load or backend call cancels the previous one of its kind, and any error
 * state undoes the window changes.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.database.ProductsDatabase;
import cz.pelvedex.praguepublictransport.database.TimeKeysDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.IdentifierQRCodeResult;
import cz.pelvedex.praguepublictransport.models.IdentifiersResponse;
import cz.pelvedex.praguepublictransport.models.Pass;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The host must be a BaseActivity (cast in onCreate) and should implement
 * IdentifierInspectionListener (checked in onAttach), because both are used as callbacks
 * throughout.
 */
public class IdentifierInspectionFragment extends BaseBindingFragment<FragmentAppIdentifierInspectionBinding> implements ActivityCallback {

    /**
     * Builds the signed QR content and its bitmap off the main thread, then shows the code or an
     * action message. On the main thread, onPostExecute decides which message appears.
     */
    public final class QrCodeTask extends AsyncTask<Void, Void, IdentifierQRCodeResult> {

        @Override
        public final IdentifierQRCodeResult doInBackground(Void... voids) {
            // The server time is read once, so the key window lookup and the signature use the
            // same seconds value.
            long currentServerTimeSeconds = TicketUtils.getServerTimeSeconds();
            String deviceId = IdentifierHelper.getDeviceId(context);
            IdentifiersDatabase identifiersDb = IdentifiersDatabase.getInstance(context);
            TimeKeysDatabase timeKeysDb = TimeKeysDatabase.getInstance(context);
            String qrCodeContent = null;
            boolean isQrValid = false;
            // With an empty device id nothing is signed, so qrContent stays null and onPostExecute
            // shows the generation error with no retry.
            if (!TextUtils.isEmpty(deviceId)) {
                ServerClock serverTime = ServerClock.instance;
                // Without a ServerClock, the task returns null instead of a result object.
                if (serverTime == null) {
                    Logger2.warning("ServerTime not initialized. Call init(context) first.");
                    return null;
                }
                // Looks up this device's identifier string that is valid since the server's
                // current date; an empty result leaves qrContent null.
                String identifier = identifiersDb.identifierDao().findByDeviceIdSince(deviceId, serverTime.getDate());
                if (!TextUtils.isEmpty(identifier)) {
                    // Round down to the start of the 300-second window
                    long seedTime = (currentServerTimeSeconds / 300) * 300;
                    String timeKey = timeKeysDb.getTimeKeyDao().getKeyForTimestamp(seedTime);
                    // Validity reflects only whether a time key exists; the content is still
                    // signed and stored when the key is empty, and only the message differs.
                    isQrValid = !TextUtils.isEmpty(timeKey);
                    qrCodeContent = TicketUtils.signPassCode(identifier, currentServerTimeSeconds, timeKey);
                }
            }
            // The bitmap is square at ticketSize pixels, read from a dimension in onCreate.
            Bitmap qrBitmap = qrCodeContent == null ? null : BaseCodeFragment.createQrBitmap(ticketSize, qrCodeContent);
            IdentifierQRCodeResult result = new IdentifierQRCodeResult();
            result.qrContent = qrCodeContent;
            result.qrBitmap = qrBitmap;
            result.isQrValid = isQrValid;
            return result;
        }

        @Override
        public final void onPostExecute(IdentifierQRCodeResult result) {
            // Results are dropped if the fragment was detached, its view destroyed, or an error
            // state hid the identifier container while the task ran.
            if (!isAdded() || binding == null || binding.identifierContainer.getVisibility() != View.VISIBLE) {
                return;
            }
            String qrCodeContent = result.qrContent;
            Bitmap qrBitmap = result.qrBitmap;
            boolean isQrValid = result.isQrValid;
            if (qrCodeContent != null) {
                // Three outcomes: with a key and a bitmap the action button is hidden; with a key
                // and no bitmap a non-clickable error appears; with no key an error appears whose
                // click runs generateQrCode again.
                if (isQrValid) {
                    if (qrBitmap != null) {
                        binding.actionButton.setVisibility(View.GONE);
                    } else {
                        showActionButton(R.string.passes_inspection_qr_code_generation_error, null);
                    }
                } else {
                    showActionButton(R.string.passes_inspection_etd_generation_error, v -> generateQrCode());
                }
                // The content is kept for getQrCodeContent and mirrored into AppState.currentEtd,
                // even when no time key was found.
                IdentifierInspectionFragment.this.qrCodeContent = qrCodeContent;
                AppState.instance.currentEtd = qrCodeContent;
            } else {
                showActionButton(R.string.passes_inspection_qr_code_generation_error, null);
            }

            if (qrBitmap != null) {
                binding.qrCodeImage.setImageBitmap(qrBitmap);
            } else {
                AppLogger.instance.debug("QR bitmap is null");
                // Only the valid-content case is handled here, because each other case has already
                // set its message above.
                if (qrCodeContent != null && isQrValid) {
                    showActionButton(R.string.passes_inspection_qr_code_generation_error, null);
                }
                ImageView qrCodeImage = binding.qrCodeImage;
                int iconRes = R.drawable.ic_restrictions;
                int tintRes = R.color.image_error_screen;
                Drawable errorDrawable = null;
                // Without a context the drawable stays null, so the image is cleared rather than
                // showing the tinted error icon.
                if (context != null && iconRes >= 0 && tintRes >= 0) {
                    int tintColor = ContextCompat.getColor(context, tintRes);
                    errorDrawable = ContextCompat.getDrawable(context, iconRes);
                    DrawableCompat.setTint(errorDrawable, tintColor);
                }
                qrCodeImage.setImageDrawable(errorDrawable);
            }
        }
    }

    /**
     * Loads the identifier's current passes from the local database, then shows the identifier
     * view or the no-passes error, and may trigger a backend refresh.
     */
    public final class PassLoadTask extends AsyncTask<Void, Void, List<Pass>> {

        /**
         * This flag decides in onPostExecute whether to call loadIdentifiers for fresh data after
         * showing the cached passes.
         */
        public final boolean forceRefresh;

        public PassLoadTask(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }

        @Override
        public final List<Pass> doInBackground(Void... voids) {
            IdentifiersDatabase identifiersDb = IdentifiersDatabase.getInstance(context);
            List<Pass> passes = null;
            String deviceId = IdentifierHelper.getDeviceId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                // Uses the device's full identifier record, unlike QrCodeTask, which asks for a
                // string valid since a date; no record leaves passes null.
                Identifier identifier = identifiersDb.identifierDao().getByDeviceId(deviceId);
                if (identifier != null) {
                    ServerClock serverTime = ServerClock.instance;
                    if (serverTime == null) {
                        Logger2.warning("ServerTime not initialized. Call init(context) first.");
                        return null;
                    }
                    // Only passes of this identifier after the server's current date are loaded.
                    // The AppState language value is then passed as the customer argument when
                    // profiles are applied.
                    passes = identifiersDb.passDao().getPassesForTypeAfter(identifier.getId(), serverTime.getDate());
                    String customerId = AppState.instance.getLanguage();
                    // The ProductsDatabase write lock is held only around applyProfileToPasses and
                    // is released right after it.
                    ProductsDatabase.lockWrite();
                    IdentifierHelper.applyProfileToPasses(ProductsDatabase.getInstance(context), passes, customerId, null, null, true);
                    ProductsDatabase.unlockWrite();
                }
            }

            // passes can still be null here when there is no device id or identifier, and it is
            // handed to sortPasses as it is.
            return TicketUtils.sortPasses(passes);
        }

        @Override
        public final void onPostExecute(List<Pass> passes) {
            // If the fragment is not visible, nothing is updated, including the loading indicator
            // and the refresh spinner.
            if (!isVisible()) {
                return;
            }

            // Only the BURZA type treats an empty list as an error; the TIMELINE type still shows
            // the identifier and QR code with no passes.
            if ((passes == null || passes.isEmpty()) && fragmentType != FRAGMENT_TYPE_TIMELINE) {
                showErrorState(R.drawable.ic_no_tickets_error,
                        R.string.passes_inspection_no_passes_error,
                        R.string.passes_inspection_no_passes_error_action,
                        v -> loadIdentifiers(false),
                        R.string.passes_inspection_btn_buy_pass,
                        v -> activityCallback.openBuyPassScreen(),
                        R.string.passes_inspection_show_passes_settings_btn,
                        v -> activityCallback.openPassesSettingsScreen());
            } else {
                // The identifier container must be visible before generateQrCode runs below,
                // because QrCodeTask.onPostExecute discards results while that container is
                // hidden.
                binding.swipeRefresh.setEnabled(true);
                binding.errorContainer.setVisibility(View.GONE);
                binding.secondButtonContainer.setVisibility(View.GONE);
                binding.identifierContainer.setVisibility(View.VISIBLE);
                if (parentListener != null) {
                    parentListener.setHostEnabled(true);
                }
                final String name;
                final String isic;
                // The account name and isic come from the stored account; with no account, both
                // stay null.
                Account account = AppPreferences.instance.getAccount();
                if (account != null) {
                    name = account.getName();
                    isic = account.getIsic();
                } else {
                    name = null;
                    isic = null;
                }

                // An empty or missing name is shown as "-".
                binding.accountName.setText(TextUtils.isEmpty(name) ? "-" : name);
                if (!TextUtils.isEmpty(isic)) {
                    binding.isicInfo.isicContainer.setVisibility(View.VISIBLE);
                    binding.isicLayout.setVisibility(View.VISIBLE);
                    binding.isicInfo.isicValue.setText(isic);

                    // getPackageInfo throws NameNotFoundException when the package is absent, so
                    // hasIsicApp becomes true only for an installed package.
                    boolean hasIsicApp = false;
                    PackageManager packageManager = context.getPackageManager();
                    try {
                        packageManager.getPackageInfo("com.bootiq2.gtsisic", 0);
                        hasIsicApp = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        // The ISIC app is not installed.
                    }
                    if (hasIsicApp) {
                        // The ISIC app is installed. Open it on click.
                        binding.isicInfo.isicContainer.setOnClickListener(v -> {
                            // getLaunchIntentForPackage can return null, and the
                            // NullPointerException from putExtra is caught with launch failures,
                            // so the store page opens instead.
                            Intent isicIntent = packageManager.getLaunchIntentForPackage("com.bootiq2.gtsisic");
                            try {
                                isicIntent.putExtra("isic", isic);
                                context.startActivity(isicIntent);
                            } catch (Exception e) {
                                // Opening failed. Offer the store page instead.
                                onRateAppRequested(736);
                            }
                        });
                    } else {
                        // The ISIC app is not installed
                        binding.isicInfo.isicContainer.setOnClickListener(v -> onRateAppRequested(736));
                    }
                } else {
                    binding.isicInfo.isicContainer.setVisibility(View.GONE);
                    binding.isicLayout.setVisibility(View.GONE);
                }

                // On the BURZA type the first button offers buying a pass; on the TIMELINE type it
                // is hidden.
                if (fragmentType == FRAGMENT_TYPE_BURZA) {
                    binding.firstButtonContainer.setVisibility(View.VISIBLE);
                    binding.firstButton.setText(getString(R.string.passes_inspection_btn_buy_pass));
                    binding.firstButton.setOnClickListener(v -> activityCallback.openBuyPassScreen());
                } else {
                    binding.firstButtonContainer.setVisibility(View.GONE);
                }

                // keepScreenOn must run while the pass is visible, and generateQrCode needs the
                // visible container, so these three calls come after the view changes above.
                keepScreenOn();
                generateQrCode();
                startColorAnimation();

                // On the TIMELINE type the loading indicator is hidden here; showPasses below
                // hides it too on every path.
                if (fragmentType == FRAGMENT_TYPE_TIMELINE) {
                    binding.loadingIndicator.setVisibility(View.GONE);
                }
            }

            // With a network and forceRefresh set, cached passes are shown first without ending
            // the refresh, then loadIdentifiers fetches from the backend. Otherwise showPasses is
            // called with error true, which only stops the spinner and re-enables swipe.
            if (DeviceStateUtils.isNetworkAvailable(context) && forceRefresh) {
                if (passes != null && !passes.isEmpty()) {
                    showPasses(passes, false);
                }

                loadIdentifiers(false);
            } else {
                showPasses(passes, true);
            }
        }
    }

    /**
     * Checks off the main thread whether the device's identifier is valid, blocked and accompanied
     * by any identifiers. Then it starts PassLoadTask or shows one of the error states.
     */
    public final class IdentifierCheckTask extends AsyncTask<Void, Void, Boolean> {

        public final IdentifierInspectionFragment outer = IdentifierInspectionFragment.this;

        public final boolean forceRefresh;
        /**
         * cancelled and hasPasses are written in doInBackground and read in onPostExecute;
         * AsyncTask makes those writes visible to the main thread.
         */
        public boolean cancelled = false;
        public boolean hasPasses = false;

        public IdentifierCheckTask(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }

        @Override
        public final Boolean doInBackground(Void... voids) {
            IdentifiersDatabase db = IdentifiersDatabase.getInstance(context);
            String deviceId = IdentifierHelper.getDeviceId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                Identifier identifier = db.identifierDao().getByDeviceId(deviceId);
                // This is true only when a record exists and carries a cancel reason; a missing
                // record leaves it false.
                cancelled = identifier != null && identifier.getCancelReason() != null;
                ServerClock serverTime = ServerClock.instance;
                if (serverTime == null) {
                    Logger2.warning("ServerTime not initialized. Call init(context) first.");
                    return null;
                }
                List<Identifier> identifiers = db.identifierDao().getIdentifiersSince(serverTime.getDate());
                // hasPasses counts any identifier valid since the server date, not just this
                // device's, and only decides whether the "purchase for other" button is offered.
                hasPasses = identifiers != null && !identifiers.isEmpty();
            }
            // This runs even for an empty device id, in which case cancelled and hasPasses keep
            // their false defaults.
            return IdentifierHelper.isIdentifierValid(db, deviceId);
        }

        @Override
        public final void onPostExecute(Boolean isValid) {
            super.onPostExecute(isValid);
            // A null result (no ServerClock) leaves identifierFound and identifierCancelled
            // unchanged.
            if (isValid == null) {
                return;
            }
            // The flags are stored even when the view is not visible, so later visibility changes
            // and refresh gestures act on the latest check.
            identifierFound = isValid;
            identifierCancelled = cancelled;
            if (isVisible() && binding != null) {
                if (isValid) {
                    if (!identifierCancelled) {
                        // cancel(false) does not interrupt a running task, but AsyncTask then
                        // calls onCancelled instead of onPostExecute, so an older load cannot
                        // override the new one.
                        if (passesTask != null) {
                            passesTask.cancel(false);
                        }
                        passesTask = new PassLoadTask(forceRefresh);
                        passesTask.execute();
                    } else {
                        Integer buttonTitle = null;
                        View.OnClickListener listener = null;
                        Integer secondButtonTitle = null;
                        View.OnClickListener secondListener = null;

                        // A blocked identifier gets a support email button and, when hasPasses is
                        // true, a "purchase for other" button on the BURZA type only; the TIMELINE
                        // type shows just the message.
                        if (fragmentType == FRAGMENT_TYPE_BURZA) {
                            buttonTitle = R.string.passes_inspection_btn_identifier_blocked;
                            listener = v -> {
                                try {
                                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                                    String uriText = "mailto:support@app.example" +
                                            "?subject=" + Uri.encode("Identifier blocked");
                                    Uri uri = Uri.parse(uriText);
                                    sendIntent.setData(uri);
                                    // The email intent goes through a chooser, and any failure to
                                    // start it is silently ignored.
                                    startActivity(Intent.createChooser(sendIntent, "Send email"));
                                } catch (Exception e) {
                                    // No activity can handle the e-mail intent.
                                }
                            };

                            if (hasPasses) {
                                secondButtonTitle = R.string.passes_inspection_purchase_for_other;
                                secondListener = v -> activityCallback.startIdentifyActivity();
                            }
                        }

                        showErrorState(R.drawable.ic_no_tickets_error, R.string.passes_inspection_identifier_blocked,
                                null, null,
                                buttonTitle, listener, secondButtonTitle, secondListener);
                    }
                } else {
                    // An invalid or missing identifier shows the not-registered state. The BURZA
                    // type adds a register button and, when hasPasses is true, the same "purchase
                    // for other" button.
                    Integer buttonTitle = null;
                    View.OnClickListener listener = null;
                    Integer secondButtonTitle = null;
                    View.OnClickListener secondListener = null;

                    if (fragmentType == FRAGMENT_TYPE_BURZA) {
                        buttonTitle = R.string.passes_inspection_btn_register_app;
                        listener = v -> activityCallback.startIdentifyActivity();

                        if (hasPasses) {
                            secondButtonTitle = R.string.passes_inspection_purchase_for_other;
                            secondListener = v -> activityCallback.startIdentifyActivity();
                        }
                    }

                    showErrorState(R.drawable.ic_no_tickets_error, R.string.passes_inspection_not_registered,
                            null, null,
                            buttonTitle, listener, secondButtonTitle, secondListener);
                }
            }
        }
    }

    /**
     * Writes a backend identifiers response into the local database, then re-runs the identifier
     * check.
     */
    public final class IdentifierUploadTask extends AsyncTask<IdentifiersResponse, Void, Void> {

        @Override
        public final Void doInBackground(IdentifiersResponse... identifiersResponses) {
            IdentifierHelper.syncIdentifiers(context, identifiersResponses[0]);
            return null;
        }

        @Override
        public final void onPostExecute(Void identifiersResponse) {
            // The check runs with forceRefresh false, so the PassLoadTask it starts shows passes
            // without calling loadIdentifiers again, which ends the refresh chain.
            checkIdentifier(false);
        }
    }

    @Override
    public final String getQrCodeContent() {
        return qrCodeContent;
    }

    public static final int ZERO = 0;
    public static final int DEFAULT_TYPE = 0;
    /**
     * fragmentType takes one of these two values. It comes from the arguments and defaults to
     * BURZA (1) when no argument is given.
     */
    private static final int FRAGMENT_TYPE_TIMELINE = 0;
    private static final int FRAGMENT_TYPE_BURZA = 1;
    public Handler handler;
    public IdentifierInspectionListener parentListener;
    public BaseActivity activityCallback;
    public boolean identifierFound = false;
    public boolean identifierCancelled = false;
    /**
     * 1.0F marks "not yet captured": keepScreenOn stores the real brightness only while the field
     * still holds 1.0F, and resetWindowFlags restores only when it differs.
     */
    public float originalBrightness = 1.0F;
    /**
     * A single reusable runnable, posted on handler; showErrorState removes it from the queue.
     */
    public IdentifierServerTimeUpdater colorCycleTask;
    public PassListAdapter adapter;
    public PassLoadTask passesTask;
    public IdentifierCheckTask identifierTask;
    public String qrCodeContent;
    /**
     * Holds the latest backend request so loadIdentifiers can cancel it before starting another.
     */
    public Call<List<Identifier>> identifiersCall;
    public int fragmentType = FRAGMENT_TYPE_BURZA;
    /**
     * Pixel size of the QR bitmap, set once in onCreate.
     */
    public int ticketSize;

    /**
     * Keeps the requested pass type while the permission dialog is open, so
     * onRequestPermissionsResult can retry with it.
     */
    public int pendingPassType;

    /**
     * Above API 22 storage permissions are requested at runtime under request code 101, and the
     * document opens only after onRequestPermissionsResult retries; on older versions it opens
     * immediately.
     */
    public final void requestPermissionsAndSavePass(int passType) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<String> list = DocumentDownloadHelper.getInstance().getMissingStoragePermissions(getContext());

            if (!list.isEmpty()) {
                pendingPassType = passType;
                requestPermissions(list.toArray(new String[list.size()]), 101);
                return;
            }
        }
        DocumentDownloadHelper.getInstance().openDocument(context, "pass", passType, null, "pass");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, or the cast throws.
        activityCallback = (BaseActivity) getActivity();
        // Read once here, so QrCodeTask bitmaps keep this size for the life of the fragment.
        ticketSize = getResources().getDimensionPixelSize(R.dimen.active_ticket_visualization_size);
        handler = new Handler();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null) {
            // Without arguments, or without this key, the fragment stays on the BURZA type.
            fragmentType = arguments.getInt("cz.pelvedex.praguepublictransport.BUNDLE_FRAGMENT_TYPE", FRAGMENT_TYPE_BURZA);
        }

        binding.swipeRefresh.setRefreshing(false);
        // Pull-to-refresh stays disabled until PassLoadTask or showPasses enables it.
        binding.swipeRefresh.setEnabled(false);
        binding.swipeRefresh.setColorSchemeColors(ColorResources.getBrandColors());
        binding.swipeRefresh.setOnRefreshListener(() -> {
            // Refresh does anything only for a found, unblocked identifier.
            if (identifierFound && !identifierCancelled) {
                // forceData is true whenever a handler exists: then the backend is asked for
                // identifiers, otherwise only the local check is re-run with forceRefresh.
                Boolean forceData = handler == null ? false : true;
                if (forceData) {
                    loadIdentifiers(false);
                } else {
                    checkIdentifier(true);
                }
                // A fresh Handler replaces the old one after a backend reload, or when there is no
                // account.
                if (forceData || !AppPreferences.instance.hasAccount()) {
                    handler = new Handler();
                }
                if (AppPreferences.instance.hasAccount()) {
                    // With an account, the spinner stops when synchronization finishes; without
                    // one, it stops at once.
                    SynchronizationManager.getInstance().synchronizeAsync(getFragmentManager(), () -> {
                        binding.swipeRefresh.setRefreshing(false);
                    });
                } else {
                    binding.swipeRefresh.setRefreshing(false);
                }
            }
        });

        TextView textView = binding.scrollingText;
        Context context = this.context;
        ServerClock serverTime = ServerClock.instance;
        // The adapter and the first checkIdentifier are set up only when a ServerClock exists;
        // otherwise adapter stays null and no check starts.
        if (serverTime != null) {
            // The time text is black while the server clock is synced and red otherwise.
            textView.setTextColor(ContextCompat.getColor(context, serverTime.synced ? R.color.colorAppBlack : R.color.colorAppRed));

            // The text slides horizontally between the two dimension offsets over 3000 ms,
            // reversing direction forever, and keeps its last position.
            Animation animate = new TranslateAnimation(
                    getResources().getDimension(R.dimen.inspection_app_time_from_x_delta), getResources().getDimension(R.dimen.inspection_app_time_to_x_delta),
                    0,
                    0);
            animate.setDuration(3000);
            animate.setRepeatCount(Animation.INFINITE);
            animate.setRepeatMode(Animation.REVERSE);
            animate.setFillAfter(true);
            binding.scrollingText.startAnimation(animate);

            adapter = new PassListAdapter(this.context, new ArrayList<>(), R.layout.item_pass);
            adapter.refreshHandler = new Handler();
            binding.passesList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
            binding.passesList.setNestedScrollingEnabled(false);
            binding.passesList.setAdapter(adapter);
            // The adapter gets its pass source here, built with 0 and this fragment.
            adapter.passSource = new ParkingSessionCallbacks(0, this);

            checkIdentifier(true);
        } else {
            Logger2.warning("ServerTime not initialized. Call init(context) first.");
        }
    }

    @Override
    public final void onVisibleRefresh() {
        // The QR code is regenerated only while a valid, unblocked identifier is on screen.
        if (isPassVisible()) {
            generateQrCode();
        }
    }

    /**
     * One IdentifierServerTimeUpdater is reused, and its colors are fixed at first creation. Removing
     * before posting keeps at most one pending run.
     */
    public final synchronized void startColorAnimation() {
        int activeColor = ContextCompat.getColor(context, R.color.colorAppBlack);
        int cancelledColor = ContextCompat.getColor(context, R.color.colorAppRed);
        if (handler == null) {
            handler = new Handler();
        }
        if (colorCycleTask == null) {
            colorCycleTask = new IdentifierServerTimeUpdater(this, activeColor, cancelledColor);
        }
        handler.removeCallbacks(colorCycleTask);
        handler.post(colorCycleTask);
    }

    public final void checkIdentifier(boolean forceRefresh) {
        // Unverified users get the login error state and a disabled host; no identifier task is
        // started.
        if (!AppUtilsKt.isUserVerified()) {
            identifierFound = false;
            showErrorState(R.drawable.ic_no_profile,
                    R.string.passes_inspection_anonymous_account,
                    null,
                    null,
                    R.string.account_login,
                    v -> activityCallback.openSelectLoginScreen(),
                    null,
                    null);

            if (parentListener != null) {
                parentListener.setHostEnabled(false);
            }
        } else {
            // The previous check is cancelled so that only the newest one reaches onPostExecute.
            if (identifierTask != null) {
                identifierTask.cancel(false);
            }
            identifierTask = new IdentifierCheckTask(forceRefresh);
            identifierTask.execute();
        }
    }

    public final void loadIdentifiers(boolean cacheOnly) {
        // Cancelling the previous call keeps a slower, older response from being handled after a
        // newer request.
        if (identifiersCall != null) {
            identifiersCall.cancel();
        }
        String deviceId = IdentifierHelper.getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            // cacheOnly is passed to createOptionalRetrofit; every caller in this file passes
            // false.
            identifiersCall = BackendApi.createOptionalRetrofit(context, AppState.instance.location, cacheOnly)
                    .create(BackendApi.IdentifiersApi.class)
                    .getIdentifiers(deviceId);
            // The call is built even when the fragment is detached, but it is enqueued only while
            // attached.
            if (isAdded()) {
                identifiersCall.enqueue(new IdentifiersCallback(this));
            }
        } else {
            // Without a device id, an empty response is synced, and checkIdentifier(false) then
            // runs from IdentifierUploadTask.
            new IdentifierUploadTask().execute(new IdentifiersResponse(null));
        }
    }

    public final synchronized void generateQrCode() {
        // Each call starts an independent task and earlier ones are not cancelled, so several can
        // finish and update the view in turn.
        new QrCodeTask().execute();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible with a pass showing, the screen is kept on. Otherwise the
        // window flags are reset and the host is disabled.
        if (getActivity() != null) {
            if (isVisibleToUser && isPassVisible()) {
                keepScreenOn();
            } else {
                resetWindowFlags();
                if (parentListener != null) {
                    parentListener.setHostEnabled(false);
                }
            }
            // Returning to the page re-runs the check if an error state is showing; otherwise it
            // refreshes the QR code and color cycle, unless the identifier is blocked.
            if (isVisibleToUser && binding != null && identifierFound) {
                if (binding.errorContainer.getVisibility() == View.VISIBLE) {
                    checkIdentifier(true);
                } else if (!identifierCancelled) {
                    generateQrCode();
                    startColorAnimation();
                }
            }
        }
    }

    public final boolean isPassVisible() {
        // A pass counts as visible only when the identifier is found, not cancelled, and its
        // container is shown in a live view.
        return identifierFound && !identifierCancelled && binding != null && binding.identifierContainer.getVisibility() == View.VISIBLE;
    }

    public final void onParentShown() {
        AppLogger.instance.debug("onParentShown: %b", parentListener != null);
        // The check re-runs only when the host reports it is ready and this fragment's view is
        // visible.
        if (parentListener != null && parentListener.isHostReady() && binding != null && isVisible()) {
            if (isPassVisible()) {
                keepScreenOn();
            }
            checkIdentifier(true);
        }
    }

    @Override
    public final void onStop() {
        // Window flags and brightness are restored before the fragment stops, so they do not
        // persist on other screens.
        resetWindowFlags();
        super.onStop();
    }

    public final synchronized void keepScreenOn() {
        // The screen is kept on only while this fragment and its host are both visible. The secure
        // flag is enabled before the window null check.
        if (getActivity() != null && isVisible() && parentListener != null && parentListener.isHostVisible()) {
            Window window = getActivity().getWindow();
            SecureWindowUtils.enableSecureFlag(getActivity());
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                WindowManager.LayoutParams windowLayout = window.getAttributes();
                // Example: a window at -1 (follow system) stores -1; on a later call the field is
                // no longer 1.0F, so the forced full brightness is never captured as the original.
                if (originalBrightness == 1.0F) {
                    originalBrightness = windowLayout.screenBrightness;
                }
                // BRIGHTNESS_OVERRIDE_FULL is 1.0, so a window that was already at full brightness
                // stays at 1.0F, and resetWindowFlags then leaves the brightness as it is.
                windowLayout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                window.setAttributes(windowLayout);
            }
        }
    }

    public final synchronized void resetWindowFlags() {
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            Activity activity = getActivity();
            // Allow screenshots again
            if ((activity != null ? activity.getWindow() : null) != null) {
                // Clearing FLAG_SECURE lets screenshots work again once the pass is no longer
                // shown.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Brightness is restored only when a value other than 1.0F was captured; the field
                // keeps that value for later calls.
                if (originalBrightness != 1.0F) {
                    WindowManager.LayoutParams windowLayout = window.getAttributes();
                    windowLayout.screenBrightness = originalBrightness;
                    window.setAttributes(windowLayout);
                }
            }
        }
    }

    public final void showErrorState(int errorImage, int errorMessageRes, Integer errorActionTextRes, View.OnClickListener errorActionListener,
                                Integer firstButtonTextRes, View.OnClickListener firstButtonListener,
                                Integer secondButtonTextRes, View.OnClickListener secondButtonListener) {
        // Window flags are reset and the pending color cycle run is removed first, even if the
        // view is not visible, so an error never leaves the screen forced on.
        resetWindowFlags();
        synchronized (this) {
            if (handler != null) {
                handler.removeCallbacks(colorCycleTask);
            }
        }

        if (parentListener != null) {
            parentListener.setHostEnabled(false);
        }

        // View changes happen only while the fragment is visible and its binding exists; the state
        // flags and the host disabling above apply either way.
        if (isVisible() && binding != null) {
            binding.swipeRefresh.setEnabled(false);
            binding.errorContainer.setVisibility(View.VISIBLE);
            binding.identifierContainer.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.GONE);
            binding.loadingIndicator.setVisibility(View.GONE);
            binding.passesList.setVisibility(View.GONE);
            binding.errorIcon.setImageDrawable(ContextCompat.getDrawable(context, errorImage));
            binding.errorIcon.setVisibility(View.VISIBLE);
            binding.errorTitle.setText(getString(errorMessageRes));

            // Each optional control shows only when its text resource is non-null; its listener
            // may still be null.
            if (errorActionTextRes != null) {
                binding.errorActionButton.setVisibility(View.VISIBLE);
                binding.errorActionButton.setText(getString(errorActionTextRes));
                binding.errorActionButton.setOnClickListener(errorActionListener);
            } else {
                binding.errorActionButton.setVisibility(View.GONE);
            }

            if (secondButtonTextRes != null) {
                binding.secondButtonContainer.setVisibility(View.VISIBLE);
                binding.secondButton.setText(getString(secondButtonTextRes));
                binding.secondButton.setOnClickListener(secondButtonListener);
            } else {
                binding.secondButtonContainer.setVisibility(View.GONE);
            }

            if (firstButtonTextRes != null) {
                binding.firstButtonContainer.setVisibility(View.VISIBLE);
                binding.firstButton.setText(getString(firstButtonTextRes));
                binding.firstButton.setOnClickListener(firstButtonListener);
            } else {
                binding.firstButtonContainer.setVisibility(View.GONE);
            }

            // Clearing the adapter removes any passes that were listed before the error.
            if (adapter != null) {
                adapter.clear();
            }
        }
    }

    public final void showActionButton(int resourceId, View.OnClickListener clickListener) {
        if (!isVisible() || binding == null) {
            return;
        }

        binding.actionButton.setVisibility(View.VISIBLE);
        binding.actionText.setText(getString(resourceId));
        binding.actionButton.setOnClickListener(clickListener);
        // Without a listener the button is shown but not clickable. The host is disabled in both
        // cases.
        binding.actionButton.setClickable(clickListener != null);
        if (parentListener != null) {
            parentListener.setHostEnabled(false);
        }
    }

    public final void showPasses(List<Pass> passes, boolean error) {
        // error only stops the refresh spinner and re-enables swipe; PassLoadTask also passes true
        // after loading local data successfully.
        if (error) {
            // Stop the refresh indicator and allow a manual refresh.
            binding.swipeRefresh.setRefreshing(false);
            binding.swipeRefresh.setEnabled(true);
        }

        binding.loadingIndicator.setVisibility(View.GONE);
        // An empty or null list only clears the adapter. A non-empty list hides the error
        // container, and only the BURZA type shows the list itself.
        if (passes == null || passes.isEmpty()) {
            adapter.clear();
        } else {
            binding.errorContainer.setVisibility(View.GONE);
            if (fragmentType == FRAGMENT_TYPE_BURZA) {
                binding.passesList.setVisibility(View.VISIBLE);
                adapter.setItems(passes);
            } else {
                binding.passesList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener is reported through Checks2.checkImplements,
        // and parentListener stays null.
        if (context instanceof IdentifierInspectionListener) {
            parentListener = (IdentifierInspectionListener) context;
        } else {
            Checks2.checkImplements(context, " must implement IAppIdentifierInspectionListener");
        }
    }

    @Override
    public final void onRateAppRequested(int target) {
        // Only target 736 is handled. The store app's market URI is tried first, and its web page
        // is opened when no activity handles that URI.
        if (target == 736 && getActivity() != null) {
            try {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=com.bootiq2.gtsisic")));
            } catch (ActivityNotFoundException anfe) {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=com.bootiq2.gtsisic")));
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 matches the request in requestPermissionsAndSavePass. On success the call is
        // repeated with pendingPassType, which now passes the permission check and opens the
        // document.
        if (requestCode == 101) {
            if (DocumentDownloadHelper.getInstance().areStoragePermissionsGranted(permissions, grantResults)) {
                requestPermissionsAndSavePass(pendingPassType);
            } else {
                // Permission refused. Notify the user.
                activityCallback.showDialog(R.string.ticket_invoice_permissions_title,
                        R.string.ticket_invoice_permissions_message, -1);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        // Supplies the layout that the base class inflates into binding.
        return R.layout.fragment_app_identifier_inspection;
    }
}
