/*
 * Bundles search options for a Parcelable: the providers, fare info, and the result and transfer
 * limits. The fields are public and callers set them directly. The CREATOR reads them back in the
 * same order that writeToParcel writes them.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.Providers;

public class IptSearchParams implements Parcelable {
    public Providers providers;

    public IptUserFareInfo userFareInfo;

    /**
     * Boxed Integer, so the limit may be null; writeValue and readValue carry that null across a
     * Parcel, which a plain writeInt could not.
     */
    public Integer maxResults;

    public Integer maxTransfers;

    public static final Creator<IptSearchParams> CREATOR = new Creator<IptSearchParams>() {
        @Override
        public IptSearchParams createFromParcel(Parcel in) {
            // Built through the default constructor and filled field by field, because the class
            // has no Parcel constructor.
            IptSearchParams iptSearchParams = new IptSearchParams();
            iptSearchParams.providers = in.readParcelable(Providers.class.getClassLoader());
            iptSearchParams.userFareInfo = in.readParcelable(IptUserFareInfo.class.getClassLoader());
            iptSearchParams.maxResults = (Integer) in.readValue(Integer.class.getClassLoader());
            iptSearchParams.maxTransfers = (Integer) in.readValue(Integer.class.getClassLoader());

            return iptSearchParams;
        }

        @Override
        public IptSearchParams[] newArray(int size) {
            return new IptSearchParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.providers, flags);
        dest.writeParcelable(this.userFareInfo, flags);
        dest.writeValue(this.maxResults);
        dest.writeValue(this.maxTransfers);
    }
}
