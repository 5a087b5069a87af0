/*
 * Rebuilds a CreateWalletObjectsRequest from a SafeParcel-encoded Parcel. It reads the object
 * header to learn where the payload ends, then walks the fields one by one, dispatching on each
 * field id to read a loyalty, offer or gift-card wallet object or an int, and skipping ids it does
 * not know. After checking that reading stopped exactly at the end, it copies the collected values
 * into a fresh request.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.CreateWalletObjectsRequest;
import com.google.android.gms.wallet.GiftCardWalletObject;
import com.google.android.gms.wallet.LoyaltyWalletObject;
import com.google.android.gms.wallet.OfferWalletObject;

public final class CreateWalletObjectsRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the absolute position where this object's data ends, which
        // bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        LoyaltyWalletObject loyaltyWalletObject = null;
        OfferWalletObject offerWalletObject = null;
        GiftCardWalletObject giftCardWalletObject = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header
            char fieldId = (char) header;
            // Field ids map as 2 loyalty, 3 offer, 4 gift card, 5 int, landing in a, b, c and d;
            // fields absent from the parcel stay null or 0.
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        if (fieldId != 5) {
                            // Unknown ids are skipped by their encoded length, so parcels with
                            // extra fields still parse.
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            i = SafeParcelReader.readInt(parcel, header);
                        }
                    } else {
                        giftCardWalletObject = SafeParcelReader.createParcelable(parcel, header, GiftCardWalletObject.CREATOR);
                    }
                } else {
                    offerWalletObject = SafeParcelReader.createParcelable(parcel, header, OfferWalletObject.CREATOR);
                }
            } else {
                loyaltyWalletObject = SafeParcelReader.createParcelable(parcel, header, LoyaltyWalletObject.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        CreateWalletObjectsRequest createWalletObjectsRequest = new CreateWalletObjectsRequest(0);
        createWalletObjectsRequest.a = loyaltyWalletObject;
        createWalletObjectsRequest.b = offerWalletObject;
        createWalletObjectsRequest.c = giftCardWalletObject;
        createWalletObjectsRequest.d = i;
        return createWalletObjectsRequest;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new CreateWalletObjectsRequest[i];
    }
}
