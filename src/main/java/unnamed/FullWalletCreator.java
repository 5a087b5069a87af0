/*
 * Rebuilds a FullWallet from a Parcel in the SafeParcel layout, where each field starts with a
 * header int whose low 16 bits carry the field id. The loop reads headers until the end position
 * returned by header validation, storing known ids in locals and skipping unknown ones. The
 * collected values are copied into a new FullWallet at the end, so any field absent from the
 * parcel stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.InstrumentInfo;
import com.google.android.gms.wallet.PaymentMethodToken;
import com.google.android.gms.wallet.zza;
import com.google.android.gms.wallet.zzaj;

/**
 * Creator (de-serializer) for the {@link FullWallet} object.
 */
public final class FullWalletCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Returns the end position of this object's data, which bounds the loop below and is checked
    // again by ensureAtEnd.
    int validate = SafeParcelReader.validateObjectHeader(parcel);

    String googleTransactionId = null;
    String merchantTransactionId = null;
    zzaj paymentDescriptions = null;
    String accountNumber = null;
    zza primaryCardInfo = null;
    zza secondaryCardInfo = null;
    String[] paymentMethodNames = null;
    UserAddress billingAddress = null;
    UserAddress shippingAddress = null;
    InstrumentInfo[] instrumentInfos = null;
    PaymentMethodToken paymentMethodToken = null;

    while (parcel.dataPosition() < validate) {
      int c = parcel.readInt();

      // The char cast keeps the low 16 bits of the header, the field id, while the full header
      // still goes to each reader call.
      switch ((char) c) {
        case 2:
          googleTransactionId = SafeParcelReader.createString(parcel, c);
          break;
        case 3:
          merchantTransactionId = SafeParcelReader.createString(parcel, c);
          break;
        case 4:
          paymentDescriptions = SafeParcelReader.createParcelable(parcel, c, zzaj.CREATOR);
          break;
        case 5:
          accountNumber = SafeParcelReader.createString(parcel, c);
          break;
        case 6:
          primaryCardInfo = SafeParcelReader.createParcelable(parcel, c, zza.CREATOR);
          break;
        case 7:
          secondaryCardInfo = SafeParcelReader.createParcelable(parcel, c, zza.CREATOR);
          break;
        // '\b', '\t', '\n' and '\f' are char literals for ids 8, 9, 10 and 12.
        case '\b':
          paymentMethodNames = SafeParcelReader.createStringArray(parcel, c);
          break;
        case '\t':
          billingAddress = SafeParcelReader.createParcelable(parcel, c, UserAddress.CREATOR);
          break;
        case '\n':
          shippingAddress = SafeParcelReader.createParcelable(parcel, c, UserAddress.CREATOR);
          break;
        case 11:
          instrumentInfos = SafeParcelReader.createTypedArray(parcel, c, InstrumentInfo.CREATOR);
          break;
        case '\f':
          paymentMethodToken = SafeParcelReader.createParcelable(parcel, c, PaymentMethodToken.CREATOR);
          break;
        // Unknown ids are skipped over rather than failing the read.
        default:
          SafeParcelReader.skipUnknownField(parcel, c);
      }
    }
    // Fails the read unless the position is exactly at the end offset.
    SafeParcelReader.ensureAtEnd(parcel, validate);

    // Ids 2 through 12 land, in order, in fields a through l, skipping i.
    FullWallet fullWallet = new FullWallet(0);
    fullWallet.a = googleTransactionId;
    fullWallet.b = merchantTransactionId;
    fullWallet.c = paymentDescriptions;
    fullWallet.d = accountNumber;
    fullWallet.e = primaryCardInfo;
    fullWallet.f = secondaryCardInfo;
    fullWallet.g = paymentMethodNames;
    fullWallet.h = billingAddress;
    fullWallet.j = shippingAddress;
    fullWallet.k = instrumentInfos;
    fullWallet.l = paymentMethodToken;

    return fullWallet;
  }

  @Override
  public final Object[] newArray(int i) {
    // Returns an array of the requested length with every slot null.
    return new FullWallet[i];
  }
}
