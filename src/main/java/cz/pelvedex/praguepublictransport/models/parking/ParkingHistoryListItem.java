package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.ListItem;

/**
 * ListItem holding a ParkingSession
 */
public class ParkingHistoryListItem extends ListItem implements Parcelable {

    private ParkingSession parkingSession;
    /**
     * A boxed Boolean, so null is kept apart from false. readValue and writeValue carry that null
     * through a parcel.
     */
    private Boolean checkedForReceipt;


    public ParkingHistoryListItem(Parcel in) {

        // Read in the same order writeToParcel writes: the session first, then the flag.
        parkingSession = in.readParcelable(ParkingSession.class.getClassLoader());
        checkedForReceipt = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Creates a new instance of this class
     */
    public ParkingHistoryListItem(ParkingSession parkingSession, Boolean isWithReceipt) {
        this.parkingSession = parkingSession;
        this.checkedForReceipt = isWithReceipt;
    }

    /**
     * Gets a parking session instance
     */
    public ParkingSession getParkingSession() {
        return parkingSession;
    }

    public void setParkingSession(ParkingSession parkingSession) {
        this.parkingSession = parkingSession;
    }

    /**
     * ListItem can be checked to export their invoices
     * @return True if this parking session and its receipt are checked for export. False if unchecked.
     */
    public Boolean getCheckedForReceipt() {
        return checkedForReceipt;
    }

    /**
     * Set as true if you want this parking session to be included in export.
     * @param checkedForReceipt True if checked for export, false otherwise.
     */
    public void setCheckedForReceipt(Boolean checkedForReceipt) {
        this.checkedForReceipt = checkedForReceipt;
    }

    /**
     * Flips the export check. When the flag is null it stays null, so this never checks an item
     * whose flag was never set.
     */
    public void toggleCheckedForReceipt(){
        if(checkedForReceipt != null){
            checkedForReceipt = !checkedForReceipt;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(parkingSession, flags);
        dest.writeValue(checkedForReceipt);
    }

    public static final Creator<ParkingHistoryListItem> CREATOR = new Creator<ParkingHistoryListItem>() {
        @Override
        public ParkingHistoryListItem createFromParcel(Parcel in) {
            return new ParkingHistoryListItem(in);
        }

        @Override
        public ParkingHistoryListItem[] newArray(int size) {
            return new ParkingHistoryListItem[size];
        }
    };
}
