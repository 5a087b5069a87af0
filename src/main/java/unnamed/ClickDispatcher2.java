/*
 * Handles clicks from several screens through one View.OnClickListener, branching on an int fixed
 * at construction. Kind 0 dismisses a dialog. Kind 1 checks an email and starts a password reset.
 * Kind 2 logs an analytics event and opens the traffic plans fragment. Kind 3 opens an invoice
 * dialog. Any other kind does nothing. If target has the wrong type for its kind, the cast throws
 * ClassCastException on click.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.ForgottenPasswordActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingSessionDetailActivity;

/**
 * One click listener shared by several screens. kind selects both the action and the type target
 * is cast to. (Its R8 case for kinds past 3, an info dialog of RegisterAsIdentifierActivity that
 * nothing opened, is not kept.)
 */
public final class ClickDispatcher2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((RedeemDowntimeDialog) target).dismissAllowingStateLoss();
                return;
            case 1: {
                ForgottenPasswordActivity activity = (ForgottenPasswordActivity) target;
                ActivityForgottenPasswordBinding binding = activity.vBinding;
                // A null vBinding makes Kotlin's lateinit check throw
                // UninitializedPropertyAccessException, so the following throw null is never
                // reached.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vBinding");
                    throw null;
                }
                // An invalid address shows the error dialog, passing 702, and puts focus back on
                // the email field; no reset is started.
                if (!EmailValidator.isValid(String.valueOf(binding.emailInput.getText()))) {
                    activity.showDialog(StringIds.dialog_error, StringIds.reset_password_email_error, 702);
                    ActivityForgottenPasswordBinding binding1 = activity.vBinding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vBinding");
                        throw null;
                    }
                    binding1.emailInput.requestFocus();
                } else {
                    // The binding is read and checked again before each use rather than reused
                    // from the first read.
                    ActivityForgottenPasswordBinding binding1 = activity.vBinding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vBinding");
                        throw null;
                    }
                    String email = String.valueOf(binding1.emailInput.getText());
                    // The reset is sent with the email text read at click time.
                    activity.resetPassword(email);
                }
                return;
            }
            case 2: {
                BaseBindingFragment fragment = (MoreFragment) target;
                // The event is logged before the fragment is shown.
                AnalyticsLogger.instance.logEvent("traffic_plans", "more");
                fragment.showFragment(new TrafficPlansFragment());
                return;
            }
            case 3: {
                ParkingSessionDetailActivity activity = (ParkingSessionDetailActivity) target;
                int requestCode = ParkingSessionDetailActivity.DEFAULT_FLAG;
                activity.showInvoiceDialog();
                return;
            }
        }
    }

    public ClickDispatcher2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
