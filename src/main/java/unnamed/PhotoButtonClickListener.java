package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;

/** Kind 4: RegisterAsIdentifierActivity's button while the account lacks a valid photo takes one. */
public final class PhotoButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PhotoButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((RegisterAsIdentifierActivity) this.target).launchCamera();
    }
}
