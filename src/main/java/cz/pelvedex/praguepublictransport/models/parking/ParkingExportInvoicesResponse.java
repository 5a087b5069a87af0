/*
 * Carries the single download link returned when invoices are exported. It passes between Android
 * components as a Parcelable by writing and reading that one string.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Received after a request to export invoices.
 */
public class ParkingExportInvoicesResponse implements Parcelable {

    /**
     * The only state of the response. It may be null, and writeString/readString carry a null
     * through the parcel unchanged.
     */
    private String downloadLinkUrl;

    public ParkingExportInvoicesResponse() {
    }

    public ParkingExportInvoicesResponse(Parcel in) {
        downloadLinkUrl = in.readString();
    }

    public String getDownloadLinkUrl() {
        return downloadLinkUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadLinkUrl);
    }
    public static final Creator<ParkingExportInvoicesResponse> CREATOR = new Creator<ParkingExportInvoicesResponse>() {
        @Override
        public ParkingExportInvoicesResponse createFromParcel(Parcel in) {
            return new ParkingExportInvoicesResponse(in);
        }

        @Override
        public ParkingExportInvoicesResponse[] newArray(int size) {
            return new ParkingExportInvoicesResponse[size];
        }
    };
}
