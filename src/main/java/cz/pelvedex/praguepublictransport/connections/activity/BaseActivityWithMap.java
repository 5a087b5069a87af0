/*
 * Parcelable value types behind the map screen: two marker-id kinds for a trip (a position and a
 * stop), a trip with its live position, and a list of connection ids with the selected one. Each
 * type pairs a CREATOR, whose fromReader calls the reading constructor, with a save() that writes
 * the same fields in the same order, so the two must change together. The list type and the type
 * with a nested object cast the reader and writer to ParcelReader and BaseParcelWriter, so they
 * only work with those stream classes.
 */
package cz.pelvedex.praguepublictransport.connections.activity;

import com.google.common.collect.ImmutableList;

public abstract class BaseActivityWithMap {

/**
 * Common type for marker ids; TripPosId and TripStopId implement it, so code can hold either kind
 * through this one type.
 */
public interface IMarkerId extends cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase.IApiParcelable
{
}


/**
 * Connection ids in list order plus the index of the selected one, parcelled as an integer list
 * followed by the int index.
 */
public static class JourneyMapConnIdsList extends cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase.ApiParcelable
{
	public static final unnamed.ParcelCreator<BaseActivityWithMap.JourneyMapConnIdsList> CREATOR = new unnamed.ParcelCreator<BaseActivityWithMap.JourneyMapConnIdsList>()
	{
		public BaseActivityWithMap.JourneyMapConnIdsList fromReader(final unnamed.PrimitiveDataInput reader)
		{
			return new BaseActivityWithMap.JourneyMapConnIdsList(reader);
		}

		public BaseActivityWithMap.JourneyMapConnIdsList[] newArray(final int size)
		{
			return(new BaseActivityWithMap.JourneyMapConnIdsList[size]);
		}
	};

	public final ImmutableList<Integer> connectionIds;
	public final int selectedIndex;

	/**
	 * Reads what save writes, the integer list and then selectedIndex; the reader must be a
	 * ParcelReader or the cast throws ClassCastException.
	 */
	public JourneyMapConnIdsList(final unnamed.PrimitiveDataInput reader)
	{
		final unnamed.ParcelReader parcelReader = (unnamed.ParcelReader) reader;
		connectionIds = parcelReader.readIntegerList();
		selectedIndex = parcelReader.readInt();
	}

	/**
	 * Takes an ImmutableList and holds it as the list type the parcel reader produces.
	 */
	public JourneyMapConnIdsList(final ImmutableList immutableIntList, final int selectedIndex)
	{
		this.connectionIds = immutableIntList;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public final void save(final unnamed.PrimitiveWriter writer, final int flags)
	{
		final unnamed.BaseParcelWriter parcelWriter = (unnamed.BaseParcelWriter) writer;
		parcelWriter.writeIntegerList(connectionIds);
		parcelWriter.write(selectedIndex);
	}
}


/**
 * A position within a trip as three ints, read and written in the order tripId, stopIndex,
 * sequenceNo.
 */
public static class TripPosId extends cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase.ApiParcelable implements cz.pelvedex.praguepublictransport.connections.activity.BaseActivityWithMap.IMarkerId
{
	public static final unnamed.ParcelCreator<cz.pelvedex.praguepublictransport.connections.activity.BaseActivityWithMap.TripPosId> CREATOR = new unnamed.ParcelCreator<BaseActivityWithMap.TripPosId>()
	{
		public BaseActivityWithMap.TripPosId fromReader(final unnamed.PrimitiveDataInput reader)
		{
			return new BaseActivityWithMap.TripPosId(reader);
		}

		public BaseActivityWithMap.TripPosId[] newArray(final int size)
		{
			return(new BaseActivityWithMap.TripPosId[size]);
		}
	};

	public final int tripId;
	public final int stopIndex;
	public final int sequenceNo;

	/**
	 * All-zero id for callers that need an instance without a real position.
	 */
	public TripPosId()
	{
		tripId = 0;
		stopIndex = 0;
		sequenceNo = 0;
	}

