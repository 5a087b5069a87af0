/*
 * Parcelable record for a bike parking spot, with public fields. CREATOR builds an instance with
 * the no-argument constructor and reads fields in the order writeToParcel writes them. Only
 * capacity is boxed, so only capacity keeps null through writeValue/readValue.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingBike implements Parcelable {

	public String address;
	public int bikeId;
	/**
	 * Null means capacity is not known, as distinct from zero.
	 */
	public Integer capacity;
	public String code;
	public String description;
	public String imageUrl;
    public float lat;
    public float lon;
	public String name;

    public static final Parcelable.Creator<ParkingBike> CREATOR = new Parcelable.Creator<ParkingBike>() {
        public ParkingBike createFromParcel(Parcel in) {
            // Decodes inline rather than through a Parcel constructor; keep this order in step
            // with writeToParcel.
            ParkingBike bike = new ParkingBike();
            bike.bikeId = in.readInt();
            bike.name = in.readString();
            bike.code = in.readString();
            bike.address = in.readString();
            bike.description = in.readString();
            bike.lat = in.readFloat();
            bike.lon = in.readFloat();
            bike.imageUrl = in.readString();
            bike.capacity = (Integer) in.readValue(Integer.class.getClassLoader());
            return bike;
        }

        public ParkingBike[] newArray(int size) {
            return new ParkingBike[size];
        }
    };

    public ParkingBike() {
    }

    public ParkingBike(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bikeId);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(address);
        dest.writeString(description);
        dest.writeFloat(lat);
        dest.writeFloat(lon);
        dest.writeString(imageUrl);
        dest.writeValue(capacity);
    }

}
