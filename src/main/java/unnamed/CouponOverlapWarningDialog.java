package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.models.PassOverlapResult;

import java.util.List;
import java.util.Map;

/**
 * Warns that the zones picked for a new coupon overlap passes the identifier already holds: one line per
 * group of zones with the passes it overlaps. Continue runs refreshListener (the purchase goes on with those
 * zones); cancel only closes the dialog.
 */
public class CouponOverlapWarningDialog extends DialogFragment {
    public Runnable refreshListener;

    public final void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PassOverlapResult result = requireArguments().getParcelable(
                "cz.pelvedex.praguepublictransport.dialogs.CouponOverlapWarningDialog.BUNDLE_OVERLAP_RESULT");
        StringBuilder message = new StringBuilder();
        if (result != null && result.zonesByPass != null) {
            for (Map.Entry<String, List<String>> row : result.zonesByPass.entrySet()) {
                if (message.length() > 0) message.append("\n\n");
                message.append(row.getKey()).append('\n').append(TextUtils.join("\n", row.getValue()));
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(StringRes.dialog_warning)
                .setMessage(message)
                .setPositiveButton(StringRes.dialog_continue, (dialog, which) -> {
                    if (refreshListener != null) refreshListener.run();
                })
                .setNegativeButton(StringRes.dialog_cancel, (dialog, which) -> dismissAllowingStateLoss())
                .create();
    }
}
