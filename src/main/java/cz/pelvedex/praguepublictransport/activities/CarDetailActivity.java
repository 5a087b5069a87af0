/*
 * Shows an editor for one car, with a colour circle, a name and a license plate, and saves the
 * result into the parking user's favourite-car list. The intent supplies the car and a new-car
 * flag. onCreate builds editedCar as a separate working Car, so originalCar keeps its values for
 * the unchanged check and for the save. The toolbar action either returns the unchanged car at
 * once or validates it and calls saveCar. When no ParkingUser is stored, saveCar first fetches the
 * profile and passes the pending save to ParkingUserCallback; otherwise it rebuilds the favourite
 * list and sends a profile update. A progress dialog tagged "CarDetailActivity.dialogProgress" is
 * shared by these steps.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.models.Car;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Retrofit;

import unnamed.AppLogger;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.CallbackDispatcher3;
import unnamed.CarFilter;
import unnamed.ColorResources;
import unnamed.DialogFragmentHolder;
import unnamed.DialogResultListener;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.MultiActionClickListener2;
import unnamed.NameClickListener;
import unnamed.NavigationClickListener;
import unnamed.ParkingCallback2;
import unnamed.ParkingUserCallback;
import unnamed.ParkingViewUtils;
import unnamed.PlateClickListener;
import unnamed.PlacePickerContract;
import unnamed.SettingsLayoutBinding;
import unnamed.StringRes;
import unnamed.ViewIds;
import unnamed.ViewInsetsListener;

public class CarDetailActivity extends BaseActivity implements DialogResultListener {
    public static final int NONE = 0;
    /**
     * originalCar is whatever EXTRA_CAR held, and is null when the extra is absent. editedCar is
     * the working copy that the setting rows show and that the save reads.
     */
    public Car originalCar, editedCar;

    /**
     * Every DialogFragmentHolder.show call reassigns this holder. onCreate looks it up by tag, so
     * a recreated activity reuses the dialog already held by the fragment manager instead of
     * adding a second one.
     */
    public DialogFragmentHolder progressDialog;

    public SettingsLayoutBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If data binding returns null, the layout is set manually and the mapper is asked for a
        // binder over the window's root view, so binding is non-null before any later step reads
        // it.
        this.binding = (SettingsLayoutBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_car_detail);
        if (binding == null) {
            AppLogger.instance.log("DataBinding returned null for activity_car_detail! Falling back to manual inflation.", new Object[0]);
            setContentView(LayoutRes.activity_car_detail);
            View rootView = findViewById(android.R.id.content).getRootView();
            this.binding = (SettingsLayoutBinding) BindingInflater.MAPPER.getDataBinder(null, rootView, LayoutRes.activity_car_detail);
        }

        // Runs after the binding exists because applyWindowInsets reads the binding's views, and
        // returns early if the binding or its root is unusable.
        applyWindowInsets();

        Intent intent = getIntent();
        // With no extras there is neither a car nor a mode flag, so the screen closes before
        // anything reads originalCar.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }

        // Placeholder texts are drawn in the hint colour and real values in the text colour, so a
        // row shows whether it holds data or only a hint.
        int hintColor = ContextCompat.getColor(this, ColorResources.disabled_light);
        int textColor = ContextCompat.getColor(this, ColorResources.colorBlack);

        boolean newCar = intent.getBooleanExtra("cz.pelvedex.praguepublictransport.EXTRA_NEW_CAR", false);
        originalCar = intent.getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_CAR");
        progressDialog = (DialogFragmentHolder) getSupportFragmentManager().findFragmentByTag("CarDetailActivity.dialogProgress");

        // A new car starts empty with the default red colour. An existing car is copied field by
        // field, which leaves originalCar untouched while the user edits.
        if (newCar) {
            editedCar = new Car();
            editedCar.setIntColor(ContextCompat.getColor(this, ColorResources.car_red));
        } else {
            editedCar = new Car(originalCar.getName(), originalCar.getHexColor(), originalCar.getLicensePlate());
        }

        // Result launchers must be registered during creation, before the activity is started. The
        // launcher goes only to the first row's click listener.
        ActivityResultLauncher locationLauncher = registerForActivityResult(new PlacePickerContract(),
                new CallbackDispatcher3(0, this));

        // first - icon, second - name, third - rz

        binding.toolbar.setTitle(newCar ? StringRes.parking_create_car_title : StringRes.parking_car_detail_title);
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }

        binding.secondSettingView.setOnLayoutClickListener(new NameClickListener(this, textColor));
        binding.firstSettingView.setOnLayoutClickListener(new NavigationClickListener(1, this, locationLauncher));
        binding.thirdSettingView.setOnLayoutClickListener(new PlateClickListener(textColor, 0, this));

        // This layout is hidden for a new car and shown only when an existing car is being edited.
        binding.rootLayout.setVisibility(newCar ? View.GONE : View.VISIBLE);
        binding.rootLayout.setOnClickListener(new MultiActionClickListener2(1, this));

        // The hint strings are set only on the row views, never on editedCar. A new car therefore
        // still fails the required-field check until the user enters values.
        if (newCar) {
            String name = getString(StringRes.car_detail_name_hint);
            binding.secondSettingView.setValue(name);
            binding.secondSettingView.setValueTextColor(hintColor);
            String rz = getString(StringRes.car_detail_rz_hint);
            binding.thirdSettingView.setValue(rz);
            binding.thirdSettingView.setValueTextColor(hintColor);
        } else {
            String name = editedCar.getName();
            binding.secondSettingView.setValue(name);
            binding.secondSettingView.setValueTextColor(textColor);
            String rz = editedCar.getLicensePlate();
            binding.thirdSettingView.setValue(rz);
            binding.thirdSettingView.setValueTextColor(textColor);
        }

        // Guarantees that a colour exists even when the copied car had none, so the circle
        // drawable below always gets a colour.
        if (editedCar.getIntColor() == null)
            editedCar.setIntColor(ContextCompat.getColor(this, ColorResources.car_red));

        binding.firstSettingView.setCircleDrawable(ParkingViewUtils.getCarBackground(this, editedCar.getIntColor(), false));
    }

    @Override
    public final void applyWindowInsets() {
        // Each padding is read once here, before any insets arrive, and handed to
        // ViewInsetsListener as base values. A view that is missing contributes zeros.
        // requestApplyInsets at the end starts an inset pass right away instead of waiting for the
        // next layout.
        final int NONE = 0;
        if (binding == null || !(binding.getRoot() instanceof ViewGroup))
            return;

        ViewGroup contentRoot = (ViewGroup) binding.getRoot();
        AppBarLayout appbarLayout = binding.appBar;
        Toolbar toolbar = binding.toolbar;

        int appbarPadLeft = NONE, appbarPadTop = NONE, appbarPadRight = NONE, appbarPadBottom = NONE;
        int toolbarPadLeft = NONE, toolbarPadTop = NONE, toolbarPadRight = NONE, toolbarPadBottom = NONE;
        int scrollPadLeft = NONE, scrollPadTop = NONE, scrollPadRight = NONE, scrollPadBottom = NONE;

        if (appbarLayout != null) {
            appbarPadLeft = appbarLayout.getPaddingLeft();
            appbarPadTop = appbarLayout.getPaddingTop();
            appbarPadRight = appbarLayout.getPaddingRight();
            appbarPadBottom = appbarLayout.getPaddingBottom();
        }

        if (toolbar != null) {
            toolbarPadLeft = toolbar.getPaddingLeft();
            toolbarPadTop = toolbar.getPaddingTop();
            toolbarPadRight = toolbar.getPaddingRight();
            toolbarPadBottom = toolbar.getPaddingBottom();
        }

        NestedScrollView nestedScrollView = findScrollView(contentRoot);
        if (nestedScrollView != null) {
            scrollPadLeft = nestedScrollView.getPaddingLeft();
            scrollPadTop = nestedScrollView.getPaddingTop();
            scrollPadRight = nestedScrollView.getPaddingRight();
            scrollPadBottom = nestedScrollView.getPaddingBottom();
        }

        final int fAppbarPadLeft = appbarPadLeft, fAppbarPadTop = appbarPadTop, fAppbarPadRight = appbarPadRight, fAppbarPadBottom = appbarPadBottom;
        final int fToolbarPadLeft = toolbarPadLeft, fToolbarPadTop = toolbarPadTop, fToolbarPadRight = toolbarPadRight, fToolbarPadBottom = toolbarPadBottom;
        final int fScrollPadLeft = scrollPadLeft, fScrollPadTop = scrollPadTop, fScrollPadRight = scrollPadRight, fScrollPadBottom = scrollPadBottom;
        ViewInsetsListener insetsListener = new ViewInsetsListener(this, appbarLayout, fAppbarPadTop, fAppbarPadLeft, fAppbarPadRight, fAppbarPadBottom,
                toolbar, fToolbarPadTop, fToolbarPadLeft, fToolbarPadRight, fToolbarPadBottom,
                nestedScrollView, fScrollPadLeft, fScrollPadTop, fScrollPadRight, fScrollPadBottom);
        ViewCompat.setOnApplyWindowInsetsListener(contentRoot, insetsListener);
        ViewCompat.requestApplyInsets(contentRoot);
    }

    /**
     * Depth-first search that checks children in index order and descends into each ViewGroup
     * before moving on to the next sibling. It returns the first NestedScrollView it meets, or
     * null if there is none. The passed root itself is never tested.
     */
    public static NestedScrollView findScrollView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof NestedScrollView)
                return (NestedScrollView) child;
            else if (child instanceof ViewGroup) {
                NestedScrollView result = findScrollView((ViewGroup) child);
                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_single_action, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem action = menu.findItem(ViewIds.action);
        if (action != null) {
            Intent intent = getIntent();
            // The action is labelled "save" only when extras exist and the new-car flag is false.
            // A new car, or missing extras, gets "done".
            boolean edit = intent != null && intent.getExtras() != null && !intent.getBooleanExtra("cz.pelvedex.praguepublictransport.EXTRA_NEW_CAR", false);
            action.setTitle(getString(edit ? StringRes.parking_action_save : StringRes.parking_action_done));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Up cancels without returning a car. For the action item, an unchanged car is returned at
        // once with RESULT_OK and no network call. Otherwise the empty required fields are checked
        // first, then the plate format, and saveCar runs only when both checks pass, with
        // isNoChanges false.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (item.getItemId() == ViewIds.action) {
            if (!editedCar.isSame(originalCar)) {
                if (TextUtils.isEmpty(editedCar.getName()) || TextUtils.isEmpty(editedCar.getLicensePlate())) {
                    showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.car_detail_empty_required_fields_dialog_msg), -1);
                } else if (isInvalidLicensePlate(editedCar.getLicensePlate())) {
                    showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.car_detail_invalid_rz_msg), -1);
                } else {
                    saveCar(originalCar, editedCar, false);
                }
            } else {
                Intent i = new Intent();
                i.putExtra("cz.pelvedex.praguepublictransport.EXTRA_CAR", editedCar);
                setResult(RESULT_OK, i);
                finish();
            }
        }

        return true;
    }

    /**
     * Returns true only for a non-empty plate holding a character that is neither an uppercase
     * letter (any script) nor a digit. For example, "1AB2345" passes, while "1ab 234" is invalid
     * because of the lowercase letters and the space. An empty plate counts as not invalid,
     * because the required-field check handles it first. The pattern is compiled on every call.
     */
    public static boolean isInvalidLicensePlate(String licensePlate) {
        //pcre: ^[\p{Lu}\d]+$
        return !TextUtils.isEmpty(licensePlate) && !Pattern.compile("^[\\p{Lu}\\d]+$").matcher(licensePlate).matches();
    }

    @Override
    public final void onPositiveButtonClicked(int requestCode) {
        // Only request code 732 is handled. Confirming it saves with isNoChanges true, so
        // editedCar is not appended to the favourite list.
        if (requestCode == 732) {
            saveCar(originalCar, editedCar, true);
        }
    }

    public final void saveCar(Car originalCar, Car newCar, boolean isNoChanges) {
        // Without a stored user, the profile is fetched first. The unique work "ParkingUserWorker"
        // is cancelled and the progress dialog is shown, and the callback receives both cars and
        // the flag so it can continue the save.
        ParkingUser parkingUser = AppPreferences.instance.getParkingUser();
        if (parkingUser == null) {
            ParkingApi.init();
            Retrofit retrofit = ParkingApi.getRetrofitWithToken(this, false);
            Call<BaseParkingResponse<ParkingUser>> profileCall = retrofit.create(ParkingApi.ProfileApi.class).getUser();
            WorkManager.getInstance(this).cancelUniqueWork("cz.pelvedex.praguepublictransport.ParkingUserWorker");
            progressDialog = DialogFragmentHolder.show(getSupportFragmentManager(), progressDialog,
                    "CarDetailActivity.dialogProgress",
                    "CarDetailActivity.dialogProgress",
                    getString(StringRes.car_detail_progress_dialog), false);
            profileCall.enqueue(new ParkingUserCallback(this, retrofit, originalCar, newCar, isNoChanges));
            return;
        }

        // A null or empty favourite list yields a fresh empty list. Otherwise the list is either
        // passed through CarFilter with originalCar or copied whole when there is no original. For
        // example, favourites [A, B] with originalCar null give [A, B], and the append below makes
        // it [A, B, newCar] unless isNoChanges is true.
        List<Car> cars = parkingUser.getFavoriteCars();
        List<Car> carsToJson = new ArrayList<>();

        if (cars != null && !cars.isEmpty()) {
            if (originalCar != null)
                carsToJson = cars.stream().filter(new CarFilter(0, originalCar)).collect(Collectors.toList());
            else carsToJson.addAll(cars);
        }

        if (!isNoChanges)
            carsToJson.add(newCar);

        //set favorite car
        parkingUser.setFavoriteCars(carsToJson);
        // The favourites are written into parkingUser before the update JSON is built, so the
        // request carries the new list.
        JsonObject profileJson = parkingUser.createUpdateJson(false);
        ParkingApi.init();
        Retrofit retrofit = ParkingApi.getRetrofitWithToken(this, false);
        Call updateUserCall = retrofit.create(ParkingApi.ProfileApi.class).updateUser(profileJson);
        // The dialog is shown only if it is not already visible, for example when it was restored
        // by tag in onCreate.
        if (progressDialog == null || progressDialog.getDialog() == null || !progressDialog.getDialog().isShowing())
            progressDialog = DialogFragmentHolder.show(getSupportFragmentManager(), progressDialog,
                    "CarDetailActivity.dialogProgress",
                    "CarDetailActivity.dialogProgress",
                    getString(StringRes.car_detail_progress_dialog), false);

        updateUserCall.enqueue(new ParkingCallback2(this, retrofit, parkingUser, 0));
    }

    /**
     * The third argument is stored as EXTRA_NEW_CAR, the flag that onCreate and
     * onPrepareOptionsMenu read to choose new-car mode.
     */
    public static Intent createIntent(Context context, Car currentCar, boolean isNoChanges) {
        return new Intent(context, CarDetailActivity.class)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_CAR", currentCar)
                .putExtra("cz.pelvedex.praguepublictransport.EXTRA_NEW_CAR", isNoChanges);
    }
}
