package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ViewDataBinding;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/**
 * A fragment that shows a code signed with the server time (a ticket's or an identifier's QR
 * code). While it is resumed it listens to ServerClock, and once the clock is synchronized with the
 * server it makes its code again (onTimeSynchronized, on the main thread).
 */
public abstract class BaseCodeFragment<T extends ViewDataBinding> extends BaseBindingFragment<T>
        implements ServerClock.OnServerTimeUpdateListener {

    /** The colours of the countdown: synchronized (black) and not synchronized (grey). */
    public static final int COLOR_BLACK_RES = ColorRes.colorAppBlack;
    public static final int COLOR_GRAY_RES = ColorRes.colorAppGrey;

    /** The QR code of the content, size pixels square; null when it can't be encoded. */
    public static Bitmap createQrBitmap(int size, String content) {
        try {
            return new BarcodeEncoder().encodeBitmap(content, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            return null;
        }
    }

    /** The content of the code shown now. */
    public abstract String getQrContent();

    public abstract void onTimeSynchronized();

    @Override
    public void onUpdate() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isResumed()) {
                onTimeSynchronized();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ServerClock clock = ServerClock.instance;
        if (clock != null) {
            clock.onServerTimeUpdateListener = this;
        }
    }

    @Override
    public void onPause() {
        ServerClock clock = ServerClock.instance;
        if (clock != null && clock.onServerTimeUpdateListener == this) {
            clock.onServerTimeUpdateListener = null;
        }
        super.onPause();
    }
}
