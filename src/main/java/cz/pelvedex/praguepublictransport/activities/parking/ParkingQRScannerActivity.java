/*
 * Scans parking QR codes with the ZXing embedded scanner and turns a decoded URL into a purchase
 * screen. When the launching intent carries a parking tower, barcodeResult parses the URL itself.
 * Its trailing numeric path segment must equal the tower's typeCode, and its ID query parameter
 * becomes the ticket passed to ParkingTowerPurchaseActivity. Without a tower, the URL goes to the
 * parking API behind a progress dialog, and ParkingLookupTask can resolve a code against the local
 * parking database. The camera pauses on each non-empty decode and resumes for every rejected
 * code, and onPause stops the camera, the call and the task.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.google.zxing.ResultPoint;
import com.google.zxing.Result;
import com.google.zxing.BarcodeFormat;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.AppBarLayout;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;
import cz.pelvedex.praguepublictransport.models.parking.ParkingQrCode;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

import unnamed.PlacePickerContract;
import unnamed.DialogFragmentHolder;
import unnamed.LayoutRes;
import unnamed.CameraPermissionCallback;
import unnamed.MenuRes;
import unnamed.ParkingResponseHandler;
import unnamed.DialogResultListener;
import unnamed.ViewIds;
import unnamed.ActivityResultHandler;
import unnamed.Logger2;
import unnamed.TopInsetsListener;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.ScannerBinding;
import androidx.databinding.DataBindingUtil;
import unnamed.BaseActivity;

public class ParkingQRScannerActivity extends BaseActivity
        implements BarcodeCallback, DialogResultListener, DecoratedBarcodeView.TorchListener {

    /**
     * Serves as the fallback padding when a view is missing and as the tower id when the scanned
     * URL yields none.
     */
    public static final int UNSET_VALUE = 0;

    /**
     * Only one lookup call is kept. A new scan or onPause cancels the previous one.
     */
    @Nullable
    public Call<BaseParkingResponse<ParkingQrCode>> parkingCall;
    /**
     * Cancelled in onPause without interrupting a doInBackground that is already running.
     */
    @Nullable
    public ParkingLookupTask lookupTask;
    /**
     * Set in onPrepareOptionsMenu. It stays null on devices without a flash, where menu_empty was
     * inflated.
     */
    @Nullable
    public MenuItem torchMenuItem;
    /**
     * Read from the intent on each decode that passes the purchaseStarted check. Whether it is
     * present selects the tower flow over the server lookup.
     */
    @Nullable
    public ParkingTower parkingTower;

    public ScannerBinding binding;
    /**
     * Alias of this, passed wherever the activity is needed as a Context.
     */
    public ParkingQRScannerActivity activityContext;
    public DialogFragmentHolder progressDialog;

    /**
     * Makes onResume ask for the camera permission at most once per activity instance.
     */
    public boolean permissionRequested = false;
    public boolean torchOn = false;
    /**
     * Set just before the tower purchase starts, so later continuous decodes are ignored.
     */
    public boolean purchaseStarted = false;
    /**
     * Holds the tower id of the last code rejected for a wrong id. It starts at 0.
     */
    public int lastScannedId;

    public @Nullable ActivityResultLauncher<String> cameraPermissionLauncher;
    @Nullable
    public ActivityResultLauncher<Intent> settingsLauncher;

    /**
     * Captures the original padding of the app bar and the scanner view, using 0 for a missing
     * view. Both sets go to one root listener, which thus has base values to add insets to.
     * Nothing is set when the root is not a ViewGroup.
     */
    @Override
    public final void applyWindowInsets() {
        if (binding != null) {
            View root = binding.getRoot();
            if (!(root instanceof ViewGroup)) {
                return;
            }
            AppBarLayout appBar = binding.appBar;
            int appPaddingLeft = appBar != null ? appBar.getPaddingLeft() : UNSET_VALUE;
            int appPaddingTop = appBar != null ? appBar.getPaddingTop() : UNSET_VALUE;
            int appPaddingRight = appBar != null ? appBar.getPaddingRight() : UNSET_VALUE;
            int appPaddingBottom = appBar != null ? appBar.getPaddingBottom() : UNSET_VALUE;

            View contentView = binding.barcodeView;
            int contentPaddingLeft = contentView != null ? contentView.getPaddingLeft() : UNSET_VALUE;
            int contentPaddingTop = contentView != null ? contentView.getPaddingTop() : UNSET_VALUE;
            int contentPaddingRight = contentView != null ? contentView.getPaddingRight() : UNSET_VALUE;
            int contentPaddingBottom = contentView != null ? contentView.getPaddingBottom() : UNSET_VALUE;

            TopInsetsListener listener = new TopInsetsListener(
                    this,
                    appBar,
                    appPaddingTop,
                    appPaddingLeft,
                    appPaddingRight,
                    appPaddingBottom,
                    contentView,
                    contentPaddingLeft,
                    contentPaddingTop,
                    contentPaddingRight,
                    contentPaddingBottom);

            ViewCompat.setOnApplyWindowInsetsListener(root, listener);
            ViewCompat.requestApplyInsets(root);
        }
    }

    /**
     * Only request code 734 is handled. It opens the system details page for this package through
     * settingsLauncher.
     */
    @Override
    public final void onPositiveButtonClicked(int requestCode) {
        if (requestCode == 734) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            settingsLauncher.launch(intent);
        }
    }

    @Override
    public final void barcodeResult(BarcodeResult decodeResultBundle) {
        // An empty decode is ignored and leaves the camera running.
        Result scanResult = decodeResultBundle.getResult();
        if (!TextUtils.isEmpty(scanResult.getText())) {
            // Scanning pauses while this code is handled, and every rejected path below resumes
            // it.
            binding.barcodeView.pause();
            String url = scanResult.getText();

            // Any earlier lookup still in flight is cancelled so its response cannot act after
            // this scan.
            if (parkingCall != null) {
                parkingCall.cancel();
            }

            // Once a purchase has started, or the activity is finishing, the code is dropped and
            // the camera stays paused.
            if (!purchaseStarted && !isFinishing()) {
                parkingTower = getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.extras.PARKING_TOWER");
                if (parkingTower != null) {
                    String ticketQr = null;
                    // URI.getQuery returns the decoded query, which is split on & and then each
                    // pair at its first =. Pairs without = or with an empty key are skipped, and a
                    // repeated key keeps its last value. For the query ID=abc&x=1 the map holds ID
                    // to abc and x to 1, so ticketQr is abc. A URL that URI rejects leaves
                    // ticketQr null.
                    try {
                        URI url2 = new URI(url);
                        String query = url2.getQuery();
                        if (query != null && !query.isEmpty()) {
                            Map<String, String> queryParameters = new HashMap<>();
                            for (String param : query.split("&")) {
                                int index = param.indexOf("=");
                                if (index > 0) {
                                    String key = param.substring(0, index);
                                    String value = param.substring(index + 1);
                                    queryParameters.put(key, value);
                                }
                            }
                            ticketQr = queryParameters.get("ID");
                        }
                    } catch (URISyntaxException e) {
                        System.err.println("Invalid URL format: " + e.getMessage());
                    }

                    int idParkingTower = UNSET_VALUE;
                    // The tower id is the last path segment with any query cut off. A path ending
                    // in /12 with the query ID=abc gives the segment 12?ID=abc, then 12.
                    // String.split drops trailing empty strings, so with a trailing slash the
                    // segment before it is used. A non-numeric segment throws and leaves the id at
                    // 0.
                    try {
                        String[] urlSegments = url.split("/");
                        String lastSegment = urlSegments[urlSegments.length - 1].split("\\?")[0];
                        idParkingTower = Integer.parseInt(lastSegment);
                    } catch (Exception e) {
                        System.err.println("Invalid URL: " + e.getMessage());
                    }
                    // A repeat of the last wrong id resumes scanning silently. So does an unparsed
                    // 0 while lastScannedId is still 0.
                    if (idParkingTower == lastScannedId) {
                        binding.barcodeView.resume();
                    } else {
                        int id = parkingTower.typeCode;
                        // The wrong id is remembered, so continuous decoding of the same code
                        // shows this error only once.
                        if (idParkingTower != id) {
                            lastScannedId = idParkingTower;
                            binding.barcodeView.resume();
                            showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.err_parking_tower_wrong_id), -1);
                        } else if (ticketQr == null) {
                            binding.barcodeView.resume();
                            showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.err_unknown_error), -1);
                        } else {
                            // The flag is set before startActivity so results still arriving
                            // before finish are dropped.
                            purchaseStarted = true;
                            startActivity(new Intent(activityContext, ParkingTowerPurchaseActivity.class)
                                    .putExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_TOWER_ID", id)
                                    .putExtra("cz.pelvedex.praguepublictransport.EXTRA_TICKET_QR", ticketQr));
                            finish();
                        }
                    }
                } else {
                    // Only the server lookup waits, so only it shows the progress dialog.
                    progressDialog = DialogFragmentHolder.showProgressDialog(getSupportFragmentManager(),
                            progressDialog,
                            "ParkingQRScannerActivity.dialogProgress",
                            "ParkingQRScannerActivity.dialogProgress",
                            getString(StringRes.parking_qr_scanner_progress_dialog),
                            false);
                    // A Retrofit instance is fetched per lookup and is also handed to
                    // ParkingResponseHandler, the callback that receives the response.
                    Retrofit mRetrofit = ParkingApi.getInstance().getRetrofit(activityContext);
                    ParkingApi.ParkingSectionApi parkingApi = mRetrofit.create(ParkingApi.ParkingSectionApi.class);
                    parkingCall = parkingApi.getParkingObject(url);
                    parkingCall.enqueue(new ParkingResponseHandler(this, mRetrofit, 1));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before applyWindowInsets, which returns early while binding is null.
        binding = (ScannerBinding) DataBindingUtil.setContentView(this, LayoutRes.activity_parking_qr_scanner);
        applyWindowInsets();
        activityContext = this;
        // setTitle with a resource id resolves the string itself.
        binding.toolbar.setTitle(StringRes.parking_scan_qr_title);
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Both launchers are registered in onCreate, before the activity starts, as the Activity
        // Result API requires.
        cameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new CameraPermissionCallback(this));

        settingsLauncher = registerForActivityResult(
                new PlacePickerContract(),
                new ActivityResultHandler(3, this));

        // After recreation this finds the progress dialog restored under its tag, and
        // barcodeResult passes that fragment to showProgressDialog.
        progressDialog = (DialogFragmentHolder) getSupportFragmentManager().findFragmentByTag("ParkingQRScannerActivity.dialogProgress");

        // The decoder looks for QR codes only.
        List<BarcodeFormat> formats = Collections.singletonList(BarcodeFormat.QR_CODE);

        BarcodeView barcodeView = binding.barcodeView.getBarcodeView();
        DefaultDecoderFactory decoderFactory = new DefaultDecoderFactory(formats);
        barcodeView.setDecoderFactory(decoderFactory);
        // Continuous decoding keeps delivering results while a code stays in view. lastScannedId
        // and purchaseStarted guard barcodeResult against those repeats.
        binding.barcodeView.decodeContinuous(this);

        // The status text is hidden. The viewfinder's result bitmap becomes a single transparent
        // pixel (ARGB 0), so drawing it leaves the preview visible.
        binding.barcodeView.getStatusView().setVisibility(View.GONE);
        ViewfinderView viewFinder = binding.barcodeView.getViewFinder();
        viewFinder.drawResultBitmap(Bitmap.createBitmap(new int[]{0}, 1, 1, Bitmap.Config.ARGB_8888));
        viewFinder.invalidate();
        // The torch listener keeps torchOn in step with the state the scanner reports.
        binding.barcodeView.setTorchListener(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The torch menu appears only on devices with a camera flash; other devices get
        // menu_empty.
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            getMenuInflater().inflate(MenuRes.menu_parking_qr_scanner, menu);
        } else {
            getMenuInflater().inflate(MenuRes.menu_empty, menu);
        }
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees key presses first. Only keys it leaves unhandled reach the default
        // handling.
        return binding.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The superclass sees each item first, but its result is ignored and true is returned.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == ViewIds.torch_on_off) {
            // torchOn is not changed here. onTorchOn and onTorchOff update it once the scanner
            // reports the switch.
            if (torchOn) {
                binding.barcodeView.setTorchOff();
            } else {
                binding.barcodeView.setTorchOn();
            }
        }
        return true;
    }

    @Override
    public final void onPause() {
        // The camera, the pending server call and the database task all stop while paused.
        // cancel(false) lets a running doInBackground finish, but a cancelled AsyncTask calls
        // onCancelled instead of onPostExecute.
        binding.barcodeView.pause();
        if (parkingCall != null) {
            parkingCall.cancel();
        }
        if (lookupTask != null) {
            lookupTask.cancel(false);
        }
        super.onPause();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        torchMenuItem = menu.findItem(ViewIds.torch_on_off);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without the camera permission it is requested once, and later resumes without it leave
        // the scanner paused. With the permission granted, the camera restarts on every resume.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequested) {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                permissionRequested = true;
            }
        } else {
            binding.barcodeView.resume();
        }
    }

    @Override
    public final void possibleResultPoints(List<ResultPoint> list) {

    }

    @Override
    public final void onTorchOn() {
        torchOn = true;
    }

    @Override
    public final void onTorchOff() {
        torchOn = false;
    }

    /**
     * A Parcelable pair of a string and an int. writeToParcel and the Parcel constructor use the
     * same order, data then code, and must stay in step.
     */
    public static class ParkingQRScannerActivityResult implements Parcelable {
        public final String data;
        public final int code;

        public ParkingQRScannerActivityResult(String data, int code) {
            this.data = data;
            this.code = code;
        }

        public ParkingQRScannerActivityResult(Parcel in) {
            this.data = in.readString();
            this.code = in.readInt();
        }

        /**
         * Builds a new instance holding the same two values, without calling super.clone.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException {
            return new ParkingQRScannerActivityResult(this.data, this.code);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.data);
            dest.writeInt(this.code);
        }

        public static final Creator<ParkingQRScannerActivityResult> CREATOR = new Creator<ParkingQRScannerActivityResult>() {
            public ParkingQRScannerActivityResult createFromParcel(Parcel in) {
                return new ParkingQRScannerActivityResult(in);
            }

            public ParkingQRScannerActivityResult[] newArray(int size) {
                return new ParkingQRScannerActivityResult[size];
            }
        };
    }

    /**
     * Resolves a scanned code against the local parking database off the main thread. Then, on the
     * main thread, it opens the purchase screen or resumes scanning.
     */
    public final class ParkingLookupTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objects) {
            // Only the first element is used, as a parking name.
            String[] codes = (String[]) objects;
            // The write lock is held for the whole read and released in finally, even when a query
            // throws.
            ParkingDatabase.lockForWrite();
            try {
            ParkingDatabase db = ParkingDatabase.getInstance(activityContext);
            ServerClock clock = ServerClock.instance;
            // Every query uses the server clock's current date. Without an initialized ServerClock
            // the task logs and returns null, which onPostExecute treats as a failed scan.
            if (clock != null) {
                Date now = clock.getCurrentDate();
                Parking parking = db.getParkingDao().findParkingByNameAt(codes[0], now);
                if (parking != null) {
                    List<String> holidays = db.getParkingNamesSource().getAll();
                    List<ParkingOpeningHour> openingHours = db.getParkingOpeningHoursSource().getOpeningHours(parking.getId(), now);
                    // Without a tariff id, setPriceTariffs gets this empty list rather than null.
                    List priceTariffs = new ArrayList();
                    if (parking.getTariffId() != null) {
                        priceTariffs = db.getParkingTariffDao().getPriceTariffs(parking.getTariffId(), now);
                    }
                    // Opening hours, tariffs and the list from getParkingNamesSource, set as
                    // holidays, are attached before return. A parking that is not found comes back
                    // as null.
                    parking.setOpeningHours(openingHours);
                    parking.setPriceTariffs(priceTariffs);
                    parking.setHolidays(holidays);
                }
                return parking;
            }
            Logger2.logError("ServerTime not initialized. Call init(context) first.");
            return null;
            } finally {
                ParkingDatabase.unlockForWrite();
            }
        }

        @Override
        public final void onPostExecute(Object o) {
            Parking parking = (Parking) o;
            // Nothing happens once the activity is finishing. A found parking opens
            // ParkingPurchaseActivity with source qr and this activity ends; otherwise scanning
            // resumes with a failure dialog.
            if (!isFinishing()) {
                if (parking != null) {
                    startActivity(ParkingPurchaseActivity.createIntent(activityContext, parking, null,
                            null,
                            "qr",
                            parking.getName(),
                            parking.getParkingPolicy(),
                            parking.getFilter()));
                    finish();
                } else {
                    binding.barcodeView.resume();
                    showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.parking_qr_scan_failed_msg), -1);
                }
            }
        }
    }
}
