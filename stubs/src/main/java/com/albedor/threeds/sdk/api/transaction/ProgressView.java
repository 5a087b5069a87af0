package com.albedor.threeds.sdk.api.transaction;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Stand-in for the 3-D Secure SDK's processing screen (the SDK is served by no registry): a plain
 * progress dialog over the activity.
 */
public final class ProgressView {
    private final ProgressDialog dialog;

    ProgressView(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
    }

    public void showProgress() {
        dialog.show();
    }

    public void hideProgress() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
