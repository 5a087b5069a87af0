package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransitionEvent;

public final class ActivityTransitionEventCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.y(parcel);
        long elapsedRealtimeNanos = 0;
        int activityType = 0;
        int transitionType = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                activityType = SafeParcelReader.s(parcel, readInt);
            } else if (fieldId == 2) {
                transitionType = SafeParcelReader.s(parcel, readInt);
            } else if (fieldId != 3) {
                SafeParcelReader.x(parcel, readInt);
            } else {
                elapsedRealtimeNanos = SafeParcelReader.u(parcel, readInt);
            }
        }
        SafeParcelReader.l(parcel, end);
        return new ActivityTransitionEvent(activityType, transitionType, elapsedRealtimeNanos);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ActivityTransitionEvent[size];
    }
}
