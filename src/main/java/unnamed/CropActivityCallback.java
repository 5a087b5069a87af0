package unnamed;

import com.canhub.cropper.CropImageActivity;

public final class CropActivityCallback implements DatabaseFunction {

  public final CropImageActivity activity;

  public CropActivityCallback(CropImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object p) {
    // The argument must be a BackPressCallback or the cast throws. This always returns
    // VoidResult.INSTANCE.
    BackPressCallback callback = (BackPressCallback) p;

    activity.W0();
    return VoidResult.INSTANCE;
  }
}
