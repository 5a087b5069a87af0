/*
 * Shows a photo's review status in a bottom sheet. newInstance packs the status, reject reason and
 * detail-button flag into the fragment arguments. onViewCreated reads them back and sets the
 * image, title, description, colours and button visibility for that status. The optional listener
 * gets onClose when the dialog is cancelled here, and PhotoStatusSheetCallback calls it when the
 * sheet is hidden.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PhotoStatusBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = BottomSheetDialogFragment.class.getName();

    /**
     * Set in onCreateView; onViewCreated relies on it being there.
     */
    public PhotoStatusBinding binding;
    /**
     * Optional host callback, set from outside after construction; every use here checks it for
     * null first.
     */
    public PhotoStatusBottomSheet.Listener listener;


    /**
     * A null photoStatus gives the 'no photo' layout. rejectReason is shown only for the declined
     * statuses, and showDetailOption only affects known statuses other than feedback.
     */
    public static PhotoStatusBottomSheet newInstance(
            String photoStatus,
            String rejectReason,
            boolean showDetailOption
    ) {
        Bundle args = new Bundle();
        args.putString("cz.pelvedex.praguepublictransport.BUNDLE_PHOTO_STATUS", photoStatus);
        args.putString("cz.pelvedex.praguepublictransport.BUNDLE_PHOTO_REJECT_REASON", rejectReason);
        args.putBoolean("cz.pelvedex.praguepublictransport.BUNDLE_HAS_DETAIL_OPTION", showDetailOption);

        PhotoStatusBottomSheet sheet = new PhotoStatusBottomSheet();
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        // Runs after the base cancel handling, so a back press or outside tap reports onClose just
        // like hiding the sheet does.
        if (listener != null) listener.onClose();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(new BottomSheetShowListener(this));
        return d;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned root itself; the
        // trailing null is the optional DataBindingComponent.
        binding = (PhotoStatusBinding) DataBindingUtil.inflate(inflater, LayoutRes.fragment_photo_status, container, false, null);
        return binding.getRoot();

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            String photoStatus = null;
            String rejectReason = null;
            boolean showDetailOption = false;

            // Missing keys fall back to null and false, the same values as the no-status case.
            photoStatus = args.getString("cz.pelvedex.praguepublictransport.BUNDLE_PHOTO_STATUS", null);
            rejectReason = args.getString("cz.pelvedex.praguepublictransport.BUNDLE_PHOTO_REJECT_REASON", null);
            showDetailOption = args.getBoolean("cz.pelvedex.praguepublictransport.BUNDLE_HAS_DETAIL_OPTION", false);

            // No status: image and details button are hidden, the 'none' texts are shown and the
            // title's margins are reset to zero.
            if (photoStatus == null) {
                binding.statusImage.setVisibility(View.GONE);
                binding.detailsButton.setVisibility(View.GONE);
                binding.titleText.setText(StringRes.photo_status_none_title);
                binding.descriptionText.setText(StringRes.photo_status_none_description);
                binding.background.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.colorAppBackground));
                binding.titleText.setTextColor(ContextCompat.getColor(getContext(), ColorRes.colorAppBlack));
                ((RelativeLayout.LayoutParams) binding.titleText.getLayoutParams())
                        .setMargins(0, 0, 0, 0);
            } else {
                // The feedback status only hides the background view. Texts and images keep what
                // the layout sets, and the details button is not touched.
                if (photoStatus.equals("cz.pelvedex.praguepublictransport.feedback")) {
                    binding.background.setVisibility(View.GONE);
                } else {
                    binding.statusImage.setVisibility(View.VISIBLE);
                    binding.detailsButton.setVisibility(showDetailOption ? View.VISIBLE : View.GONE);
                    // 'new' and 'replaced' share the pending look, and 'unacceptable' and
                    // 'unsuitable' share the declined look. An unknown value shows the 'none'
                    // texts, but the image stays visible with whatever drawable the layout gives
                    // it.
                    switch (photoStatus) {
                        case "new":
                        case "replaced":
                            binding.statusImage.setImageResource(DrawableResources2.ic_photo_state_pending);
                            binding.titleText.setText(StringRes.photo_status_new_title);
                            binding.descriptionText.setText(StringRes.photo_status_new_description);
                            binding.background.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.colorAppBackground));
                            binding.titleText.setTextColor(ContextCompat.getColor(getContext(), ColorRes.colorAppBlack));
                            break;
                        case "approved":
                            binding.statusImage.setImageResource(DrawableResources2.ic_photo_state_confirmed);
                            binding.titleText.setText(StringRes.photo_status_approved_title);
                            binding.descriptionText.setVisibility(View.GONE);
                            binding.background.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.colorAppBackground));
                            binding.titleText.setTextColor(ContextCompat.getColor(getContext(), ColorRes.colorAppBlack));
                            break;
                        case "unacceptable":
                        case "unsuitable":
                            binding.statusImage.setImageResource(DrawableResources2.ic_photo_state_declined);
                            binding.titleText.setText(StringRes.photo_status_unsuitable_title);
                            // The reason is put into the hint string. An empty or null reason
                            // hides the description rather than showing the hint without it.
                            if (!TextUtils.isEmpty(rejectReason)) {
                                binding.descriptionText.setText(getContext().getString(StringRes.photo_status_unsuitable_hint, rejectReason));
                            } else {
                                binding.descriptionText.setVisibility(View.GONE);
                            }
                            // Declined statuses use the inactive-ticket colours instead of the app
                            // background and black title.
                            binding.background.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.ticket_inactive_bottom_background));
                            binding.titleText.setTextColor(ContextCompat.getColor(getContext(), ColorRes.ticket_inactive_bottom_text_color));
                            break;
                        default:
                            binding.titleText.setText(StringRes.photo_status_none_title);
                            binding.descriptionText.setText(StringRes.photo_status_none_description);
                            binding.background.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.colorAppBackground));
                            binding.titleText.setTextColor(ContextCompat.getColor(getContext(), ColorRes.colorAppBlack));
                            break;
                    }
                }
            }

            // All three buttons are wired in every branch that has arguments, including the
            // feedback and no-status cases. Each listener receives this sheet.
            binding.detailsButton.setOnClickListener(new AccountClickListenerFour(9, this));

            binding.reportButton.setOnClickListener(new ActionClickListener13(8, this));

            binding.retakeButton.setOnClickListener(new NavigationClickListener2(7, this));
        } else {
            // Without arguments nothing can be shown. The allowing-state-loss variant still
            // dismisses after the fragment's state has been saved.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Host callbacks for the sheet. onClose is the only one called in this file, from onCancel;
     * PhotoStatusSheetCallback also calls it.
     */
    public interface Listener {
        void onDetails();
        void onClose();
        void onRetake();
        void onReport();
    }
}
