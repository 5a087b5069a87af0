package cz.pelvedex.praguepublictransport.connections.activity;

/**
 * A list of connection ids plus which entry is selected. The reader and save must keep the same
 * order: id list first, then index. Both cast to the parcel reader and writer types, so another
 * stream type throws ClassCastException.
 */
public class BaseActivityWithMap$JourneyMapConnIdsList extends cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable
{
	public static final unnamed.ParcelCreator<BaseActivityWithMap$JourneyMapConnIdsList> CREATOR = new unnamed.ParcelCreator<BaseActivityWithMap$JourneyMapConnIdsList>()
	{
		public BaseActivityWithMap$JourneyMapConnIdsList fromReader(final unnamed.PrimitiveDataInput reader)
		{
			return new BaseActivityWithMap$JourneyMapConnIdsList(reader);
		}

		public BaseActivityWithMap$JourneyMapConnIdsList[] newArray(final int size)
		{
			return(new BaseActivityWithMap$JourneyMapConnIdsList[size]);
		}
	};

	public final unnamed.ImmutableList2<Integer> connectionIds;
	public final int selectedIndex;

	public BaseActivityWithMap$JourneyMapConnIdsList(final unnamed.PrimitiveDataInput reader)
	{
		final unnamed.ParcelReader parcelReader = (unnamed.ParcelReader) reader;
		connectionIds = parcelReader.readIntegerList();
		selectedIndex = parcelReader.readInt();
	}

	/**
	 * Takes an ImmutableArrayList and holds it as the list type the parcel reader produces.
	 */
	public BaseActivityWithMap$JourneyMapConnIdsList(final unnamed.ImmutableArrayList immutableIntList, final int selectedIndex)
	{
		this.connectionIds = immutableIntList;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public final void save(final unnamed.PrimitiveWriter writer, final int flags)
	{
		final unnamed.ParcelWriter parcelWriter = (unnamed.ParcelWriter) writer;
		parcelWriter.writeIntegerList(connectionIds);
		parcelWriter.write(selectedIndex);
	}
}
