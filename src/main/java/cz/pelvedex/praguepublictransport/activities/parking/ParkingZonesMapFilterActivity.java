/*
 * Edits the parking zones map filter: three category switches (RES, MIX, VIS) and two range
 * sliders, one for price and one for hours. onCreate copies the stored filter into a working copy
 * and binds the switches at once. The sliders stay disabled until a background task reads their
 * bounds from the local database, while a network request fills in the per-category info buttons.
 * Each change writes the working copy to AppPreferences straight away, and the back press only
 * reports whether it now differs from the snapshot taken at start. Slider callbacks enter through
 * public static forwarders, and label placement is posted to a Handler to run later.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.slider.RangeSlider;

import cz.pelvedex.praguepublictransport.R;
import cz.pelvedex.praguepublictransport.api.ParkingApi;
import cz.pelvedex.praguepublictransport.database.ParkingZonesDatabase;
import cz.pelvedex.praguepublictransport.models.ParkingZonesFilter;
import cz.pelvedex.praguepublictransport.models.ParkingZonesFilterOptions;
import cz.pelvedex.praguepublictransport.models.parking.BaseParkingResponse;
import cz.pelvedex.praguepublictransport.models.parking.ParkingZonesInformation;
import cz.pelvedex.praguepublictransport.view.RopidCheckBoxView;

import unnamed.ParkingZonesMapFilterBinding;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;

import unnamed.HoursSliderListener;
import unnamed.PriceSliderListener;

import unnamed.ParkingResponseCallback;

import retrofit2.Call;
import retrofit2.Retrofit;

import unnamed.DisplayUtils;
import unnamed.AppPreferences;
import unnamed.AppUtilsKt;

public class ParkingZonesMapFilterActivity extends BaseActivity {

    /**
     * Snapshot of the stored filter taken in onCreate; onBackPressed compares the working copy
     * against it.
     */
    private ParkingZonesFilter savedFilter;
    /**
     * Working copy that the switch and slider handlers change; it is saved to preferences after
     * every change.
     */
    private ParkingZonesFilter filter;

    private ParkingZonesMapFilterBinding binding;
    /**
     * Defers label positioning to a later main-thread message, so the widths read by
     * positionLabels reflect the label text set just before.
     */
    private Handler handler;
    /**
     * The zone information request in flight, kept so that cancelRequest can abort it before a new
     * one starts.
     */
    private Call<BaseParkingResponse<ParkingZonesInformation>> call;

    public static Intent createIntent(Context context) {
        return new Intent(context, ParkingZonesMapFilterActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Changes are already persisted as they happen, so only the result code depends on the
        // outcome: RESULT_OK when the filter changed, RESULT_CANCELED when the user returned to
        // the saved state.
        if (filter.differsFrom(savedFilter)) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_parking_zones_map_filter);
        handler = new Handler();

        binding.toolbar.setTitle(getString(R.string.parking_zones_map_filter_title));
        setSupportActionBar(binding.toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }

        binding.infoText.setMovementMethod(LinkMovementMethod.getInstance());

        // The snapshot must be read before the copy and the view binding, which both depend on it.
        savedFilter = AppPreferences.getInstance().getParkingZonesFilter();
        filter = new ParkingZonesFilter(savedFilter);

        // Binding uses the snapshot; the sliders are left disabled here and are only enabled by
        // bindFilterOptions once their bounds are known.
        bindFilterToViews(savedFilter);
        // Runs the database read off the main thread; its result arrives in onPostExecute.
        new FilterOptionsLoader().execute();
        loadZonesInformation();
    }

    /**
     * Starts the zone information request after cancelling any earlier one, so only the latest
     * response binds the info buttons.
     */
    private void loadZonesInformation() {
        cancelRequest();
        Retrofit client = ParkingApi.getInstance().getRetrofit(this);
        ParkingApi.ParkingSectionApi api = client.create(ParkingApi.ParkingSectionApi.class);
        call = api.getParkingZonesInformation();
        call.enqueue(new ParkingResponseCallback<BaseParkingResponse<ParkingZonesInformation>>(client) {
            @Override
            public void onResult(BaseParkingResponse<ParkingZonesInformation> response, boolean fromCache) {
            }

            @Override
            public void onSuccess(BaseParkingResponse<ParkingZonesInformation> response) {
                // The response can arrive after the activity has started closing, so views are
                // only touched while it is still active.
                if (!isFinishing()) {
                    bindZonesInformation(response.getData());
                }
            }
        });
    }

    /**
     * A null payload hides all three info buttons instead of leaving stale or empty ones.
     */
    private void bindZonesInformation(ParkingZonesInformation zonesInformation) {
        if (zonesInformation != null) {
            bindZoneCategory(binding.resCheckBox, getString(R.string.parking_zones_map_filter_category_res_title), zonesInformation.getBlueZone());
            bindZoneCategory(binding.mixCheckBox, getString(R.string.parking_zones_map_filter_category_mix_title), zonesInformation.getPurpleZone());
            bindZoneCategory(binding.visCheckBox, getString(R.string.parking_zones_map_filter_category_vis_title), zonesInformation.getOrangeZone());
        } else {
            binding.resCheckBox.setInfoVisible(false);
            binding.mixCheckBox.setInfoVisible(false);
            binding.visCheckBox.setInfoVisible(false);
        }
    }

    private void bindZoneCategory(RopidCheckBoxView checkBoxView, final String title, String infoText) {

        // TextUtils.isEmpty is true for both null and "", so a category without text gets no info
        // button.
        if (TextUtils.isEmpty(infoText)) {
            checkBoxView.setInfoVisible(false);
        } else {
            checkBoxView.setInfoVisible(true);
            // The lambda captures the title and text, so each button opens its own category's
            // dialog.
            checkBoxView.setOnInfoClickListener(infoView -> showZoneInfo(title, infoText, infoView));
        }
    }

    private void bindFilterToViews(final ParkingZonesFilter filter) {
        // Categories are matched by the exact codes "RES", "MIX" and "VIS", which are also the
        // codes updateCategory adds and removes.
        List<String> categories = filter.getCategories();

        ColorStateList thumbTintList = ContextCompat.getColorStateList(this, R.color.range_slider_thumb_color);
        ColorStateList thumbHaloTintList = ContextCompat.getColorStateList(this, R.color.range_slider_thumb_halo_color);
        ColorStateList trackActiveTintList = ContextCompat.getColorStateList(this, R.color.range_slider_track_active_color);
        ColorStateList trackInactiveTintList = ContextCompat.getColorStateList(this, R.color.range_slider_track_inactive_color);

        binding.resCheckBox.setChecked(categories.contains("RES"));
        binding.resCheckBox.setOnLayoutClickListener(this::onResLayoutClick);
        binding.resCheckBox.setOnCheckBoxClickListener(this::onResCheckBoxClick);

        binding.mixCheckBox.setChecked(categories.contains("MIX"));
        binding.mixCheckBox.setOnLayoutClickListener(this::onMixLayoutClick);
        binding.mixCheckBox.setOnCheckBoxClickListener(this::onMixCheckBoxClick);

        binding.visCheckBox.setChecked(categories.contains("VIS"));
        binding.visCheckBox.setOnLayoutClickListener(this::onVisLayoutClick);
        binding.visCheckBox.setOnCheckBoxClickListener(this::onVisCheckBoxClick);

        // Both sliders are disabled until FilterOptionsLoader supplies real bounds, which prevents
        // dragging over a placeholder range.
        binding.priceSlider.setEnabled(false);
        binding.hoursSlider.setEnabled(false);

        binding.priceSlider.setHaloRadiusResource(R.dimen.padding_big);
        binding.hoursSlider.setHaloRadiusResource(R.dimen.padding_big);

        // Each colour list is applied only if it resolved to non-null, so a missing resource
        // leaves the slider's default colours in place.
        if (thumbTintList != null) {
            binding.priceSlider.setThumbTintList(thumbTintList);
            binding.hoursSlider.setThumbTintList(thumbTintList);
        }
        if (thumbHaloTintList != null) {
            binding.priceSlider.setHaloTintList(thumbHaloTintList);
            binding.hoursSlider.setHaloTintList(thumbHaloTintList);
        }
        if (trackActiveTintList != null) {
            binding.priceSlider.setTrackActiveTintList(trackActiveTintList);
            binding.hoursSlider.setTrackActiveTintList(trackActiveTintList);
        }
        if (trackInactiveTintList != null) {
            binding.priceSlider.setTrackInactiveTintList(trackInactiveTintList);
            binding.hoursSlider.setTrackInactiveTintList(trackInactiveTintList);
        }
    }

    private void onResLayoutClick(View v) {
        // A tap anywhere on the row goes to the view's clickCheckBox, not straight to
        // updateCategory.
        binding.resCheckBox.clickCheckBox();
    }

    private void onResCheckBoxClick(View v) {
        // The clicked view is cast to SwitchCompat and read after it has toggled, so isChecked is
        // the new state.
        updateCategory("RES", ((SwitchCompat) v).isChecked());
    }

    private void onMixLayoutClick(View v) {
        binding.mixCheckBox.clickCheckBox();
    }

    private void onMixCheckBoxClick(View v) {
        updateCategory("MIX", ((SwitchCompat) v).isChecked());
    }

    private void onVisLayoutClick(View v) {
        binding.visCheckBox.clickCheckBox();
    }

    private void onVisCheckBoxClick(View v) {
        updateCategory("VIS", ((SwitchCompat) v).isChecked());
    }

    private void onPriceSliderChanged(final float maxVal, final String unlimitedValue,
                                      final float margin, RangeSlider slider, float value,
                                      boolean fromUser) {
        // Programmatic changes such as setValues in bindFilterOptions arrive with fromUser false
        // and are ignored here, so they neither save nor relabel.
        if (fromUser) {
            List<Float> values = slider.getValues();
            binding.priceMinLabel.setText(priceLabel(values.get(0), maxVal, unlimitedValue));
            binding.priceMaxLabel.setText(priceLabel(values.get(1), maxVal, unlimitedValue));

            filter.setMinPrice(values.get(0));
            // The top slider step means no upper limit. For example, with a database maximum of 49
            // the slider ends at 50; dragging to 50 stores Float.MAX_VALUE and the label shows the
            // unlimited text.
            filter.setMaxPrice(values.get(1) == maxVal ? Float.MAX_VALUE : values.get(1));
            // Saving on every drag step keeps preferences current without a separate save when
            // leaving.
            AppPreferences.getInstance().saveParkingZonesFilter(filter);

            // Positioning is posted so that it runs after the new label texts have been measured.
            handler.post(() -> layoutPriceLabels(slider, values, margin));
        }
    }

    /**
     * Static entry point that lets code outside this class reach the private price handler on a
     * given activity instance.
     */
    public static void forwardPriceSliderChange(ParkingZonesMapFilterActivity activity,
                                                float maxVal, String unlimitedValue,
                                                float margin, RangeSlider slider, float value,
                                                boolean fromUser) {
        activity.onPriceSliderChanged(maxVal, unlimitedValue, margin, slider, value, fromUser);
    }

    private void onHoursSliderChanged(final float maxVal, final String unlimitedValue,
                                      final float margin, RangeSlider slider, float value,
                                      boolean fromUser) {
        if (fromUser) {
            List<Float> values = slider.getValues();
            binding.hoursMinLabel.setText(hoursLabel(values.get(0), maxVal, unlimitedValue));
            binding.hoursMaxLabel.setText(hoursLabel(values.get(1), maxVal, unlimitedValue));

            filter.setMinHours(values.get(0));
            // Same sentinel as for price: the top hours step is stored as Float.MAX_VALUE.
            filter.setMaxHours(values.get(1) == maxVal ? Float.MAX_VALUE : values.get(1));
            AppPreferences.getInstance().saveParkingZonesFilter(filter);

            handler.post(() -> layoutHoursLabels(slider, values, margin));
        }
    }

    /**
     * Static entry point for the private hours handler, mirroring forwardPriceSliderChange.
     */
    public static void forwardHoursSliderChange(ParkingZonesMapFilterActivity activity,
                                                float maxVal, String unlimitedValue,
                                                float margin, RangeSlider slider, float value,
                                                boolean fromUser) {
        activity.onHoursSliderChanged(maxVal, unlimitedValue, margin, slider, value, fromUser);
    }

    private void layoutAllLabels(List<Float> priceValues, float margin, List<Float> hoursValues) {
        // The call is posted, so the activity may already be finishing by the time it runs; the
        // guard skips the view work in that case.
        if (!isFinishing()) {
            positionLabels(binding.priceSlider, binding.priceMinLabel, binding.priceMaxLabel, priceValues.get(0), priceValues.get(1), margin);
            positionLabels(binding.hoursSlider, binding.hoursMinLabel, binding.hoursMaxLabel, hoursValues.get(0), hoursValues.get(1), margin);
        }
    }

    private String formatPriceLabel(final float maxVal, final String unlimitedValue, float value) {
        // Used as the slider's own label formatter. "%.0f" rounds to a whole number, so 12.6 reads
        // as 13, and the top value shows the unlimited text instead.
        return (value != maxVal) ? getString(R.string.parking_price_hint, String.format(Locale.getDefault(), "%.0f", value)) : unlimitedValue;
    }

    private void layoutPriceLabels(RangeSlider slider, List<Float> values, float margin) {
        if (!isFinishing()) {
            positionLabels(slider, binding.priceMinLabel, binding.priceMaxLabel, values.get(0), values.get(1), margin);
        }
    }

    private String priceLabel(float value, float maxVal, String unlimitedValue) {
        return (value != maxVal) ? getString(R.string.parking_price_hint, String.format(Locale.getDefault(), "%.0f", value)) : unlimitedValue;
    }

    private void layoutHoursLabels(RangeSlider slider, List<Float> values, float margin) {
        if (!isFinishing()) {
            positionLabels(slider, binding.hoursMinLabel, binding.hoursMaxLabel, values.get(0), values.get(1), margin);
        }
    }

    private String hoursLabel(float value, float maxVal, String unlimitedValue) {
        // Math.round on a float gives an int, so 2.5 hours becomes 3 in the string argument.
        return (value != maxVal) ? getString(R.string.product_hours_remaining, Math.round(value)) : unlimitedValue;
    }

    // Places the labels under the slider thumbs, pushing them apart when they overlap
    // and keeping them inside the screen edges.
    private void positionLabels(RangeSlider slider, TextView labelLeft, TextView labelRight,
                                float valueLeft, float valueRight, float margin) {
        // Converts slider values to screen X. For example, with range 0..50, value 10, track width
        // 400, slider X 0, side padding 20 and a label 60 wide: left = 0.2 * 400 + 20 - 30 = 70,
        // so the label's centre sits over the thumb.
        float totalRange = slider.getValueTo() - slider.getValueFrom();
        float leftPos = valueLeft - slider.getValueFrom();

        float left = (leftPos / totalRange) * slider.getTrackWidth() + (slider.getX() + slider.getTrackSidePadding() - labelLeft.getWidth() / 2.0f);
        // Equivalent to (valueRight - from) / range, written relative to valueTo; a thumb at the
        // top value lands at the full track width.
        float right = (1.0f - ((slider.getValueTo() - valueRight) / totalRange)) * slider.getTrackWidth() + (slider.getX() + slider.getTrackSidePadding() - labelRight.getWidth() / 2.0f);

        labelLeft.setX(left);
        // Reads back the applied position, so the overlap is computed from the view's actual X.
        left = labelLeft.getX();

        float marginPx = getResources().getDimensionPixelSize(R.dimen.margin_vert_small);
        // Positive when the left label's right edge plus the gap passes the right label's start.
        // With left 70, width 60, right 110 and a gap of 8, the overlap is 28.
        float overlap = (left + labelLeft.getWidth() - right) + marginPx;

        if (overlap <= 0) {
            labelRight.setX(right);
        } else {
            // Splits the overlap: in the example the left label moves to 56 and the right label to
            // 56 + 60 + 8 = 124.
            labelLeft.setX(left - (overlap / 2));
            labelRight.setX(labelLeft.getX() + labelLeft.getWidth() + marginPx);
        }

        int screenWidth = DisplayUtils.getScreenSize(this)[0];
        boolean outsideLeft = labelLeft.getX() < margin;
        boolean outsideRight = (labelRight.getX() + labelRight.getWidth() > screenWidth - margin);

        // After clamping to the left edge, the right label is pushed right again if the pair would
        // now overlap.
        if (outsideLeft) {
            labelLeft.setX(margin);
            if ((labelLeft.getX() + labelLeft.getWidth() - labelRight.getX() + marginPx) > 0) {
                labelRight.setX(labelLeft.getX() + labelLeft.getWidth() + marginPx);
            }
        }

        // The right edge clamp runs last, so when both edges are crossed its position wins and the
        // left label is pushed back.
        if (outsideRight) {
            labelRight.setX(screenWidth - labelRight.getWidth() - margin);
            if ((labelLeft.getX() + labelLeft.getWidth() - labelRight.getX() + marginPx) > 0) {
                labelLeft.setX(labelRight.getX() - labelLeft.getWidth() - marginPx);
            }
        }

    }

    /**
     * Persists immediately; the back press does no save of its own and only compares against the
     * snapshot.
     */
    private void updateCategory(final String category, boolean isSelected) {
        if (isSelected) {
            filter.addCategory(category);
        } else {
            filter.removeCategory(category);
        }

        AppPreferences.getInstance().saveParkingZonesFilter(filter);
    }

    private void showZoneInfo(String title, String fullInfo, View view) {
        // Zone text is treated as HTML and converted with fromHtmlCompat before it is shown in the
        // dialog.
        showAlertDialog(title, AppUtilsKt.fromHtmlCompat(fullInfo), -1);
    }

    private void cancelRequest() {
        // Before the first request call is still null, so this does nothing.
        if (call != null) {
            call.cancel();
        }
    }

    private class FilterOptionsLoader extends AsyncTask<Void, Void, ParkingZonesFilterOptions> {
        @Override
        protected ParkingZonesFilterOptions doInBackground(Void... voids) {
            // The database lock is held across both the open and the query, and is released before
            // the result is returned.
            ParkingZonesDatabase.lockDatabase();

            ParkingZonesFilterOptions result;
            ParkingZonesDatabase db = ParkingZonesDatabase.openDatabase(ParkingZonesMapFilterActivity.this);

            if (db != null) {
                result = db.getParkingZoneDao().getFilterOptions();
            } else {
                // If the database cannot be opened, default options are used, so onPostExecute
                // still enables the sliders.
                result = new ParkingZonesFilterOptions();
            }

            ParkingZonesDatabase.unlockDatabase();
            return result;
        }

        @Override
        protected void onPostExecute(final ParkingZonesFilterOptions filterOptions) {
            super.onPostExecute(filterOptions);

            // The task can finish after the activity has started closing; in that case the views
            // are not bound.
            if (!isFinishing()) {
                bindFilterOptions(filterOptions, filter);
            }
        }
    }

    private void bindFilterOptions(ParkingZonesFilterOptions options, final ParkingZonesFilter filter) {
        final String unlimitedValue = getString(R.string.parking_zones_map_filter_unlimited_value);

        // The getMaxLon value plus one becomes the price slider's top, which leaves a final step
        // reserved for "unlimited". For example, 40 gives a 0..41 slider. A value of
        // Float.MAX_VALUE is passed through unchanged.
        final float maxPrice = (options.getMaxLon() != Float.MAX_VALUE ? options.getMaxLon() + 1.0f : Float.MAX_VALUE);
        // The hours top is derived the same way from getMaxLat.
        final float maxHours = (options.getMaxLat() != Float.MAX_VALUE ? options.getMaxLat() + 1.0f : Float.MAX_VALUE);
        // The same margin is used by positionLabels as the minimum distance from the screen edges.
        final float margin = getResources().getDimension(R.dimen.padding_medium);

        binding.priceSlider.setValueFrom(0);
        binding.priceSlider.setValueTo(maxPrice);
        binding.priceSlider.setLabelFormatter(value -> formatPriceLabel(maxPrice, unlimitedValue, value));
        // The range is set before the values, so that the stored values are checked against the
        // new bounds. The listener is added only afterwards, so this initial set does not reach
        // the handler.
        binding.priceSlider.setValues(Arrays.asList(filter.getMinPrice(), effectiveLimit(filter.getMaxPrice(), maxPrice)));
        binding.priceSlider.addOnChangeListener(new PriceSliderListener(this, maxPrice, unlimitedValue, margin));
        binding.priceSlider.setEnabled(true);

        List<Float> priceValues = binding.priceSlider.getValues();

        // Initial labels use the values read back from the slider, as the drag handlers do.
        binding.priceMinLabel.setText(priceLabel(priceValues.get(0), maxPrice, unlimitedValue));
        binding.priceMaxLabel.setText(priceLabel(priceValues.get(1), maxPrice, unlimitedValue));

        binding.hoursSlider.setValueFrom(0);
        binding.hoursSlider.setValueTo(maxHours);
        binding.hoursSlider.setValues(Arrays.asList(filter.getMinHours(), effectiveLimit(filter.getMaxHours(), maxHours)));
        binding.hoursSlider.addOnChangeListener(new HoursSliderListener(this, maxHours, unlimitedValue, margin));
        binding.hoursSlider.setEnabled(true);

        List<Float> hoursValues = binding.hoursSlider.getValues();

        binding.hoursMinLabel.setText(hoursLabel(hoursValues.get(0), maxHours, unlimitedValue));
        binding.hoursMaxLabel.setText(hoursLabel(hoursValues.get(1), maxHours, unlimitedValue));

        // Both label pairs are placed in one posted call, after the texts set above have been
        // measured.
        handler.post(() -> layoutAllLabels(priceValues, margin, hoursValues));
    }

    // Clamps a stored upper limit to the slider range; an unset limit maps to the slider maximum.
    private float effectiveLimit(float filterLimit, float maxLimit) {
        // With maxLimit 41, an unset limit (Float.MAX_VALUE) is greater than 41 and becomes 41,
        // the unlimited step; a stored 20 stays 20. If maxLimit is Float.MAX_VALUE as well, the
        // result is Float.MAX_VALUE.
        if (filterLimit > maxLimit) {
            return (maxLimit == Float.MAX_VALUE) ? Float.MAX_VALUE : maxLimit;
        }
        return (filterLimit == Float.MAX_VALUE) ? maxLimit : filterLimit;
    }
}
