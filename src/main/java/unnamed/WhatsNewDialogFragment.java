package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The bottom sheet that the main screen shows once after an update. Its close and next buttons
 * clear the "show_whats_new_dialog" flag and close it; the sheet opens expanded.
 */
public class WhatsNewDialogFragment extends BottomSheetDialogFragment {
    public ViewPagerLayoutBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener4(dialog, this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.dialog_whats_new, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.container.setOnClickListener(new MultiActionClickListener2(7, this));
        binding.continueButton.setOnClickListener(new MultiActionClickListener2(7, this));
    }
}
