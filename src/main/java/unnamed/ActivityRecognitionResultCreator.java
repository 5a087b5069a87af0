package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

public final class ActivityRecognitionResultCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long time = 0L;
        ArrayList activities = null;
        long elapsedTime = 0L;
        Bundle bundle = null;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case '\u0005': {
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                }
                case '\u0004': {
                    value = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case '\u0003': {
                    elapsedTime = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case '\u0002': {
                    time = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case '\u0001': {
                    activities = SafeParcelReader.createTypedList(parcel, header, DetectedActivity.CREATOR);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        ActivityRecognitionResult result = new ActivityRecognitionResult();
        tb2.a("Must have at least 1 detected activity", activities != null && !activities.isEmpty());
        boolean timesSet = time > 0L && elapsedTime > 0L;
        tb2.a("Must set times", timesSet);
        result.a = activities;
        result.b = time;
        result.c = elapsedTime;
        result.d = value;
        result.e = bundle;
        return result;
    }

    @Override
    public final Object[] newArray(int n) {
        return new ActivityRecognitionResult[n];
    }
}
