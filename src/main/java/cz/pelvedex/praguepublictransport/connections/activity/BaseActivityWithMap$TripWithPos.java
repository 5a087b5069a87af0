package cz.pelvedex.praguepublictransport.connections.activity;

/**
 * A trip id with its live position. tripId is written first, then the position through its own
 * save, and the reader mirrors that.
 */
public class BaseActivityWithMap$TripWithPos extends cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable
{
	public static final unnamed.ParcelCreator<BaseActivityWithMap$TripWithPos> CREATOR = new unnamed.ParcelCreator<BaseActivityWithMap$TripWithPos>()
	{
		public BaseActivityWithMap$TripWithPos fromReader(final unnamed.PrimitiveDataInput reader)
		{
			return new BaseActivityWithMap$TripWithPos(reader);
		}

		public BaseActivityWithMap$TripWithPos[] newArray(final int size)
		{
			return(new BaseActivityWithMap$TripWithPos[size]);
		}
	};

	public final int tripId;
	public final cz.pelvedex.praguepublictransport.connections.crws.CrwsDelay$CrwsTrainPositionInfo positionInfo;

	public BaseActivityWithMap$TripWithPos(final unnamed.PrimitiveDataInput reader)
	{
		tripId = reader.readInt();
		// Reads from the same stream right after tripId, so it needs a parcel reader.
		positionInfo = (cz.pelvedex.praguepublictransport.connections.crws.CrwsDelay$CrwsTrainPositionInfo)
				cz.pelvedex.praguepublictransport.connections.crws.CrwsDelay$CrwsTrainPositionInfo.CREATOR.fromReader((unnamed.ParcelReader) reader);
	}

	@Override
	public final void save(final unnamed.PrimitiveWriter writer, final int flags)
	{
		writer.write(tripId);
		// positionInfo must be non-null here, since save is called on it.
		positionInfo.save((unnamed.ParcelWriter)writer, flags);
	}
}
