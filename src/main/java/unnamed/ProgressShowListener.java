package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/** Colours the bar of a progress dialog in the app's primary colour once the dialog shows. */
public final class ProgressShowListener implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialogInterface) {
        Dialog dialog = (Dialog) dialogInterface;
        ProgressBar bar = dialog.findViewById(android.R.id.progress);
        if (bar != null) {
            bar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(dialog.getContext(), ColorResources.colorPrimary)));
        }
    }
}
