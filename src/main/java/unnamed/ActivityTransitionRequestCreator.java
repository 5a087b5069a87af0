package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;

import java.util.ArrayList;

public final class ActivityTransitionRequestCreator implements Parcelable.Creator<ActivityTransitionRequest> {
    @Override
    public final ActivityTransitionRequest createFromParcel (Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        String string = null;
        ArrayList arrayList2 = null;
        String string2 = null;
        while(parcel.dataPosition() < end){
            int header = parcel.readInt();
            switch((char)header){
                case '\u0001':
                    arrayList = SafeParcelReader.createTypedList(parcel,header,ActivityTransition.CREATOR);
                    break;
                case '\u0002':
                    string = SafeParcelReader.createString(parcel,header);
                    break;
                case '\u0003':
                    arrayList2 = SafeParcelReader.createTypedList(parcel,header, ClientIdentity.CREATOR);
                    break;
                case '\u0004':
                    string2 = SafeParcelReader.createString(parcel,header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel,header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel,end);
        return new ActivityTransitionRequest(arrayList,string,arrayList2,string2);
    }

    @Override
    public final ActivityTransitionRequest[] newArray (int i) {
        return new ActivityTransitionRequest[i];
    }
}
