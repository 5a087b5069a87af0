/*
 * Lists the user's favourite parking sections as tappable rows. loadFavorites runs from both
 * onCreate and onResume, turns the stored favourite sections into ids and starts a
 * FavoriteParkingTask, cancelling any earlier task. The task reads the matching parkings valid
 * now, with their opening hours, tariffs and one shared list, from ParkingDatabase on a background
 * thread while holding its write lock, then passes them to showParkings on the main thread.
 * showParkings shows an empty-state header or builds one sorted ParkingItemInfoLayout row per
 * parking, and onPause cancels the task so no result is applied while paused.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

import cz.pelvedex.praguepublictransport.database.ParkingDatabase;
import cz.pelvedex.praguepublictransport.models.parking.Parking;
import cz.pelvedex.praguepublictransport.models.parking.ParkingOpeningHour;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceTariff;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSection;
import cz.pelvedex.praguepublictransport.models.parking.ParkingUser;
import cz.pelvedex.praguepublictransport.view.ParkingItemInfoLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.FavoriteParkingInsetsListener;
import unnamed.AppPreferences;
import unnamed.ArrayListSupplier;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.ColorResources;
import unnamed.DrawableResources2;
import unnamed.ParkingMatcher;
import unnamed.LayoutRes;
import unnamed.Logger;
import unnamed.ParkingClickListener;
import unnamed.ParkingSectionConsumer;
import unnamed.ParkingSortComparator;
import unnamed.SectionIdMapper;
import unnamed.ServerClock;
import unnamed.StringFormat;
import unnamed.StringRes;
import unnamed.ToolbarLayoutBinding;

public class FavoriteParkingActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set to this in onCreate; the task uses it to open the database and showParkings uses it to
     * load drawables and colours.
     */
    public FavoriteParkingActivity activityContext;

    public ToolbarLayoutBinding binding;
    public FavoriteParkingTask loadTask;

    /**
     * Records the padding each view has before any insets are applied and hands it, with the app
     * bar and the first NestedScrollView, to FavoriteParkingInsetsListener; a missing view
     * contributes zeros. Runs only after binding is set and only when the root is a ViewGroup.
     */
    @Override
    public final void applyWindowInsets() {
        if (binding == null) return;

        View mainContent = binding.getRoot();

        if (mainContent instanceof ViewGroup) {
            AppBarLayout appBar = binding.appBar;

            int appBarPaddingLeft = appBar != null ? appBar.getPaddingLeft() : 0;
            int appBarPaddingTop = appBar != null ? appBar.getPaddingTop() : 0;
            int appBarPaddingRight = appBar != null ? appBar.getPaddingRight() : 0;
            int appBarPaddingBottom = appBar != null ? appBar.getPaddingBottom() : 0;

            ViewGroup contentViewGroup = (ViewGroup) mainContent;
            NestedScrollView scrollView = findScrollView(contentViewGroup);
            int scrollViewPaddingLeft = scrollView != null ? scrollView.getPaddingLeft() : 0;
            int scrollViewPaddingTop = scrollView != null ? scrollView.getPaddingTop() : 0;
            int scrollViewPaddingRight = scrollView != null ? scrollView.getPaddingRight() : 0;
            int scrollViewPaddingBottom = scrollView != null ? scrollView.getPaddingBottom() : 0;

            ViewCompat.setOnApplyWindowInsetsListener(mainContent, new FavoriteParkingInsetsListener(
                    this,
                    appBar,
                    appBarPaddingTop,
                    appBarPaddingLeft,
                    appBarPaddingRight,
                    appBarPaddingBottom,

                    scrollView,
                    scrollViewPaddingLeft,
                    scrollViewPaddingTop,
                    scrollViewPaddingRight,
                    scrollViewPaddingBottom
            ));

            // Asks for a fresh insets dispatch so the new listener runs now instead of at the next
            // inset change.
            ViewCompat.requestApplyInsets(mainContent);
        }
    }

    /**
     * Depth-first search in child order, descending into each non-scroll ViewGroup before moving
     * to its next sibling; the first NestedScrollView found is returned, an outer one before any
     * it contains, and null if there is none.
     */
    public static NestedScrollView findScrollView(ViewGroup contentViewGroup) {
        for (int i = 0; i < contentViewGroup.getChildCount(); i++) {
            View child = contentViewGroup.getChildAt(i);

            if (child instanceof NestedScrollView) {
                return (NestedScrollView) child;
            } else if (child instanceof ViewGroup) {
                NestedScrollView childSearchResult = findScrollView((ViewGroup) child);
                if (childSearchResult != null) {
                    return childSearchResult;
                }
            }
        }

        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = (ToolbarLayoutBinding) BindingInflater.setContentViewAndBind(this, LayoutRes.activity_favorite_parking);
        applyWindowInsets();

        this.activityContext = this;

        this.binding.toolbar.setTitle(StringRes.parking_favorite_title);
        this.setSupportActionBar(this.binding.toolbar);

        ActionBar toolbar = this.getSupportActionBar();

        if (toolbar != null) {
            toolbar.setDisplayHomeAsUpEnabled(true);
            toolbar.setDisplayShowHomeEnabled(true);
        }

        // Also runs from onResume, so on first start the second call cancels the task this one
        // started.
        loadFavorites();
    }

    @Override
    public final void onPause() {
        if (this.loadTask != null) {
            // cancel(false) does not interrupt doInBackground, but AsyncTask then skips
            // onPostExecute, so the result is not shown.
            this.loadTask.cancel(false);
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadFavorites();
    }

    public final void loadFavorites() {
        if (this.binding == null) return;

        ParkingUser parkingUser = AppPreferences.instance.getParkingUser();

        // A missing user, a null list or an empty list all show the empty header; rows left from
        // an earlier load are only hidden, not removed.
        if (parkingUser == null || parkingUser.getFavoriteParkingSections() == null || parkingUser.getFavoriteParkingSections().isEmpty()) {
            this.binding.footerContainer.setVisibility(View.GONE);
            this.binding.title.setVisibility(View.GONE);
            this.binding.headerContainer.setVisibility(View.VISIBLE);
            return;
        }

        ArrayList<String> favoriteSectionsIds = parkingUser.getFavoriteParkingSections()
                .stream()
                .map(new SectionIdMapper())
                .collect(Collectors.toCollection(new ArrayListSupplier<>()));

        // Only one load runs at a time; the previous task's result is discarded by cancelling it.
        if (this.loadTask != null) {
            this.loadTask.cancel(false);
        }
        this.loadTask = new FavoriteParkingTask(favoriteSectionsIds);
        this.loadTask.execute();
    }

    public final void showParkings(List<Parking> parkings) {
        // Cleared first so each load from onResume rebuilds the rows instead of adding duplicates.
        this.binding.footerContainer.removeAllViews();

        // A null list, returned when the server clock is missing, shows the same empty state as no
        // matches.
        if (parkings == null || parkings.isEmpty()) {
            this.binding.footerContainer.setVisibility(View.GONE);
            this.binding.title.setVisibility(View.GONE);
            this.binding.headerContainer.setVisibility(View.VISIBLE);
        } else {
            this.binding.footerContainer.setVisibility(View.VISIBLE);
            this.binding.title.setVisibility(View.VISIBLE);

            List<ParkingSection> favoriteParkingSections = new ArrayList<>();
            ParkingUser parkingUser = AppPreferences.instance.getParkingUser();

            if (parkingUser != null && parkingUser.getFavoriteParkingSections() != null) {
                favoriteParkingSections = parkingUser.getFavoriteParkingSections();
            }

            // For each parking, the first favourite section accepted by ParkingMatcher for that
            // parking's name is passed to ParkingSectionConsumer together with the parking.
            for (Parking parking : parkings) {
                favoriteParkingSections.stream()
                        .filter(new ParkingMatcher(parking.getName(), 0))
                        .findFirst()
                        .ifPresent(new ParkingSectionConsumer(parking));
            }

            // Rows are built from a sorted copy; the order of the incoming list is left as it is.
            List<Parking> sortedParkings = parkings.stream()
                    .sorted(new ParkingSortComparator(1))
                    .collect(Collectors.toCollection(new ArrayListSupplier<>()));

            for (Parking parking : sortedParkings) {
                ParkingItemInfoLayout parkingItemInfoLayout = new ParkingItemInfoLayout(this.binding.footerContainer.getContext());
                parkingItemInfoLayout.setTitle(parking.getFavoriteName());

                // Subtitle rules: name and street give "A - B", only a street gives the street,
                // only a name gives the name, and neither gives an empty string.
                String address = parking.getName();
                if (!TextUtils.isEmpty(parking.getName())
                        && !TextUtils.isEmpty(parking.getStreetAddress())) {
                    address = StringFormat.join(parking.getName(), " - ", parking.getStreetAddress());
                } else if (TextUtils.isEmpty(parking.getName())) {
                    if (!TextUtils.isEmpty(parking.getStreetAddress())) {
                        address = parking.getStreetAddress();
                    } else {
                        address = "";
                    }
                }

                parkingItemInfoLayout.setSubTitle(address);

                // Every row gets the same parking icon tinted grey.
                Drawable iconDrawable = ContextCompat.getDrawable(this.activityContext, DrawableResources2.ic_parking_ropid);
                parkingItemInfoLayout.setImage(iconDrawable);
                parkingItemInfoLayout.setImageColor(ContextCompat.getColor(this.activityContext, ColorResources.grey_6_dark));

                parkingItemInfoLayout.setOnLayoutClickListener(new ParkingClickListener(2, this, parking));
                this.binding.footerContainer.addView(parkingItemInfoLayout);
            }
        }
    }

    /**
     * Non-static inner task, so it holds the activity; results are applied only in onPostExecute
     * on the main thread.
     */
    public final class FavoriteParkingTask extends AsyncTask<Void, Void, List<Parking>> {
        public final ArrayList<String> sectionIds;

        public FavoriteParkingTask(ArrayList<String> sectionIds) {
            this.sectionIds = sectionIds;
        }

        @Override
        public final List<Parking> doInBackground(Void... params) {
            // The write lock is held for the whole read and released in finally, including on the
            // early null return when the clock is missing.
            ParkingDatabase.lockForWrite();
            try {
            ParkingDatabase database = ParkingDatabase.getInstance(FavoriteParkingActivity.this.activityContext);

            ServerClock clock = ServerClock.instance;
            if (clock == null) {
                Logger.error("ServerTime not initialized. Call init(context) first.");
                return null;
            }
            // One timestamp is used for every validity query below, so all data comes from the
            // same moment.
            Date now = clock.getNow();

            // Read once before the loop and given to every parking through setHolidays.
            List<String> entrances = database.getParkingNamesSource().getAll();

            List<Parking> parkings = database.getParkingDao().findValidByNames(this.sectionIds, now);
            if (parkings != null && !parkings.isEmpty()) {
                for (Parking parking : parkings) {
                    List<ParkingOpeningHour> openingHours = database.getParkingOpeningHoursSource().getOpeningHours(parking.getId(), now);

                    List<ParkingPriceTariff> tariffs = new ArrayList<>();
                    // A parking without a tariff id gets an empty tariff list rather than null.
                    if (parking.getTariffId() != null) {
                        tariffs = database.getParkingTariffDao().getPriceTariffs(parking.getTariffId(), now);
                    }

                    parking.setOpeningHours(openingHours);
                    parking.setPriceTariffs(tariffs);
                    parking.setHolidays(entrances);
                }
            }

            return parkings;
            } finally {
                ParkingDatabase.unlockForWrite();
            }
        }

        @Override
        public final void onPostExecute(List<Parking> parkings) {
            // A result arriving while the activity is finishing is dropped.
            if (!FavoriteParkingActivity.this.isFinishing()) {
                showParkings(parkings);
            }
        }
    }
}
