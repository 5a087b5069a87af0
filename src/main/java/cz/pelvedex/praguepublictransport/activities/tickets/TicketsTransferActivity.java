/*
 * Shows one ticket product as a card and lets the user send that ticket to an email address, using
 * the ticket tid and product passed in the launching intent's extras. If either extra is missing,
 * only an error dialog is shown, and its positive button finishes the screen. Otherwise the email
 * field is recolored on each edit, recently used recipients from the saved account settings are
 * listed, and click listeners are attached to the button and card. TransferTask stores a ticket in
 * the background, then moves its recipient to the front of the recent list, dismisses the progress
 * dialog held in transferDialog and adds a user picker fragment.
 */
package cz.pelvedex.praguepublictransport.activities.tickets;

import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.Product;
import cz.pelvedex.praguepublictransport.models.Ticket;

import java.util.ArrayList;
import java.util.WeakHashMap;

import unnamed.DialogFragmentHolder;
import unnamed.LayoutRes;
import unnamed.DrawableResources2;
import unnamed.MenuRes;
import unnamed.DialogResultListener;
import unnamed.TicketsManager;
import unnamed.ListScreenBinding;
import unnamed.ColorResources;
import unnamed.FilterInsetsListener;
import unnamed.TicketTransferClickListener;
import unnamed.TicketUtils;
import unnamed.TicketsTransferEditorActionListener;
import unnamed.EmailValidator;
import unnamed.TransferClickListener;
import unnamed.InsetsPaddingListener2;
import unnamed.StringRes;
import unnamed.InsetsBottomListener;
import unnamed.AppUtils;
import unnamed.TransferUsersAdapter;
import unnamed.DimenIds;
import unnamed.UserPickerFragment;
import unnamed.AppPreferences;
import unnamed.BindingInflater;
import unnamed.AppLogger;
import unnamed.HeaderedListAdapter;
import unnamed.BaseActivity;
import unnamed.ItemListener;