	public TripPosId(final unnamed.PrimitiveDataInput reader)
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


/**
 * A stop of a trip; the three ints are parcelled in the order tripId, stopId, sequenceNo.
 */
public static class TripStopId extends cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase.ApiParcelable implements cz.pelvedex.praguepublictransport.connections.activity.BaseActivityWithMap.IMarkerId
{
	public static final unnamed.ParcelCreator<cz.pelvedex.praguepublictransport.connections.activity.BaseActivityWithMap.TripStopId> CREATOR = new unnamed.ParcelCreator<BaseActivityWithMap.TripStopId>()
	{
		public BaseActivityWithMap.TripStopId fromReader(final unnamed.PrimitiveDataInput reader)
		{
			return new BaseActivityWithMap.TripStopId(reader);
		}

		public BaseActivityWithMap.TripStopId[] newArray(final int size)
		{
			return(new BaseActivityWithMap.TripStopId[size]);
		}
	};

	public final int tripId;
	public final int stopId;
	public final int sequenceNo;

	public TripStopId(final int tripId, final int stopId, final int sequenceNo)
	{
		this.tripId = tripId;
		this.stopId = stopId;
		this.sequenceNo = sequenceNo;
	}

	public TripStopId(final unnamed.PrimitiveDataInput reader)
	{
		tripId = reader.readInt();
		stopId = reader.readInt();
		sequenceNo = reader.readInt();
	}

	/**
	 * Two ids are equal when tripId and stopId match; sequenceNo is ignored, so the same stop with
	 * different sequence numbers counts as one. hashCode folds in the same two fields, keeping
	 * equal ids on equal hashes: tripId 1 and stopId 2 give (17*29+1)*29+2 = 14328.
	 */
	@Override
	public final boolean equals(final Object other)
	{
		if(this == other)
			return true;

		if(!(other instanceof BaseActivityWithMap.TripStopId))
			return false;

		final BaseActivityWithMap.TripStopId stopId = (BaseActivityWithMap.TripStopId) other;
		return tripId == stopId.tripId && this.stopId == stopId.stopId;
	}

	@Override
	public final int hashCode()
	{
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


/**
 * A trip id with the live position of that trip; the position is parcelled right after tripId
 * through its own CREATOR and save.
 */
public static class TripWithPos extends cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase.ApiParcelable
{
	public static final unnamed.ParcelCreator<BaseActivityWithMap.TripWithPos> CREATOR = new unnamed.ParcelCreator<BaseActivityWithMap.TripWithPos>()
	{
		public BaseActivityWithMap.TripWithPos fromReader(final unnamed.PrimitiveDataInput reader)
		{
			return new BaseActivityWithMap.TripWithPos(reader);
		}

		public BaseActivityWithMap.TripWithPos[] newArray(final int size)
		{
			return(new BaseActivityWithMap.TripWithPos[size]);
		}
	};

	public final int tripId;
	public final cz.pelvedex.praguepublictransport.connections.crws.CrwsDelay.CrwsTrainPositionInfo positionInfo;

	/**
	 * The reader must be a ParcelReader, because the nested CREATOR is called through that cast.
	 */
	public TripWithPos(final unnamed.PrimitiveDataInput reader)
	{
		tripId = reader.readInt();
		positionInfo = (cz.pelvedex.praguepublictransport.connections.crws.CrwsDelay.CrwsTrainPositionInfo)
				cz.pelvedex.praguepublictransport.connections.crws.CrwsDelay.CrwsTrainPositionInfo.CREATOR.fromReader((unnamed.ParcelReader) reader);
	}

	/**
	 * tripId first, then the nested position; the writer must be a BaseParcelWriter for the nested
	 * save.
	 */
	@Override
	public final void save(final unnamed.PrimitiveWriter writer, final int flags)
	{
		writer.write(tripId);
		positionInfo.save((unnamed.BaseParcelWriter)writer, flags);
	}
}
}
