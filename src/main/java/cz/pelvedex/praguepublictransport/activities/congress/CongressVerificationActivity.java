/*
 * Collects an e-mail address for a redeem code handed over in the EXTRA_REDEEM_CODE extra and
 * sends both through the inherited redeemCode flow, so the parent's lock-out counters, API call
 * and result handling apply unchanged. Overriding getActionButton, showRefresh and hideRefresh
 * points that shared flow at this layout's button and refresh indicator. The verify button stays
 * disabled until the typed text passes EmailValidator.
 */
package cz.pelvedex.praguepublictransport.activities.congress;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.EmailValidator;
import unnamed.LayoutRes;
import unnamed.ViewIds;

public class CongressVerificationActivity extends RedeemCodeActivity {
    public String redeemCode = "";

    public Button verifyButton;
    public EditText emailField;
    public SwipeRefreshLayout refreshLayout2;

    /**
     * The parent's onCreate already calls setButtonEnabled, which reaches this override while
     * verifyButton is still null; setButtonEnabled skips a null button, so that early call has no
     * effect.
     */
    @Override
    public final Button getActionButton() {
        return this.verifyButton;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the layout the parent's onCreate inflated, so the parent's own view fields
        // refer to views no longer on screen; that is why the button and refresh hooks are
        // overridden.
        setContentView(LayoutRes.activity_congress_verification);
        this.verifyButton = this.findViewById(ViewIds.btn_verify_ticket);
        this.emailField = this.findViewById(ViewIds.et_email);
        this.refreshLayout2 = this.findViewById(ViewIds.swipe_refresh_layout);

        ActionBar toolbar = this.getSupportActionBar();
        if (toolbar != null) {
            toolbar.setDisplayHomeAsUpEnabled(true);
            toolbar.setDisplayShowHomeEnabled(true);
        }

        this.redeemCode = getIntent().getStringExtra(EXTRA_REDEEM_CODE);

        if (TextUtils.isEmpty(this.redeemCode)) {
            finish();
        }

        // A non-null email makes redeemCode choose the endpoint that takes both the code and the
        // address.
        verifyButton.setOnClickListener(v -> redeemCode(redeemCode, emailField.getText().toString()));


        setButtonEnabled(false);

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String email = s.toString();
                    setButtonEnabled(EmailValidator.isValid(email));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public final void showRefresh() {
        refreshLayout2.setRefreshing(true);
    }

    @Override
    public final void hideRefresh() {
        refreshLayout2.setRefreshing(false);
    }
}
