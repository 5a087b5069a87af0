/*
 * Decodes barcodes from camera preview frames on a camera handler thread and reports the outcome
 * to a result handler. A zxing_decode message carries a DecodeRequest; the frame is cropped to
 * framingRect, rotated when needed and passed to the multi-format reader. A success or failure
 * message and then the possible result points are sent back. Each cycle ends by posting a new
 * PreviewRequest to cameraHost.h, which keeps frames coming. A zxing_preview_failed message, sent
 * by PreviewFailureNotifier under stateLock while previewing is true, posts the same request.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

public final class BarcodeDecodeHandler {
    public BarcodeDecoder decoder;
    public final nu cameraHost;
    public final Handler resultHandler;
    public final PreviewFailureNotifier previewFailureNotifier = new PreviewFailureNotifier(this);
    public HandlerThread cameraThread;
    public Handler cameraHandler;

    public Rect framingRect;
    public boolean previewing = false;
    /**
     * Guards previewing together with PreviewFailureNotifier, which checks the flag only while
     * holding this lock.
     */
    public final Object stateLock = new Object();

    /**
     * Every message returns true, so the handler reports all of them as handled, including ids it
     * ignores.
     */
    public final Handler.Callback decodeCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            PreviewFailureNotifier notifier = previewFailureNotifier;
            nu cameraManager = cameraHost;
            if (message.what == ViewIds.zxing_decode) {
                processDecodeMessage(message, notifier, cameraManager);
            } else if (message.what == ViewIds.zxing_preview_failed) {
                cameraManager.h.post(new PreviewRequest(cameraManager, notifier));
            }
            return true;
        }
    };

    public BarcodeDecodeHandler(nu cameraManager, BarcodeDecoder decoder, Handler resultHandler) {
        GranularityProvider.checkMainThread();
        this.cameraHost = cameraManager;
        this.decoder = decoder;
        this.resultHandler = resultHandler;
    }

    /**
     * Order matters here: the result message goes out before the possible points, and the next
     * preview request is posted last on both success and failure. Without that final post the
     * decode loop would stop after one frame.
     */
    private void processDecodeMessage(Message message, PreviewFailureNotifier previewFailureNotifier, nu cameraManager) {
        DecodeRequest decodeMsg = (DecodeRequest)message.obj;
        Handler resultHandler = this.resultHandler;
        long decodeStart = System.currentTimeMillis();
        ScanResult result = null;
        // The crop comes from the handler's current framingRect, not from the request. While
        // framingRect is null no source is built and the frame counts as a failure.
        decodeMsg.cropRect = this.framingRect;
        CroppedLuminanceSource source = preprocessImageSource(decodeMsg);
        if (source != null) {
            result = invokeDecoder(source);
        }
        if (result != null) {
            Log.d("mb0", "Found barcode in " + (System.currentTimeMillis() - decodeStart) + " ms");
            this.sendSuccessMessage(resultHandler, decodeMsg, result);
        } else {
            this.sendFailureMessage(resultHandler);
        }
        this.logPossibleResultPoints(resultHandler);
        cameraManager.h.post(new PreviewRequest(cameraManager, previewFailureNotifier));
    }

    /**
     * Rotates the luminance bytes clockwise and wraps them in a cropped source. With rotation 90,
     * width 4 and height 2, column x=0 is read bottom-up, giving data[4] then data[0], so each
     * output row holds height bytes and the frame becomes 2 wide and 4 tall. Rotation 180 reverses
     * the byte order, and 270 walks like 90 but fills from the end. Any other value keeps the data
     * as is. data must hold at least width*height bytes.
     */
    private CroppedLuminanceSource preprocessImageSource(DecodeRequest decodeMsg) {
        byte[] rotated;
        byte[] data = decodeMsg.data;
        int width = decodeMsg.width;
        int height = decodeMsg.height;
        int rotation = decodeMsg.rotation;
        CroppedLuminanceSource source = null;
        if (decodeMsg.cropRect != null) {
            byte[] rotated_data = data;
            if (rotation == 90) {
                rotated_data = new byte[width * height];
                int ri = 0;
                for (int x = 0; x < width; ++x) {
                    for (int y = height - 1; y >= 0; --y) {
                        rotated_data[ri++] = data[y * width + x];
                    }
                }
            } else if (rotation == 180) {
                rotated = new byte[width * height];
                int total = width * height;
                int ri = total - 1;

                for(int i = 0; i < total; ++i) {
                    rotated[ri--] = data[i];
                }

                rotated_data = rotated;
            } else {
                rotated_data = data;
                if (rotation == 270) {
                    rotated = new byte[width * height];
                    int total = width * height;
                    int ri = total - 1;

                    for(int x = 0; x < width; ++x) {
                        for(int y = height - 1; y >= 0; --y) {
                            rotated[ri--] = data[y * width + x];
                        }
                    }

                    rotated_data = rotated;
                }
            }

            // Rotations by 90 or 270 degrees swap the frame's width and height.
            if (rotation % 180 != 0) {
                source = new CroppedLuminanceSource(decodeMsg.height, decodeMsg.width, decodeMsg.cropRect.left, decodeMsg.cropRect.top, decodeMsg.cropRect.width(), decodeMsg.cropRect.height(), rotated_data);
            } else {
                source = new CroppedLuminanceSource(decodeMsg.width, decodeMsg.height, decodeMsg.cropRect.left, decodeMsg.cropRect.top, decodeMsg.cropRect.width(), decodeMsg.cropRect.height(), rotated_data);
            }
        }

        return source;
    }

    /**
     * possibleResultPoints is cleared first, so the points reported afterwards belong only to this
     * frame. A reader with no readers is given null hints before use. Any exception means no
     * barcode and yields null, and reset runs in every case so that state from this frame does not
     * carry into the next.
     */
    private ScanResult invokeDecoder(CroppedLuminanceSource source) {
        BarcodeDecoder decoder = this.decoder;
        ProviderFactory bitmap = decoder.toBitmap(source);
        MultiFormatBarcodeReader decoderCopy = decoder.reader;
        decoder.possibleResultPoints.clear();

        ScanResult result;
        decoding: {
            try {
                if (decoderCopy.readers == null) {
                    decoderCopy.setHints(null);
                }

                result = decoderCopy.decodeWithReaders(bitmap);
            } catch (Exception e) {
                result = null;
                break decoding;
            } finally {
                decoderCopy.reset();
            }

            return result;
        }

        return result;
    }

    /**
     * Sends zxing_decode_succeeded with a bundle that holds both the result and the original
     * request. Each send method does nothing when resultHandler is null.
     */
    private void sendSuccessMessage(Handler resultHandler, DecodeRequest message, ScanResult result) {
        if (resultHandler != null) {
            DecodeResultBundle bundle = new DecodeResultBundle();
            bundle.result = result;
            bundle.request = message;
            Message resultMessage = Message.obtain(resultHandler, ViewIds.zxing_decode_succeeded, bundle);
            Bundle b = new Bundle();
            resultMessage.setData(b);
            resultMessage.sendToTarget();
        }
    }

    private void sendFailureMessage(Handler resultHandler) {
        if (resultHandler != null) {
            Message.obtain(resultHandler, ViewIds.zxing_decode_failed).sendToTarget();
        }
    }

    private void logPossibleResultPoints(Handler resultHandler) {
        if (resultHandler != null) {
            BarcodeDecoder decoder = this.decoder;
            // Copying the list means the next decode's clear() cannot change what the receiver
            // reads.
            ArrayList resultPoints = new ArrayList<>(decoder.possibleResultPoints);
            Message message = Message.obtain(resultHandler, ViewIds.zxing_possible_result_points, resultPoints);
            message.sendToTarget();
        }
    }
}
