/*
 * Describes a parking point as a geometry type with a coordinate list, and derives latitude and
 * longitude from that list on demand. getLat and getLon fill the lat and lon fields from the list
 * whenever they find them not positive. writeToParcel copies whatever those fields hold at that
 * moment.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ParkGeometry implements Parcelable
{
	public static final Creator<ParkGeometry> CREATOR = new Creator<ParkGeometry>()
	{
		@Override
		public ParkGeometry createFromParcel(Parcel parcel)
		{
			return new ParkGeometry(parcel);
		}

		@Override
		public ParkGeometry[] newArray(int i)
		{
			return new ParkGeometry[i];
		}
	};

	@Expose
	private String type;

	@Expose
	private List<Double> coordinates = null;

	@Expose
	private double lat;

	@Expose
	private double lon;

	public ParkGeometry()
	{
	}

	public ParkGeometry(String type, List<Double> coordinates)
	{
		super();
		this.type = type;
		this.coordinates = coordinates;
	}

	public ParkGeometry(Parcel parcel)
	{
		this.type = parcel.readString();
		parcel.readList((coordinates = new ArrayList<>()), Double.class.getClassLoader());
		this.lat = parcel.readDouble();
		this.lon = parcel.readDouble();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public List<Double> getCoordinates()
	{
		return coordinates;
	}

	public double getLat()
	{
		// A lat of zero or below counts as unset. Index 1 is taken as latitude, so [14.42, 50.08]
		// yields 50.08, which is then kept in the field.
		if (lat <= 0 && coordinates != null && coordinates.size() >= 2)
		{
			this.lat = coordinates.get(1);
		}

		return lat;
	}

	public double getLon()
	{
		// Mirrors getLat but takes index 0, so the same list yields 14.42.
		if (lon <= 0 && coordinates != null && coordinates.size() >= 2)
		{
			this.lon = coordinates.get(0);
		}

		return lon;
	}

	public String getType()
	{
		return type;
	}

	public void setCoordinates(List<Double> coordinates)
	{
		this.coordinates = coordinates;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString(this.type);
		parcel.writeList(this.coordinates);
		parcel.writeDouble(this.lat);
		parcel.writeDouble(this.lon);
	}
}