public class TicketsTransferActivity extends BaseActivity implements DialogResultListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Marks a missing ticket tid; onCreate treats this value as invalid and shows the error
     * dialog.
     */
    public static final int DEFAULT_ID = -1;

    /**
     * Action code passed to showDialog and matched again in onPositiveButtonClicked, so pressing
     * the error dialog's button closes the screen.
     */
    private static final int TICKET_TRANSFER_INVALID_TID_ACTION = 714;

    /**
     * Set in onCreate from the fragment manager by tag and read by TransferTask when it finishes;
     * stays null when no fragment is registered under that tag.
     */
    public DialogFragmentHolder transferDialog;

    /**
     * Self-reference used by the anonymous watchers and by TransferTask, which reaches the binding
     * and fragment manager through it.
     */
    public TicketsTransferActivity activity;

    public int ticketTid;

    public ListScreenBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before applyWindowInsets runs, because that method does nothing
        // while binding is null.
        this.binding = BindingInflater.setContentViewAndBind(this, LayoutRes.activity_tickets_transfer);

        activity = this;

        applyWindowInsets();

        binding.toolbar.setTitle(StringRes.tickets_transfer_title);
        setSupportActionBar(binding.toolbar);

        // The card stays hidden unless both intent extras turn out to be present.
        binding.itemBinding.cardLayout.setVisibility(View.GONE);

        // The refresh layout is used only as a progress indicator: swiping is disabled here and
        // TransferTask clears its spinner when done.
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setEnabled(false);
        binding.refreshLayout.setColorSchemeResources(AppUtils.getBrandColors());
        binding.refreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(DimenIds.swipe_refresh_layout_height));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Starts from the invalid marker so an intent without extras falls into the error branch
        // below.
        ticketTid = DEFAULT_ID;
        Product product = null;
        if (getIntent().getExtras() != null) {
            ticketTid = getIntent().getExtras().getInt("cz.pelvedex.praguepublictransport.EXTRA_TICKET_TID", DEFAULT_ID);
            product = getIntent().getExtras().getParcelable("cz.pelvedex.praguepublictransport.EXTRA_PRODUCT");
        }

        // Black text means the current input passes EmailValidator, red means it does not; this
        // runs on every edit, including clearing the field.
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(EmailValidator.isValid(s.toString())){
                    binding.editText.setTextColor(ContextCompat.getColor(activity, ColorResources.colorAppBlack));
                }
                else{
                    binding.editText.setTextColor(ContextCompat.getColor(activity, ColorResources.colorAppRed));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // Both the tid and the product are required; either being absent shows the error dialog
        // instead of building the card.
        if (ticketTid != DEFAULT_ID && product != null) {
            binding.itemBinding.cardLayout.setVisibility(View.VISIBLE);
            // Holds the product's id, not ticketTid; this id is what the favorite check and both
            // click listeners receive.
            final int tid = product.getId();
            final float duration = TicketUtils.getProductDurationMinutes(product);
            final int productTypeIcon = TicketUtils.getPassTypeIcon(product.getType());
            final int productTypeName = TicketUtils.getPassTypeName(product.getType());
            final String durationValue = TicketUtils.formatDurationValue(duration, product.getDurationType());
            final String durationUnits = TicketUtils.formatDurationText(activity, product.getDurationType(), duration);

            // The price is shown with two decimals, for example 32.0 becomes "32.00" if
            // TicketUtils formats as its name says.
            binding.itemBinding.priceText.setText(TicketUtils.formatDoubleTwoDecimals(product.getPrice()));

            if (TicketUtils.isPragueOnlyProduct(product)) {
                binding.itemBinding.pragueBadge.setVisibility(View.VISIBLE);
            } else {
                binding.itemBinding.pragueBadge.setVisibility(View.GONE);
            }

            binding.itemBinding.zoneCodeText.setText(TicketUtils.getProductZoneCode(activity, product));
            binding.itemBinding.zoneLabelText.setText(TicketUtils.getProductZoneLabel(activity, product));

            binding.itemBinding.durationValueText.setText(durationValue);
            binding.itemBinding.durationText.setText(durationUnits);

            binding.itemBinding.typeIcon.setImageDrawable(ContextCompat.getDrawable(activity, productTypeIcon));
            binding.itemBinding.typeNameText.setText(productTypeName);

            // The favorite state is shown as a filled or outlined star on the detail arrow view.
            setFavoriteIcon(TicketsManager.instance.isFavorite(tid));

            binding.itemBinding.detailArrow.setOnClickListener(new TicketTransferClickListener(this, tid));

            binding.editText.setOnEditorActionListener(new TicketsTransferEditorActionListener(this));
            binding.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(EmailValidator.isValid(s.toString())){
                        binding.editText.setTextColor(ContextCompat.getColor(activity, ColorResources.colorAppBlack));
                    }
                    else{
                        binding.editText.setTextColor(ContextCompat.getColor(activity, ColorResources.colorAppRed));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            });

            binding.button.setOnClickListener(new TransferClickListener(this, tid));

            // The list starts empty but can be replaced by a null value from the settings, which
            // the next check covers.
            Account account = AppPreferences.instance.getAccount();
            ArrayList<String> userList = new ArrayList<>();
            if (account != null && account.getSettings() != null) {
                userList = account.getSettings().getTransferUsers();
            }

            // Recent recipients are listed only when there is at least one; otherwise their
            // section is hidden and the email field gets focus so typing can start at once.
            if (userList != null && !userList.isEmpty()) {
                HeaderedListAdapter adapter = new TransferUsersAdapter(activity, userList, LayoutRes.item_transfer_user);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                binding.recyclerView.addItemDecoration(new DividerItemDecoration(binding.recyclerView.getContext(), DividerItemDecoration.VERTICAL));
                binding.recyclerView.setAdapter(adapter);
                // The item listener is set after the adapter is attached to the recycler view.
                adapter.listener = new ItemListener(5,this);
                binding.layout1.setVisibility(View.VISIBLE);
            } else {
                binding.layout1.setVisibility(View.GONE);
                binding.editText.requestFocus();
            }

            // Picks up a dialog fragment already registered under this tag, so TransferTask can
            // dismiss it later.
            if (getSupportFragmentManager() != null) {
                this.transferDialog = (DialogFragmentHolder)getSupportFragmentManager().findFragmentByTag("TicketsTransferActivity.dialogProgress");
            }
        } else {
            // Reached when the tid or product extra is missing; confirming this dialog ends the
            // activity.
            showDialog(StringRes.dialog_error, StringRes.tickets_transfer_invalid_tid, TICKET_TRANSFER_INVALID_TID_ACTION);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflates an empty menu; returning true still lets the toolbar show it.
        getMenuInflater().inflate(MenuRes.menu_empty, menu);
        return true;
    }
    /**
     * The refresh layout's current padding is captured before any insets arrive, so the listener
     * works from these base values rather than from padding that already includes insets.
     */
    @Override
    public void applyWindowInsets(){
        if (binding != null) {
            View subFilterInfoPanel = binding.refreshLayout;
            InsetsPaddingListener2 initedInsetsPaddingListener = new InsetsPaddingListener2(
                    binding.divider,
                    subFilterInfoPanel.getPaddingLeft(),
                    subFilterInfoPanel.getPaddingTop(),
                    subFilterInfoPanel.getPaddingRight(),
                    subFilterInfoPanel.getPaddingBottom());
            ViewCompat.setOnApplyWindowInsetsListener(subFilterInfoPanel,initedInsetsPaddingListener);
            // The frame layout gets a bottom-inset listener only when it has margin layout params,
            // starting from its existing bottom margin.
            if (binding.frameLayout != null && binding.frameLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                int spacerBottomMargin = ((ViewGroup.MarginLayoutParams) binding.frameLayout.getLayoutParams()).bottomMargin;
                ViewCompat.setOnApplyWindowInsetsListener( binding.frameLayout,new InsetsBottomListener(spacerBottomMargin));
            }

            // Asks for insets to be dispatched now so both listeners run without waiting for the
            // next layout pass.
            ViewCompat.requestApplyInsets(subFilterInfoPanel);
            if (binding.frameLayout != null) {
                ViewCompat.requestApplyInsets(binding.frameLayout);
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The up arrow closes the screen; every item is reported as handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.INSTANCE.debug("onNewIntent", new Object[0]);
        // Replaces the stored intent so later getIntent calls see the new extras; onCreate is not
        // run again, so the card keeps the product it was built with.
        setIntent(intent);
    }

    @Override
    public void onPositiveButtonClicked(int action) {
        // Only the invalid-tid dialog is acted on; any other action code is ignored.
        switch (action) {
            case TICKET_TRANSFER_INVALID_TID_ACTION:
                finish();
                break;
        }
    }

    /**
     * Runs off the main thread to save one ticket, then returns its recipient to onPostExecute on
     * the main thread.
     */
    public final class TransferTask extends AsyncTask<Ticket, Void, String> {

        @Override
        public String doInBackground(Ticket... tickets) {
            TicketsDatabase database = TicketsDatabase.getInstance(activity);
            // The returned recipient string is what onPostExecute adds to the recent list.
            database.getPaymentCardDao().saveTicket(tickets[0]);

            return tickets[0].getTransferredTo();
        }

        @Override
        public void onPostExecute(String s) {
            // Skips all UI and settings work if the activity reference is gone.
            if (activity != null) {
                activity.binding.refreshLayout.setRefreshing(false);
                // Save username to settings, keeping at most five recent recipients
                AppPreferences preferences = AppPreferences.instance;
                Account account = preferences.getAccount();
                if (account != null && account.getSettings() != null) {
                    ArrayList<String> userList = account.getSettings().getTransferUsers();
                    if (userList != null) {
                        // Example: with [a, b, c, d, e], sending to f gives [f, a, b, c, d, e] and
                        // the last entry e is removed; sending to c instead moves it to give [c,
                        // a, b, d, e] with nothing removed.
                        if (!userList.contains(s)) {
                            userList.add(0, s);
                            if (userList.size() > 5) {
                                userList.remove(userList.size() - 1);
                            }
                        } else {
                            userList.remove(s);
                            userList.add(0, s);
                        }
                    } else {
                        // A missing list is replaced by a new one holding only this recipient.
                        userList = new ArrayList<>();
                        userList.add(s);
                    }
                    // The list is written back into the settings and the whole account is saved,
                    // so the order persists.
                    account.getSettings().setTransferUsers(userList);
                    preferences.saveAccount(account);
                }

                // The dialog found under its tag in onCreate is closed once the transfer is
                // stored. dismissAllowingStateLoss avoids an exception if the activity state was
                // already saved before the task finished.
                if (activity.transferDialog != null) {
                    activity.transferDialog.dismissAllowingStateLoss();
                }
                UserPickerFragment fragment = new UserPickerFragment();
                fragment.listener = new FilterInsetsListener(activity);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // Container id 0 adds the picker without placing it in a view container;
                // commitAllowingStateLoss avoids an exception when state is already saved.
                fragmentManager.beginTransaction().add(0, fragment, UserPickerFragment.TAG).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Shows a filled star for a favorite and an outlined star otherwise, on the same view that
     * carries the detail click listener.
     */
    public void setFavoriteIcon(boolean isFavorite) {
        if (isFavorite) {
            binding.itemBinding.detailArrow.setImageDrawable(ContextCompat.getDrawable(activity, DrawableResources2.ic_star_black_24px));
        } else {
            binding.itemBinding.detailArrow.setImageDrawable(ContextCompat.getDrawable(activity, DrawableResources2.ic_star_border_black_24px));
        }
    }

    // Hides the keyboard when a touch ends outside the focused field
    @Override
    public boolean dispatchTouchEvent( MotionEvent ev )
    {
        // Only the end of a touch is examined; all other actions pass through unchanged.
        if ( ev.getAction() != MotionEvent.ACTION_UP)
        {
            return super.dispatchTouchEvent( ev );
        }
        View currentFocus = getCurrentFocus();
        // Without a focused view there is no keyboard to hide.
        if (currentFocus == null) {
            return super.dispatchTouchEvent( ev );
        }
        // The event is dispatched first so any focus change it causes can be seen by the next
        // lookup.
        boolean handleReturn = super.dispatchTouchEvent( ev );

        View view = getCurrentFocus();
        if (view == null) {
            view = currentFocus;
        }

        // If focus did not move and the touch ended inside the focused view's screen bounds, the
        // keyboard stays open.
        if ( view.equals( currentFocus ) )
        {

            Rect touchRectangle = new Rect();
            int[] coordinates = new int[ 2 ];
            currentFocus.getLocationOnScreen(coordinates);
            touchRectangle.set(coordinates[0], coordinates[1], coordinates[0] + currentFocus.getWidth(), coordinates[1] + currentFocus.getHeight());

            if ( touchRectangle.contains( (int)ev.getRawX(), (int)ev.getRawY() ) )
            {
                return handleReturn;
            }
        }
        else if ( view instanceof EditText )
        {
            return handleReturn;
        }

        // Every other case hides the keyboard using the originally focused view's window token and
        // then clears focus.
        InputMethodManager imm = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));

        if (imm != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0 );
        }

        view.clearFocus();

        return handleReturn;
    }
}
