package cz.pelvedex.praguepublictransport.connections.activity;

/**
 * Identifies a trip position by trip, stop index and sequence number. The reader and save both use
 * the order tripId, stopIndex, sequenceNo. Changing one without the other corrupts every later
 * field.
 */
public class BaseActivityWithMap$TripPosId extends cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable implements cz.pelvedex.praguepublictransport.connections.activity.BaseActivityWithMap$IMarkerId
{
	public static final unnamed.ParcelCreator<cz.pelvedex.praguepublictransport.connections.activity.BaseActivityWithMap$TripPosId> CREATOR = new unnamed.ParcelCreator<BaseActivityWithMap$TripPosId>()
	{
		public BaseActivityWithMap$TripPosId fromReader(final unnamed.PrimitiveDataInput reader)
		{
			return new BaseActivityWithMap$TripPosId(reader);
		}

		public BaseActivityWithMap$TripPosId[] newArray(final int size)
		{
			return(new BaseActivityWithMap$TripPosId[size]);
		}
	};

	public final int tripId;
	public final int stopIndex;
	public final int sequenceNo;

	/**
	 * All fields are zero.
	 */
	public BaseActivityWithMap$TripPosId()
	{
		tripId = 0;
		stopIndex = 0;
		sequenceNo = 0;
	}

	public BaseActivityWithMap$TripPosId(final unnamed.PrimitiveDataInput reader)
	{
		tripId = reader.readInt();
		stopIndex = reader.readInt();
		sequenceNo = reader.readInt();
	}

	@Override
	public final void save(final unnamed.PrimitiveWriter writer, final int flags)
	{
		writer.write(tripId);
		writer.write(stopIndex);
		writer.write(sequenceNo);
	}
}
