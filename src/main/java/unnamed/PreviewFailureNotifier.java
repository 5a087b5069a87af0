/*
 * Sends zxing_preview_failed to the decoder's cameraHandler, under stateLock and only while
 * previewing is true.
 */
package unnamed;

public final class PreviewFailureNotifier {
    public final BarcodeDecodeHandler barcodeHandler;

    public PreviewFailureNotifier(BarcodeDecodeHandler barcodeHandler) {
        this.barcodeHandler = barcodeHandler;
    }

    public final void notifyPreviewFailed() {
        synchronized (barcodeHandler.stateLock) {
            BarcodeDecodeHandler handler = barcodeHandler;
            if (handler.previewing) handler.cameraHandler.obtainMessage(ViewIds.zxing_preview_failed).sendToTarget();
        }
    }
}
