/*
 * Carries a QR code's text, its rendered bitmap and a validity flag across Android components as a
 * Parcelable, with public fields that callers set directly.
 */
package cz.pelvedex.praguepublictransport.models;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class IdentifierQRCodeResult implements Parcelable {

    public static final Creator<IdentifierQRCodeResult> CREATOR = new Creator<IdentifierQRCodeResult>() {
        // Reads in the same order writeToParcel writes: content, then bitmap, then the validity
        // byte. The bitmap is read with Bitmap's class loader.
        @Override
        public IdentifierQRCodeResult createFromParcel(Parcel in) {
            IdentifierQRCodeResult result = new IdentifierQRCodeResult();
            result.qrContent = in.readString();
            result.qrBitmap = in.readParcelable(Bitmap.class.getClassLoader());
            result.isQrValid = in.readByte() != 0;
            return result;
        }

        @Override
        public IdentifierQRCodeResult[] newArray(int size) {
            return new IdentifierQRCodeResult[size];
        }
    };

    public Bitmap qrBitmap;
    public String qrContent;
    public boolean isQrValid;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qrContent);
        dest.writeParcelable(qrBitmap, flags);
        dest.writeByte((byte) (isQrValid ? 1 : 0));
    }
}
