package cz.pelvedex.praguepublictransport.connections.activity;

/**
 * Identifies a stop on a trip. Equality and hash use tripId and stopId only, so ids differing just
 * in sequenceNo are equal. The parcel order is tripId, stopId, sequenceNo.
 */
public class BaseActivityWithMap$TripStopId extends cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable implements cz.pelvedex.praguepublictransport.connections.activity.BaseActivityWithMap$IMarkerId
{
	public static final unnamed.ParcelCreator<cz.pelvedex.praguepublictransport.connections.activity.BaseActivityWithMap$TripStopId> CREATOR = new unnamed.ParcelCreator<BaseActivityWithMap$TripStopId>()
	{
		public BaseActivityWithMap$TripStopId fromReader(final unnamed.PrimitiveDataInput reader)
		{
			return new BaseActivityWithMap$TripStopId(reader);
		}

		public BaseActivityWithMap$TripStopId[] newArray(final int size)
		{
			return(new BaseActivityWithMap$TripStopId[size]);
		}
	};

	public final int tripId;
	public final int stopId;
	public final int sequenceNo;

	public BaseActivityWithMap$TripStopId(final int tripId, final int stopId, final int sequenceNo)
	{
		this.tripId = tripId;
		this.stopId = stopId;
		this.sequenceNo = sequenceNo;
	}

	public BaseActivityWithMap$TripStopId(final unnamed.PrimitiveDataInput reader)
	{
		tripId = reader.readInt();
		stopId = reader.readInt();
		sequenceNo = reader.readInt();
	}

	@Override
	public final boolean equals(final Object other)
	{
		if(this == other)
			return true;

		if(!(other instanceof BaseActivityWithMap$TripStopId))
			return false;

		final BaseActivityWithMap$TripStopId stopId = (BaseActivityWithMap$TripStopId) other;
		return tripId == stopId.tripId && this.stopId == stopId.stopId;
	}

	@Override
	public final int hashCode()
	{
		// tripId 1 and stopId 2 give (17*29+1)*29+2 = 14328. Large ids wrap silently in int
		// arithmetic.
		int result = 17;
		result = 29 * result + tripId;
		result = 29 * result + stopId;
		return result;
	}

	@Override
	public final void save(final unnamed.PrimitiveWriter writer, final int flags)
	{
		writer.write(tripId);
		writer.write(stopId);
		writer.write(sequenceNo);
	}
}
