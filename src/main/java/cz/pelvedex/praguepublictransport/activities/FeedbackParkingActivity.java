/*
 * Collects user feedback about one parking entry. It reads a data source and a parking UUID from
 * the launch intent, sets up two text fields that react as they are edited, and shows up to five
 * photo rows built from files in a "user_data" directory managed by PhotoFileStorage. Photos
 * arrive through two launchers registered in onCreate: a visual-media picker, and a camera capture
 * written to a fixed file. The camera path first asks for the CAMERA permission and resumes in
 * onRequestPermissionsResult. The rows match the files on disk only after refreshPhotoRows has run
 * again.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.widget.ImageViewCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;

import java.util.stream.Collectors;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import unnamed.IndexedClickListener;
import unnamed.SimpleFileFilter;
import unnamed.PhotoFileStorage;
import unnamed.PlacePickerContract;
import unnamed.LayoutRes;
import unnamed.DualFileFilter;
import unnamed.DrawableResources2;
import unnamed.FileFilters;
import unnamed.FileOpenListener;
import androidx.core.app.ActivityCompat;
import unnamed.AnalyticsLogger;
import unnamed.PragueDateUtilsKt;
import unnamed.CompositeFileFilter;
import unnamed.RefreshListener2;
import unnamed.ColorResources;
import unnamed.ActivityResultHandler;
import unnamed.ParentTouchListener;
import unnamed.Logger2;
import unnamed.SubmitListener;
import unnamed.CompatUtils;
import unnamed.FileNamePredicate;
import unnamed.ParkingSessionBinding;
import unnamed.EmailValidator;
import unnamed.ServerClock;
import unnamed.StringRes;
import unnamed.FileFilterWrapper;
import unnamed.FileFilterUtils;
import unnamed.BaseToolbarActivity;
import unnamed.FileTypeFilter;
import unnamed.FileWalker;

public class FeedbackParkingActivity extends BaseToolbarActivity<ParkingSessionBinding> {
    public static final int NO_INDEX = 0;


    /**
     * Builds the launch intent. onCreate reads both extras back under these exact key strings, so
     * they must stay in step. The two values are passed on only to the cancel button's
     * SubmitListener.
     */
    public static Intent createIntent(Context context, String dataSource, String parkingUuid) {
        Intent intent = new Intent(context, FeedbackParkingActivity.class);
        intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_DATA_SOURCE", dataSource);
        intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_UUID", parkingUuid);
        return intent;
    }

    /**
     * Assigned at the start of onCreate from PhotoFileStorage.getInstance. Every photo path in
     * this class goes through it, so nothing here may touch it before onCreate runs.
     */
    public PhotoFileStorage photoStorage;
    public ActivityResultLauncher<PickVisualMediaRequest> pickLauncher;
    public ActivityResultLauncher<Intent> cameraLauncher;

    /**
     * Produces a name of the form IMG_yyyyMMdd_HHmmss.jpeg from ServerClock's current time. It
     * logs an error and returns null while ServerClock.instance is unset, so callers must handle
     * null.
     */
    public static String createPhotoFileName() {
        String photoFileNameFormat = "IMG_";
        ServerClock serverClock = ServerClock.instance;
        if (serverClock != null) {
            String timeStampString = PragueDateUtilsKt.formatDate(serverClock.now(), "yyyyMMdd_HHmmss", "?");
            return photoFileNameFormat + timeStampString + ".jpeg";
        }
        Logger2.error("ServerTime not initialized. Call init(context) first.");
        return null;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // hide the keyboard when tapping outside of the focused view
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View currentFocusedView = getCurrentFocus();
            if (currentFocusedView != null) {
                // The event is dispatched before focus is read again, so a tap that moves focus is
                // already applied below. The value from this single dispatch is what every branch
                // returns.
                boolean returnValue = super.dispatchTouchEvent(event);
                View newCurrentFocusedView = getCurrentFocus();
                // If the dispatch cleared focus, the old view is used in its place, so the bounds
                // check below still runs against it.
                if (newCurrentFocusedView == null) newCurrentFocusedView = currentFocusedView;
                if (newCurrentFocusedView.equals(currentFocusedView)) {
                    // focus stayed on the same view, so check whether the tap was inside it
                    Rect outRect = new Rect();
                    int[] location = new int[2];
                    // The bounds are built from on-screen coordinates so they can be compared with
                    // getRawX and getRawY, which are also screen-relative.
                    currentFocusedView.getLocationOnScreen(location);
                    outRect.set(location[0], location[1], location[0] + currentFocusedView.getWidth(),
                            location[1] + currentFocusedView.getHeight());
                    if (outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        // we're touching inside the focused view so do nothing.
                        return returnValue;
                    }
                } else {
                    if (newCurrentFocusedView instanceof EditText) {
                        // in this case user tapped another EditText view, it's ok
                        // so we do nothing
                        return returnValue;
                    }
                }
                // we are touching outside, hide the keyboard & clear focus
                hideKeyboard(currentFocusedView);
                // Here newCurrentFocusedView is either the old view, or a new non-EditText view
                // that took focus.
                newCurrentFocusedView.clearFocus();
                return returnValue;
            }
        }
        // Events other than ACTION_UP, and taps made while nothing has focus, pass through
        // unchanged.
        return super.dispatchTouchEvent(event);
    }

    /**
     * A null view or a missing input service is ignored. The flag value 0 hides the keyboard with
     * no extra conditions.
     */
    public void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_feedback_parking;
    }

    @Override
    public final boolean isHomeEnabled() {
        return true;
    }

    @Override
    public final Integer getTitleRes() {
        return StringRes.feedback_activity_title;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtained before anything else here needs storage. Both createUserDataDirectory and
        // refreshPhotoRows at the end of onCreate depend on it.
        photoStorage = PhotoFileStorage.getInstance(this);

        AnalyticsLogger.instance.logOriginEvent("feedback_open", "parking_map");

        String dataSource = getIntent().getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_DATA_SOURCE");
        String uuid = getIntent().getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_UUID");

        // The Activity Result API allows registration only before the activity is started, so both
        // launchers are registered during onCreate. Pick results go to an ActivityResultHandler
        // built with 2 and this activity. Camera results go to RefreshListener2.
        pickLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultHandler(2, this));
        cameraLauncher = registerForActivityResult(new PlacePickerContract(), new RefreshListener2(this));

        // The info image first gets a translucent tint list, then a drawable tinted blue. The
        // drawable is wrapped and mutated so that tinting it does not change the shared drawable
        // instance that other users of the same resource see.
        ImageViewCompat.setImageTintList(binding.rangeSlider.infoImage, ColorStateList.valueOf(ContextCompat.getColor(this, ColorResources.blue_12_transparent)));
        ImageView infoImage = binding.rangeSlider.infoImage;
        int iconRes = DrawableResources2.ic_info_round_filled;
        int tintColorRes = ColorResources.blue;
        Drawable icon = ContextCompat.getDrawable(this, iconRes);
        Drawable tintedIcon;
        if (icon != null) {
            tintedIcon = DrawableCompat.wrap(icon);
            DrawableCompat.setTint(tintedIcon.mutate(), ContextCompat.getColor(this, tintColorRes));
        } else {
            // If the drawable resource cannot be loaded, the image is cleared by setting null.
            tintedIcon = null;
        }
        infoImage.setImageDrawable(tintedIcon);

        binding.rangeSlider.warningText.setText(getString(StringRes.feedback_activity_general_warning));
        // The range-slider layout is used here only as a warning banner, so its two labels and its
        // range hint are hidden.
        binding.rangeSlider.lowerLabel.setVisibility(View.GONE);
        binding.rangeSlider.upperLabel.setVisibility(View.GONE);
        binding.rangeSlider.rangeHint.setVisibility(View.GONE);


        binding.nameEditText.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any error shown on the name field is cleared as soon as its text changes.
                binding.nameEditText.setError(null);
            }

        });

        binding.nameEditText.setOnTouchListener(new ParentTouchListener());


        binding.plateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // On every edit the error is cleared and the text colour is recomputed from
                // EmailValidator.isValid on the whole current text: grey when it passes, red when
                // it fails.
                binding.plateEditText.setError(null);
                if (EmailValidator.isValid(editable.toString())) {
                    binding.plateEditText.setTextColor(ContextCompat.getColor(FeedbackParkingActivity.this, ColorResources.grey_5_dark));
                } else {
                    binding.plateEditText.setTextColor(ContextCompat.getColor(FeedbackParkingActivity.this, ColorResources.colorAppRed));
                }
            }
        });

        // The save button's listener is built with 2 and this activity. refreshPhotoRows hides
        // this button once all five photo rows are filled.
        binding.saveButton.setOnClickListener(new IndexedClickListener(2, FeedbackParkingActivity.this));
        binding.cancelButton.setOnClickListener(new SubmitListener(FeedbackParkingActivity.this, dataSource, uuid));
        // The directory is created before the first listing. refreshPhotoRows then shows any
        // matching files already stored there.
        photoStorage.createUserDataDirectory();
        refreshPhotoRows();
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 is the request code launchCamera uses. Any other code is ignored.
        switch (requestCode) {
            case 100:
                boolean fulfilled = false;
                // An empty results array goes straight to the permissions dialog. The camera is
                // relaunched only when CAMERA appears among the granted entries.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            launchCamera();
                            fulfilled = true;
                            break;
                        }
                    }
                }

                if (!fulfilled) {
                    showDialog(StringRes.account_camera_permissions_title, StringRes.account_camera_permissions_message, -1);
                }
        }
    }

    /**
     * Without the permission, this method only requests CAMERA and returns. Once the user grants
     * it, onRequestPermissionsResult calls this method again, and that second call takes the else
     * branch.
     */
    public final void launchCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 100);
        } else {
            // The directory is recreated if it is missing, because the camera app writes directly
            // to a file inside it.
            if (!photoStorage.exists("user_data", null)) {
                photoStorage.createUserDataDirectory();
            }

            // Every capture is given this same file path inside user_data.
            File photoFile = photoStorage.getFile("user_data", "feedback_photo.jpeg");

            boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
            if (hasCamera) {
                try {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // Ensure that there's a camera activity to handle the intent
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        Uri photoUri;

                        boolean useProvider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

                        if (useProvider) {
                            String providerName = getApplicationContext().getPackageName() + ".provider";
                            photoUri = FileProvider.getUriForFile(this, providerName, photoFile);
                        } else {
                            photoUri = Uri.fromFile(photoFile);
                        }

                        // The camera app writes the photo to this URI
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        cameraLauncher.launch(takePictureIntent);
                    }
                } catch (Exception e) {
                    showAlertDialog(getString(StringRes.dialog_error),
                            getString(StringRes.account_camera_not_supported), -1);
                }
            } else {
                showAlertDialog(getString(StringRes.dialog_error),
                        getString(StringRes.account_camera_not_supported), -1);
            }
        }
    }

    /**
     * Walks the user_data directory under root 0 with two filters: one for files (SimpleFileFilter
     * plus FileTypeFilter) and one for directories (SimpleFileFilter plus FileFilters.DEFAULT). It
     * then keeps only the names that FileNamePredicate accepts. A missing directory gives an empty
     * list. A path that exists but is not a directory is reported through CompatUtils.fail, and
     * null is returned.
     */
    public final List<File> loadPhotoFiles() {
        // Collect photo files from user data directory
        LinkedList photoFiles = new LinkedList<>();
        String userDataPath = PhotoFileStorage.joinPath(photoStorage.getRootPath(0), PhotoFileStorage.toSubPath("user_data"));
        if (new File(userDataPath).exists()) {
            File directory = new File(userDataPath);
            if (!directory.isDirectory()) {
                CompatUtils.fail("Parameter 'directory' is not a directory");
                return null;
            }
            FileTypeFilter fileTypeFilter = new FileTypeFilter();
            SimpleFileFilter baseFilter = SimpleFileFilter.INSTANCE;
            CompositeFileFilter fileFilter = new CompositeFileFilter(FileFilterUtils.toList(new DualFileFilter[]{baseFilter, fileTypeFilter}));
            CompositeFileFilter directoryFilter = new CompositeFileFilter(FileFilterUtils.toList(new DualFileFilter[]{baseFilter, FileFilters.DEFAULT}));
            photoFiles = new LinkedList<>();
            FileWalker.collectFiles(photoFiles, directory, new FileFilterWrapper(FileFilterUtils.toList(new DualFileFilter[]{fileFilter, directoryFilter})));
        }
        // Files keep the order in which FileWalker collected them, and that order decides which
        // row each photo appears in.
        return (List<File>) photoFiles.stream().filter(new FileNamePredicate()).collect(Collectors.toList());
    }

    /**
     * Fills five fixed rows from the start of the list. Row i shows file i when the list has more
     * than i entries and is hidden otherwise. With three files, rows one to three show and rows
     * four and five hide. Files beyond the fifth are never shown.
     */
    public final void refreshPhotoRows() {
        List<File> photoFiles = loadPhotoFiles();

        bindPhotoRow(binding.durationLayout, binding.titleView, binding.expandIcon, !photoFiles.isEmpty() ? photoFiles.get(0) : null);
        bindPhotoRow(binding.locationLayout, binding.priceView, binding.collapseIcon, photoFiles.size() > 1 ? photoFiles.get(1) : null);
        bindPhotoRow(binding.statusLayout, binding.durationView, binding.editIcon, photoFiles.size() > 2 ? photoFiles.get(2) : null);
        bindPhotoRow(binding.detailsLayout, binding.locationView, binding.deleteIcon, photoFiles.size() > 3 ? photoFiles.get(3) : null);
        bindPhotoRow(binding.footerLayout, binding.statusView, binding.infoIcon, photoFiles.size() > 4 ? photoFiles.get(4) : null);
        // The button is hidden only when the size is above 4, that is, when all five rows are
        // filled.
        binding.saveButton.setVisibility(photoFiles.size() > 4 ? View.GONE : View.VISIBLE);
    }

    /**
     * A null file hides the whole row. Otherwise the row shows the file name, and the icon's click
     * listener is replaced so it opens the file currently in that row rather than a file bound
     * earlier.
     */
    public final void bindPhotoRow(LinearLayout footerLayout, TextView statusView, ImageView infoIcon, File file) {
        if (file == null) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
            statusView.setText(file.getName());
            infoIcon.setOnClickListener(new FileOpenListener(1, this, file));
        }

    }
}
