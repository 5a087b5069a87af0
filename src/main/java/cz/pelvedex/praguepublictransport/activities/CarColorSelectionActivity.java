/*
 * Shows a set of car colour swatches, highlights the colour passed in the intent and returns the
 * one the user picks. onCreate reads the initial colour, with Integer.MAX_VALUE meaning none, and
 * then binds each swatch view to a colour resource. Each swatch's click listener swaps the
 * selected and previous backgrounds and updates the three selection fields together. The done
 * action returns the chosen colour with RESULT_OK, while back and home return RESULT_CANCELED.
 */
package cz.pelvedex.praguepublictransport.activities;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import java.util.WeakHashMap;

import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.ColorResources;
import unnamed.IdentifierActionListener;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.ParkingViewUtils;
import unnamed.StringRes;
import unnamed.ToolbarScreenBinding;
import unnamed.ViewIds;

/**
 * Lets the user pick a car color and returns it as the activity result.
 */
public class CarColorSelectionActivity extends BaseActivity {

    public static final int UNSELECTED = 0;

    /** Selected car colour resource */
    public int selectedColorRes;

    /** Selected car colour */
    public int selectedColor;

    /** currently selected view */
    public View selectedView;

    /** layout binding. */
    public ToolbarScreenBinding toolbarBinding;

    /**
     * Called by {@link #onCreate(Bundle)} handling edge-to-edge layout.
     */
    @Override
    public final void applyWindowInsets() {
        // Does nothing until the binding is inflated, which onCreate does just before calling
        // this.
        if (toolbarBinding != null) {
            final View c = toolbarBinding.getRoot();
            final IdentifierActionListener insetsListener = new IdentifierActionListener(this, c);
            ViewCompat.setOnApplyWindowInsetsListener(c, insetsListener);
            // Requesting insets right after setting the listener delivers the current insets to it
            // without waiting for a later layout change.
            ViewCompat.requestApplyInsets(c);
        }
    }

    /**
     * Bind car option into the layout.
     *
     * @param view button/layout to be bound
     * @param colorRes resource color id
     * @param selected selected color
     */
    public final void bindColorOption(final View view, final int colorRes, final int selected) {
        // Resolves the resource to an ARGB int, because the selected value it is compared with is
        // a colour int, not a resource id.
        final int color = ContextCompat.getColor(this, colorRes);
        Drawable background = ParkingViewUtils.getCarBackground(this, color, selected == color);

        // If several resources resolve to the same colour, the last view bound becomes
        // selectedView.
        if (selected == color) {
            selectedView = view;
            selectedColorRes = colorRes;
        }

        if (background != null) {
            view.setBackground(background);
        }
        view.setOnClickListener(
                v -> {
                    // Tapping the swatch that is already selected changes nothing.
                    if (view == selectedView) {
                        return;
                    }

                    Drawable backgroundSelected = ParkingViewUtils.getCarBackground(this, color, true);
                    if (backgroundSelected != null) {
                        view.setBackground(backgroundSelected);
                    }
                    // The previous swatch is redrawn as unselected from selectedColorRes, so that
                    // field must always match selectedView.
                    if (selectedView != null) {
                        int previousColor = ContextCompat.getColor(this, selectedColorRes);
                        Drawable backgroundUnselected = ParkingViewUtils.getCarBackground(this, previousColor, false);
                        if (backgroundUnselected != null) {
                            selectedView.setBackground(backgroundUnselected);
                        }
                    }

                    selectedView = view;
                    selectedColorRes = colorRes;
                    // selectedColor is the value the done action returns, and it leaves the
                    // MAX_VALUE sentinel once any swatch is tapped.
                    selectedColor = color;
                }
        );
    }

    @Override
    public final void onBackPressed() {
        // The result is set before back is dispatched, so the caller sees a cancel.
        setResult(RESULT_CANCELED);
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbarBinding = BindingInflater.setContentViewAndBind(this, LayoutRes.activity_car_color_selection);
        applyWindowInsets();

        final Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Integer.MAX_VALUE marks that no initial colour was given; if the value matches no
            // swatch, nothing is highlighted.
            selectedColor = intent.getIntExtra("cz.pelvedex.praguepublictransport.EXTRA_COLOR", Integer.MAX_VALUE);

            toolbarBinding.toolbar.setTitle(StringRes.car_color_selection_title);
            setSupportActionBar(toolbarBinding.toolbar);

            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }

            /* set backgrounds */
            bindColorOption(toolbarBinding.errorView, ColorResources.car_grey_dark, selectedColor);
            // Like the swatch above, each one is highlighted only when its resolved colour equals
            // the incoming selectedColor.
            bindColorOption(toolbarBinding.listView, ColorResources.car_grey_light, selectedColor);
            bindColorOption(toolbarBinding.summaryView, ColorResources.car_white, selectedColor);
            bindColorOption(toolbarBinding.footerPanel, ColorResources.car_brown, selectedColor);
            bindColorOption(toolbarBinding.leftPanel, ColorResources.car_beige, selectedColor);
            bindColorOption(toolbarBinding.contentView, ColorResources.car_yellow, selectedColor);
            bindColorOption(toolbarBinding.progressView, ColorResources.car_green_dark, selectedColor);
            bindColorOption(toolbarBinding.emptyView, ColorResources.car_green, selectedColor);
            bindColorOption(toolbarBinding.actionButton, ColorResources.car_orange_light, selectedColor);
            bindColorOption(toolbarBinding.infoView, ColorResources.car_red, selectedColor);
            bindColorOption(toolbarBinding.closeButton, ColorResources.car_pink, selectedColor);
            bindColorOption(toolbarBinding.bottomBar, ColorResources.car_orange_dark, selectedColor);
            bindColorOption(toolbarBinding.rightPanel, ColorResources.car_blue_dark, selectedColor);
            bindColorOption(toolbarBinding.backButton, ColorResources.car_purple, selectedColor);
            bindColorOption(toolbarBinding.headerPanel, ColorResources.car_blue_light, selectedColor);
        }
        else {
            // Without extras there is no colour to preselect, so the screen closes.
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_single_action, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);

        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
        }
        else if (item.getItemId() == ViewIds.action) {

            // With no colour chosen, a toast asks for one and the screen stays open. Example:
            // launched with an unmatched colour and done pressed without a tap, this branch shows
            // the toast.
            if (selectedColor != Integer.MAX_VALUE) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_SELECTED_COLOR", selectedColor);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
            else {
                Toast.makeText(this, StringRes.car_color_setelection_error, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        final MenuItem item = menu.findItem(ViewIds.action);
        if (item != null) {
            // The title is set on every prepare, so the single action item always reads as done.
            item.setTitle(getString(StringRes.parking_action_done));
        }

        return super.onPrepareOptionsMenu(menu);
    }
}
