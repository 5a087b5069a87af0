package unnamed;

import android.graphics.Typeface;
import android.os.Trace;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.utils.ThreeDSUtils;

import java.nio.MappedByteBuffer;

/**
 * Runs one of three actions chosen by kind. 0 updates a dropdown, 1 loads emoji font metadata, and
 * any other value starts the 3DS SDK for a parking purchase. target must have the type that kind
 * expects, or the cast throws.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int i, Object o) {
        this.kind = i;
        this.target = o;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DropdownMenuDelegate delegate = (DropdownMenuDelegate) this.target;
                boolean p;
                // The popup state is read once, so the end icon and the stored flag always agree.
                p = delegate.textView.isPopupShowing();
                delegate.setEndIconChecked(p);
                delegate.popupShowing = p;
                return;
            case 1:
                androidx.emoji2.text.g.b bVar = (androidx.emoji2.text.g.b) target;
                // This check takes bVar.c, the same lock the callback is read under below. With no
                // callback there is nobody to report to, so nothing is loaded.
                synchronized (bVar.c) {
                    if (bVar.g == null) {
                        return;
                    }
                }
                // Any failure from here on, a non-zero result code included, goes to the catch. It
                // is reported through the callback and does not escape run.
                try {
                    FontRequestResult result = bVar.d();
                    if (result.resultCode == 2) {
                        synchronized (bVar.c) {
                        }
                    }
                    if (result.resultCode == 0) {
                        androidx.emoji2.text.h metadataRepo = null;
                        try {
                            int obj = TraceHelper.level;
                            // The trace sections nest. Each endSection sits in a finally, so
                            // begins and ends stay paired even when opening or parsing the font
                            // throws.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            Typeface typeface = TypefaceCompat.sImpl.createFromFontInfo(bVar.a, new FontRequestResult[]{result}, 0);
                            MappedByteBuffer byteBuffer = FontFileOpener.mapFile(bVar.a, result.uri);
                            // The repository needs both the typeface and the mapped file, so a
                            // missing one counts as a load failure.
                            if (byteBuffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                metadataRepo = new androidx.emoji2.text.h(typeface, ParcelWriter.readMetadata(byteBuffer));
                            } finally {
                                int nobj = TraceHelper.level;
                                Trace.endSection();
                            }
                        } finally {
                            int nobj1 = TraceHelper.level;
                            Trace.endSection();
                        }
                        // The callback is read again under the lock because loading ran without it
                        // held.
                        synchronized (bVar.c) {
                            androidx.emoji2.text.d.i iVar = bVar.g;
                            if (iVar != null) {
                                iVar.b(metadataRepo);
                            }
                        }
                        // b() runs on both the success path and the failure path.
                        bVar.b();
                        return;
                    }
                    // Only result code 0 counts as success. For example, a code of 1 ends here
                    // with "(1)" in the message.
                    throw new RuntimeException("fetchFonts result is not OK. (" + result.resultCode + ")");
                } catch (Throwable th) {
                    synchronized (bVar.c) {
                        androidx.emoji2.text.d.i iVar2 = bVar.g;
                        if (iVar2 != null) {
                            iVar2.a(th);
                        }
                    }
                    bVar.b();
                    return;
                }
            default:
                ParkingPurchaseActivity activity = (ParkingPurchaseActivity) this.target;
                int code = ParkingPurchaseActivity.DEFAULT_CODE;
                ThreeDSUtils.init3dsSdk(activity.activityContext, activity.threeDsParams);
        }
    }
}
