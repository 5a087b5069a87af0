/*
 * Decodes a barcode by trying a list of format-specific readers in turn and returning the first
 * result. setHints builds that list from the hint map, so it must run before decodeInternal;
 * decode calls it on every call, rebuilding the readers each time. When every reader fails and
 * ALSO_INVERTED is hinted, the image bits are flipped and the whole list is tried again.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatBarcodeReader implements Reader {
    /**
     * Empty array used only as the type template for toArray.
     */
    public static final Reader[] EMPTY_READERS = new Reader[0];
    public Map<DecodeHintType, ?> hints;
    public Reader[] readers;

    @Override // unnamed.Reader
    public final DecodeResult decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws NotFoundException {
        setHints(map);
        return decodeInternal(binaryBitmap);
    }

    public final DecodeResult decodeInternal(BinaryBitmap binaryBitmap) throws NotFoundException {
        Reader[] readerArr = this.readers;
        // With no readers set, decoding fails straight away with NotFoundException.
        if (readerArr != null) {
            for (Reader reader : readerArr) {
                // Checked before each reader so that an interrupted thread stops early, reported
                // as not found.
                if (Thread.currentThread().isInterrupted()) {
                    throw NotFoundException.getNotFoundInstance();
                }
                try {
                    // The first reader to succeed wins; a ReaderException just moves on to the
                    // next reader.
                    return reader.decode(binaryBitmap, this.hints);
                } catch (ReaderException ignored) {
                }
            }
            Map<DecodeHintType, ?> map = this.hints;
            if (map != null && map.containsKey(DecodeHintType.ALSO_INVERTED)) {
                BitMatrix matrix = binaryBitmap.getMatrix();
                for (int i = 0; i < matrix.bits.length; i++) {
                    // XOR with -1 flips all 32 bits of each packed word, turning every set pixel
                    // clear and every clear pixel set.
                    matrix.bits[i] = matrix.bits[i] ^ (-1);
                }
                Reader[] readerArr2 = this.readers;
                for (Reader reader2 : readerArr2) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                    try {
                        return reader2.decode(binaryBitmap, this.hints);
                    } catch (ReaderException ignored2) {
                    }
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override // unnamed.Reader
    public final void reset() {
        Reader[] readerArr = this.readers;
        if (readerArr != null) {
            for (Reader reader : readerArr) {
                reader.reset();
            }
        }
    }

    public final void setHints(Map<DecodeHintType, ?> map) {
        this.hints = map;
        // Only the presence of TRY_HARDER matters; its mapped value is ignored.
        boolean tryHarder = map != null && map.containsKey(DecodeHintType.TRY_HARDER);
        Collection collection = map == null ? null : (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        ArrayList arrayList = new ArrayList();
        if (collection != null) {
            // True if any one-dimensional format is requested; a single OneDimensionalReader is
            // added for all of them.
            boolean oneDimensional = collection.contains(BarcodeFormat.UPC_A) || collection.contains(BarcodeFormat.UPC_E) || collection.contains(BarcodeFormat.EAN_13) || collection.contains(BarcodeFormat.EAN_8) || collection.contains(BarcodeFormat.CODABAR) || collection.contains(BarcodeFormat.CODE_39) || collection.contains(BarcodeFormat.CODE_93) || collection.contains(BarcodeFormat.CODE_128) || collection.contains(BarcodeFormat.ITF) || collection.contains(BarcodeFormat.RSS_14) || collection.contains(BarcodeFormat.RSS_EXPANDED);
            // Without TRY_HARDER the one-dimensional reader goes first; with it, the reader goes
            // last, after the matrix readers. For formats {QR_CODE, EAN_13}, no hint gives
            // [OneDimensional, QrCode] and TRY_HARDER gives [QrCode, OneDimensional].
            if (oneDimensional && !tryHarder) {
                arrayList.add(new OneDimensionalReader(map));
            }
            if (collection.contains(BarcodeFormat.QR_CODE)) {
                arrayList.add(new QrCodeReader());
            }
            if (collection.contains(BarcodeFormat.DATA_MATRIX)) {
                arrayList.add(new DataMatrixReader());
            }
            if (collection.contains(BarcodeFormat.AZTEC)) {
                arrayList.add(new AztecReader());
            }
            if (collection.contains(BarcodeFormat.PDF_417)) {
                arrayList.add(new Pdf417Reader());
            }
            if (collection.contains(BarcodeFormat.MAXICODE)) {
                arrayList.add(new MaxiCodeDecoder());
            }
            if (oneDimensional && tryHarder) {
                arrayList.add(new OneDimensionalReader(map));
            }
        }
        // Reached when no formats are hinted or none of the hinted ones is known here. Every
        // reader is then used, with the same TRY_HARDER ordering.
        if (arrayList.isEmpty()) {
            if (!tryHarder) {
                arrayList.add(new OneDimensionalReader(map));
            }
            arrayList.add(new QrCodeReader());
            arrayList.add(new DataMatrixReader());
            arrayList.add(new AztecReader());
            arrayList.add(new Pdf417Reader());
            arrayList.add(new MaxiCodeDecoder());
            if (tryHarder) {
                arrayList.add(new OneDimensionalReader(map));
            }
        }
        this.readers = (Reader[]) arrayList.toArray(EMPTY_READERS);
    }
}
