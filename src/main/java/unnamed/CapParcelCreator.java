package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.Cap;

public final class CapParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel in) {
      int i = 0;
      int p = SafeParcelReader.validateObjectHeader(in);
      IBinder bitmapDescriptor = null;
      Float number = null;
      while (in.dataPosition() < p) {
         int fieldId = in.readInt();
         switch ((char)fieldId) {
            case '\u0002':
               i = SafeParcelReader.readInt(in, fieldId);
               break;
            case '\u0003':
               bitmapDescriptor = SafeParcelReader.readIBinder(in, fieldId);
               break;
            case '\u0004':
               number = SafeParcelReader.readFloatObject(in, fieldId);
               break;
            default:
               SafeParcelReader.skipUnknownField(in, fieldId);
         }
      }
      SafeParcelReader.ensureAtEnd(in, p);
      BitmapDescriptorWrapper descriptor;
      if (bitmapDescriptor != null) {
         RemoteObjectWrapper wrapper = RemoteObjectWrapper.Stub.asInterface(bitmapDescriptor);
         descriptor = new BitmapDescriptorWrapper(wrapper);
      } else { descriptor = null; }
      return new Cap(i, descriptor, number);
   }

   @Override
   public final Object[] newArray(int size) {
      return new Cap[size];
   }
}
