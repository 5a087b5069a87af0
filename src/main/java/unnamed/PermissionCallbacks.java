/*
 * Forwards photo status sheet actions to the identifier registration activity: choosing the
 * gallery launches the activity's photo picker, retaking delegates to the activity, and closing or
 * opening details does nothing.
 */
package unnamed;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;

public final class PermissionCallbacks implements PhotoStatusBottomSheet.Listener {
    public final RegisterAsIdentifierActivity activity;

    public PermissionCallbacks(RegisterAsIdentifierActivity registerAsIdentifierActivity) {
        this.activity = registerAsIdentifierActivity;
    }

    @Override
    public final void onChooseFromGallery() {
        int i = RegisterAsIdentifierActivity.INITIAL_STATE;
        // The picker result is delivered to whatever callback the activity registered with
        // pickImageLauncher.
        ActivityResultLauncher<PickVisualMediaRequest> launcher = this.activity.pickImageLauncher;
        // Restrict the picker to images only
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
        launcher.launch(request);
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onRetake() {
        int i = RegisterAsIdentifierActivity.INITIAL_STATE;
        // Retaking is handled entirely by the activity.
        this.activity.retakePhoto();
    }

    @Override
    public final void onDetails() {
    }
}
