/*
 * Shows the stored account billing details for editing: onCreate reads them from AppPreferences
 * into eight text fields and sets a switch that shows or hides the company-info section. Saving,
 * root clicks and switch changes are handed to listener objects built with this activity. Those
 * objects can use the public binding and billingDetails fields, plus the static helpers that
 * convert between field text and stored strings. Touches that land outside the focused field hide
 * the keyboard. An empty-field error dialog uses id 701, and closing it either way toggles the
 * keyboard again.
 */
package cz.pelvedex.praguepublictransport.activities.passes;

import androidx.core.view.ViewCompat;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;

import cz.pelvedex.praguepublictransport.models.AccountBillingDetails;

import unnamed.ActionClickListener2;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.BindingInflater;
import unnamed.BottomMarginInsetsListener;
import unnamed.BottomInsetPaddingListener;
import unnamed.CompanyInfoToggleListener;
import unnamed.ActivityBillingDetailsBinding;
import unnamed.DialogResultListener;
import unnamed.FieldFocusListener;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.NavigationClickListener2;
import unnamed.StringRes;
import unnamed.DialogCancelListener;
import unnamed.ViewAndLocationListener;

public class BillingDetailsActivity extends BaseActivity implements DialogResultListener, DialogCancelListener {
    public static final int NO_VALUE = 0;
    /**
     * Returned by readTrimmedText when a field has no Editable at all.
     */
    private static final String DEFAULT_VALUE = "";

    /**
     * Null until onCreate inflates the layout, so applyWindowInsets does nothing if called
     * earlier.
     */
    public ActivityBillingDetailsBinding binding;
    /**
     * Loaded once in onCreate from AppPreferences and used to fill the fields and the switch.
     */
    public AccountBillingDetails billingDetails;

