package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.canhub.cropper.CropImageActivity;

public final class CropActivityCallback implements Function1 {

  public final CropImageActivity activity;

  public CropActivityCallback(CropImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object p) {
    // The argument must be a BackPressCallback or the cast throws. This always returns
    // Unit.INSTANCE.
    BackPressCallback callback = (BackPressCallback) p;

    activity.W0();
    return Unit.INSTANCE;
  }
}
