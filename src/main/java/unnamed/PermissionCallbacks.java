package unnamed;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.passes.RegisterAsIdentifierActivity;

/**
 * Gallery and retake actions for the photo status sheet; close and details do nothing.
 */
public final class PermissionCallbacks implements PhotoStatusBottomSheet.Listener {
    public final RegisterAsIdentifierActivity activity;

    public PermissionCallbacks(RegisterAsIdentifierActivity registerAsIdentifierActivity) {
        this.activity = registerAsIdentifierActivity;
    }

    @Override
    public final void onChooseFromGallery() {
        int i = RegisterAsIdentifierActivity.INITIAL_STATE;
        ActivityResultLauncher<MediaPickRequest> launcher = this.activity.pickMediaLauncher;
        MediaPickRequest request = new MediaPickRequest();
        // Restrict the picker to images only
        request.mediaType = androidx.activity.result.contract.b.c.a;
        // The launcher must be registered before this runs.
        launcher.a(request);
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onRetake() {
        int i = RegisterAsIdentifierActivity.INITIAL_STATE;
        this.activity.retakePhoto();
    }

    @Override
    public final void onDetails() {
    }
}