    @Override
    public final void applyWindowInsets() {
        if (binding != null) {
            View rootLayout = binding.rootLayout;
            View divider = binding.divider;
            View scrollView = binding.scrollView;
            View progressContainer = binding.progressContainer;

            // The root listener is given the divider view, so insets applied to the root also
            // reach the divider.
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new ViewAndLocationListener(divider));

            if (scrollView != null) {
                // The layout's own bottom padding is read before any insets arrive and is passed
                // to the listener as its base value.
                int paddingBottom = scrollView.getPaddingBottom();
                ViewCompat.setOnApplyWindowInsetsListener(scrollView, new BottomInsetPaddingListener(paddingBottom));
            }

            // Only MarginLayoutParams carry a bottomMargin; with any other params type the
            // progress container gets no listener.
            if (progressContainer != null && progressContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                int bottomMargin = ((ViewGroup.MarginLayoutParams) progressContainer.getLayoutParams()).bottomMargin;
                ViewCompat.setOnApplyWindowInsetsListener(progressContainer, new BottomMarginInsetsListener(bottomMargin));
            }

            // Requesting insets makes the new listeners run now instead of waiting for the next
            // insets change.
            ViewCompat.requestApplyInsets(rootLayout);
            if (scrollView != null) {
                ViewCompat.requestApplyInsets(scrollView);
            }

            if (progressContainer != null) {
                ViewCompat.requestApplyInsets(progressContainer);
            }
        }
    }

    @Override
    public final void onPositiveButtonClicked(int resultId) {
        // Only 701 is handled, which is the id showEmptyFieldError passes; toggleSoftInput shows
        // the keyboard if it is hidden and hides it if it is shown.
        switch(resultId) {
            case 701:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                break;
        }
    }

    @Override
    public final void onCancelled(int id) {
        // Cancelling the 701 dialog toggles the keyboard just like confirming it, so both ways of
        // closing it behave alike.
        if (id == 701) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_UP with a focused view gets special handling; every other event is passed
        // straight to super.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View view = getCurrentFocus();
            if (view != null) {
                // The event is dispatched first so that any focus change the touch causes can be
                // seen in getCurrentFocus.
                boolean ret = super.dispatchTouchEvent(event);
                View newView = getCurrentFocus();
                // If the touch removed focus entirely, the old view stands in, so the check below
                // treats focus as unchanged.
                if (newView == null) {
                    newView = view;
                }

                if (newView.equals(view)) {
                    Rect rect = new Rect();
                    int[] coordinates = new int[2];
                    view.getLocationOnScreen(coordinates);
                    // Example: a view at screen (40, 300) that is 200x50 gives the rect 40..240 by
                    // 300..350, so a touch at (100, 320) keeps the keyboard open.
                    rect.set(coordinates[0], coordinates[1], coordinates[0] + view.getWidth(), coordinates[1] + view.getHeight());
                    // getRawX/getRawY are screen coordinates, which matches the
                    // getLocationOnScreen bounds.
                    if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        return ret;
                    }
                } else if (newView instanceof EditText) {
                    // Moving focus to another EditText keeps the keyboard open for that field.
                    return ret;
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The keyboard is hidden using the window token of the view that was focused
                    // before the touch.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // This is the old view when focus stayed or was lost, or the newly focused view
                // when it is not an EditText.
                newView.clearFocus();
                return ret;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public static String readTrimmedText(AppCompatEditText field) {
        Editable editable = field.getText();
        // Surrounding whitespace is dropped, so a field holding " " yields "".
        return (editable != null) ? editable.toString().trim() : DEFAULT_VALUE;
    }

    public static String textOrBlank(String value) {
        // Null or "" becomes a single space; readTrimmedText later trims it back to "".
        return TextUtils.isEmpty(value) ? " " : value;
    }

    public final void showEmptyFieldError() {
        // Id 701 ties this dialog to the keyboard handling in onPositiveButtonClicked and
        // onCancelled.
        showAlertDialog(getString(StringRes.dialog_error),
                getString(StringRes.billing_details_empty_field_error), 701);
    }


    /**
     * Activity's lifecycle method onCreate()
     *
     * @param savedInstanceState Saved instance state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind content view
        binding = BindingInflater.setContentViewAndBind(this, LayoutRes.activity_billing_details);

        // This runs after binding is assigned; before that the null check would skip it.
        applyWindowInsets();

        // Set toolbar title
        binding.toolbar.setTitle(StringRes.billing_details_activity_title);
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Handle keyboard focus
        FieldFocusListener focusListener = new FieldFocusListener();
        binding.zipField.setOnFocusChangeListener(focusListener);
        binding.addressField.setOnFocusChangeListener(focusListener);
        binding.phoneField.setOnFocusChangeListener(focusListener);
        binding.passwordField.setOnFocusChangeListener(focusListener);
        binding.cityField.setOnFocusChangeListener(focusListener);
        binding.emailField.setOnFocusChangeListener(focusListener);
        binding.nameField.setOnFocusChangeListener(focusListener);
        binding.nicknameField.setOnFocusChangeListener(focusListener);

        // Fill fields with values
        billingDetails = AppPreferences.instance.getAccountBillingDetails();
        // The switch and the section's visibility come from the same flag; when it is false the
        // section is GONE and takes no space.
        binding.switchToggle.setChecked(billingDetails.useCompanyInfo());
        binding.contentLayout.setVisibility((billingDetails.useCompanyInfo()) ? View.VISIBLE : View.GONE);
        binding.zipField.setText(textOrBlank(billingDetails.getUserName()));
        binding.addressField.setText(textOrBlank(billingDetails.getStreet()));
        binding.phoneField.setText(textOrBlank(billingDetails.getHouseNumber()));
        binding.passwordField.setText(textOrBlank(billingDetails.getCity()));
        binding.cityField.setText(textOrBlank(billingDetails.getZipCode()));
        binding.emailField.setText(textOrBlank(billingDetails.getCounty()));
        binding.nameField.setText(textOrBlank(billingDetails.getIc()));
        binding.nicknameField.setText(textOrBlank(billingDetails.getDic()));

        // The root click and the save button use listeners built with codes 2 and 1 and this
        // activity.
        binding.rootLayout.setOnClickListener(new NavigationClickListener2(2, this));
        binding.switchToggle.setOnCheckedChangeListener(new CompanyInfoToggleListener(this));
        binding.saveButton.setOnClickListener(new ActionClickListener2(1, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the (empty) menu show, which keeps the toolbar's up button working
        // through onOptionsItemSelected.
        getMenuInflater().inflate(MenuRes.menu_empty, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Up finishes the screen, and the item is still passed on to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
