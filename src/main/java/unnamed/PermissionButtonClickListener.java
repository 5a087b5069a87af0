package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;

/** Kind 1: RegisterAsIdentifierActivity's button while READ_PHONE_STATE is missing asks for it. */
public final class PermissionButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PermissionButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((RegisterAsIdentifierActivity) this.target).showPhoneStatePermissionDialog();
    }
}
