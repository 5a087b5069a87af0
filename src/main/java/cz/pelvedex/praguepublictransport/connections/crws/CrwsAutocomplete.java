/*
 * Builds and parses three place-lookup requests to the CRWS service: finding the global-list item
 * at a coordinate, searching global-list items by a text mask, and searching timetable objects by
 * a mask. Each Param fills URL path segments and query parameters, then turns the reply into its
 * Result through createResult for JSON or createErrorResult for a task error. Each Result hands
 * the param and the error to the CrwsResult base, then fills its payload only when isValidResult()
 * holds and leaves it null otherwise. All six types can be parcelled: save() writes fields in the
 * order the reading constructor reads them, and results write the base fields before their
 * payload.
 */
package cz.pelvedex.praguepublictransport.connections.crws;

import com.google.common.collect.ImmutableList;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.BaseParcelWriter;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.TaskContext;

public class CrwsAutocomplete {

/**
 * Request for the global-list item at a coordinate. A pointIndex of 0 adds no path segment, so the
 * path is pointToGlobalListItem alone; any other value is appended, e.g. 3 gives
 * pointToGlobalListItem/3.
 */
public static class CrwsPointToGlobalListItemParam extends CrwsBase.CrwsParam
{
    /**
     * Rebuilds a param from a parcel through the reading constructor, and newArray gives the typed
     * array; every CREATOR in these types follows this pattern.
     */
    public static final ParcelCreator<CrwsAutocomplete.CrwsPointToGlobalListItemParam> CREATOR = new ParcelCreator()
    {
        @Override
        public final Object fromReader(PrimitiveDataInput reader)
        {
            return new CrwsAutocomplete.CrwsPointToGlobalListItemParam(reader);
        }

        @Override
        public final Object[] newArray(int size)
        {
            return new CrwsAutocomplete.CrwsPointToGlobalListItemParam[size];
        }
    };

    public final int pointIndex;

    /**
     * Kept as doubles and sent as text with six decimals.
     */
    public final double coordinateX;
    public final double coordinateY;

    public CrwsPointToGlobalListItemParam(int pointIndex, double coordinateX, double coordinateY)
    {
        this.pointIndex = pointIndex;
        this.coordinateX = coordinateX;
        this.coordinateY = coordinateY;
    }

    /**
     * Reads in the order save writes: the int index, then X, then Y.
     */
    public CrwsPointToGlobalListItemParam(PrimitiveDataInput reader)
    {
        pointIndex = reader.readInt();
        coordinateX = reader.readDouble();
        coordinateY = reader.readDouble();
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext context, TaskContext taskContext, List<String> segments)
    {
        segments.add("pointToGlobalListItem");
        if (pointIndex != 0)
        {
            segments.add(String.valueOf(pointIndex));
        }
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext context, TaskContext taskContext, Map<String, String> params)
    {
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, and
        // %.06f pads or rounds to six places, e.g. 50.0875 is sent as 50.087500.
        params.put("coorX", String.format(Locale.ENGLISH, "%.06f", coordinateX));
        params.put("coorY", String.format(Locale.ENGLISH, "%.06f", coordinateY));
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext context, TaskContext taskContext,
                                                       TaskErrors.ITaskError error)
    {
        return new CrwsAutocomplete.CrwsPointToGlobalListItemResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext,
                                                  JSONObject json) throws JSONException
    {
        return new CrwsAutocomplete.CrwsPointToGlobalListItemResult(this, json);
    }

    /**
     * Coordinates are compared with ==, so two params match only for numerically equal X and Y
     * together with the same pointIndex.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof CrwsAutocomplete.CrwsPointToGlobalListItemParam))
            return false;

        CrwsAutocomplete.CrwsPointToGlobalListItemParam param = (CrwsAutocomplete.CrwsPointToGlobalListItemParam)o;
        return pointIndex == param.pointIndex &&
                coordinateX == param.coordinateX &&
                coordinateY == param.coordinateY;
    }

    @Override
    public final int hashCode()
    {
        int result = 17;
        result = 29 * result + pointIndex;
        // Scaling by 10^7 and truncating to int keeps equal coordinates on equal hashes; values
        // within plus or minus 180 scale to at most 1.8e9, which fits in an int, e.g. 0.5
        // contributes 5000000.
        result = 29 * result + ((int)(coordinateX * 10000000));
        result = 29 * result + ((int)(coordinateY * 10000000));
        return result;
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags)
    {
        writer.write(pointIndex);
        writer.writeDouble(coordinateX);
        writer.writeDouble(coordinateY);
    }
}


/**
 * Reply to CrwsPointToGlobalListItemParam, holding at most one global-list item.
 */
public static class CrwsPointToGlobalListItemResult
        extends CrwsBase.CrwsResult<CrwsAutocomplete.CrwsPointToGlobalListItemParam>
{
    public static final ParcelCreator<CrwsAutocomplete.CrwsPointToGlobalListItemResult> CREATOR = new ParcelCreator()
    {
        @Override
        public final Object fromReader(PrimitiveDataInput reader)
        {
            return new CrwsAutocomplete.CrwsPointToGlobalListItemResult(reader);
        }

        @Override
        public final Object[] newArray(int size)
        {
            return new CrwsAutocomplete.CrwsPointToGlobalListItemResult[size];
        }
    };

    public final CrwsPlaces.CrwsGlobalListItemInfo info;

    public final CrwsPlaces.CrwsGlobalListItemInfo getItem()
    {
        return info;
    }

    public CrwsPointToGlobalListItemResult(CrwsAutocomplete.CrwsPointToGlobalListItemParam param,
                                                            JSONObject json) throws JSONException
    {
        // The error is read from the reply JSON first, so isValidResult() below already reflects
        // it.
        super(param, CrwsBase.CrwsError.fromJson(json));
        if (isValidResult())
        {
            // optJSONObject gives null when data is missing or is not an object, so even a valid
            // reply can leave info null.
            JSONObject data = json.optJSONObject("data");
            info = data != null ? new CrwsPlaces.CrwsGlobalListItemInfo(data) : null;
        }
        else
        {
            info = null;
        }
    }

    /**
     * Error path: the task error goes to the base and there is no item.
     */
    public CrwsPointToGlobalListItemResult(CrwsAutocomplete.CrwsPointToGlobalListItemParam param,
                                                            TaskErrors.ITaskError error)
    {
        super(param, error);
        info = null;
    }

    public CrwsPointToGlobalListItemResult(PrimitiveDataInput reader)
    {
        super(reader);
        if (isValidResult() && reader.readBoolean())
        {
            // Mirrors save(): the info block follows the base fields only for a valid result, after
            // a flag that says whether it is there.
            info = CrwsPlaces.CrwsGlobalListItemInfo.CREATOR.fromReader(reader);
        }
        else
        {
            info = null;
        }
    }

    /**
     * Base fields come first; for a valid result a presence flag follows, and the item is written
     * only when info is non-null, which is exactly what the reading constructor expects.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags)
    {
        super.save(writer, flags);
        if (isValidResult() && writer.writeBoolean(info != null))
        {
            info.save(writer, flags);
        }
    }
}


/**
 * Request for global-list items whose text matches mask, limited to maxCount. listIndex 0 keeps
 * the path as globalListItems; any other value is appended as a second segment.
 */
public static class CrwsSearchGlobalListItemsParam extends CrwsBase.CrwsParam
{
    public static final ParcelCreator<CrwsAutocomplete.CrwsSearchGlobalListItemsParam> CREATOR = new ParcelCreator()
    {
        @Override
        public final Object fromReader(PrimitiveDataInput reader)
        {
            return new CrwsAutocomplete.CrwsSearchGlobalListItemsParam(reader);
        }

        @Override
        public final Object[] newArray(int size)
        {
            return new CrwsAutocomplete.CrwsSearchGlobalListItemsParam[size];
        }
    };

    public final int listIndex;
    public final String mask;
    public final int maxCount;

    /**
     * Reads in save order, listIndex, mask, maxCount; mask is read through the ParcelReader cast,
     * so the input must be one.
     */
    public CrwsSearchGlobalListItemsParam(PrimitiveDataInput reader)
    {
        listIndex = reader.readInt();
        mask = ((ParcelReader)reader).readString();
        maxCount = reader.readInt();
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext context, TaskContext taskContext, List<String> segments)
    {
        segments.add("globalListItems");
        if (listIndex != 0)
        {
            segments.add(String.valueOf(listIndex));
        }
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext context, TaskContext taskContext, Map<String, String> params)
    {
        // Both values go into the query as given; maxCount is sent as decimal text.
        params.put("mask", mask);
        params.put("maxCount", String.valueOf(maxCount));
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext context, TaskContext taskContext,
                                                       TaskErrors.ITaskError error)
    {
        return new CrwsAutocomplete.CrwsSearchGlobalListItemsResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext,
                                                  JSONObject json) throws JSONException
    {
        return new CrwsAutocomplete.CrwsSearchGlobalListItemsResult(this, json);
    }

    /**
     * getClass() comparison, so only objects of exactly this class can match, and all three fields
     * must agree.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        CrwsAutocomplete.CrwsSearchGlobalListItemsParam param = (CrwsAutocomplete.CrwsSearchGlobalListItemsParam)o;
        if (listIndex != param.listIndex)
            return false;
        if (maxCount != param.maxCount)
            return false;
        return mask != null ? mask.equals(param.mask) : param.mask == null;
    }

    /**
     * 31-multiplier hash over the three fields equals compares; a null mask contributes 0. E.g.
     * listIndex 1, mask null and maxCount 10 give (1*31+0)*31+10 = 971.
     */
    @Override
    public final int hashCode()
    {
        int result = listIndex;
        result = 31 * result + (mask != null ? mask.hashCode() : 0);
        result = 31 * result + maxCount;
        return result;
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags)
    {
        // The write order must match the reading constructor; the writer must be a BaseParcelWriter.
        writer.write(listIndex);
        ((BaseParcelWriter)writer).writeString(mask);
        writer.write(maxCount);
    }
}


/**
 * Reply to CrwsSearchGlobalListItemsParam: the matching items in reply order.
 */
public static class CrwsSearchGlobalListItemsResult
        extends CrwsBase.CrwsResult<CrwsAutocomplete.CrwsSearchGlobalListItemsParam>
{
    public static final ParcelCreator<CrwsAutocomplete.CrwsSearchGlobalListItemsResult> CREATOR = new ParcelCreator()
    {
        @Override
        public final Object fromReader(PrimitiveDataInput reader)
        {
            return new CrwsAutocomplete.CrwsSearchGlobalListItemsResult(reader);
        }

        @Override
        public final Object[] newArray(int size)
        {
            return new CrwsAutocomplete.CrwsSearchGlobalListItemsResult[size];
        }
    };

    public final ImmutableList<CrwsPlaces.CrwsGlobalListItemInfo> items;

    public CrwsSearchGlobalListItemsResult(CrwsAutocomplete.CrwsSearchGlobalListItemsParam param,
                                                            JSONObject json) throws JSONException
    {
        super(param, CrwsBase.CrwsError.fromJson(json));
        if (isValidResult())
        {
            // Parsed items are collected into an immutable list.
            ImmutableList.Builder<CrwsPlaces.CrwsGlobalListItemInfo> elements = ImmutableList.builder();
            // Each array element must be a JSON object; getJSONObject throws JSONException
            // otherwise, and the whole result fails to build.
            JSONArray data = ArraySearch.getJSONArray(json, "data");
            for (int i = 0; i < data.length(); i++)
            {
                CrwsPlaces.CrwsGlobalListItemInfo item = new CrwsPlaces.CrwsGlobalListItemInfo(data.getJSONObject(i));
                elements.add(item);
            }
            // An empty "data" array gives an empty list, not null.
            items = elements.build();
        }
        else
        {
            items = null;
        }
    }

    public CrwsSearchGlobalListItemsResult(CrwsAutocomplete.CrwsSearchGlobalListItemsParam param,
                                                            TaskErrors.ITaskError error)
    {
        super(param, error);
        items = null;
    }

    /**
     * Reads the item list only when the base fields say the result is valid, matching save.
     */
    public CrwsSearchGlobalListItemsResult(PrimitiveDataInput reader)
    {
        super(reader);
        if (isValidResult())
        {
            items = ((ParcelReader)reader).readParcelableList(CrwsPlaces.CrwsGlobalListItemInfo.CREATOR);
        }
        else
        {
            items = null;
        }
    }

    /**
     * The item list follows the base fields only for a valid result, the case in which the JSON
     * constructor built it.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags)
    {
        super.save(writer, flags);
        if (isValidResult())
        {
            ((BaseParcelWriter)writer).writeList(flags, items);
        }
    }
}


/**
 * Request for timetable objects whose name matches mask. listIndex 0 keeps the path as
 * timetableObjects; any other value becomes a second segment.
 */
public static class CrwsSearchTimetableObjectParam extends CrwsBase.CrwsParam
{
    public static final ParcelCreator<CrwsAutocomplete.CrwsSearchTimetableObjectParam> CREATOR = new ParcelCreator()
    {
        @Override
        public final Object fromReader(PrimitiveDataInput reader)
        {
            return new CrwsAutocomplete.CrwsSearchTimetableObjectParam(reader);
        }

        @Override
        public final Object[] newArray(int size)
        {
            return new CrwsAutocomplete.CrwsSearchTimetableObjectParam[size];
        }
    };

    public final int listIndex;
    public final String mask;
    public final int searchMode;
    public final int infoDetails;
    public final int maxCount;

    /** -1 leaves searchMode, infoDetails or maxCount out of the request. */
    public CrwsSearchTimetableObjectParam(int listIndex, String mask, int searchMode, int infoDetails, int maxCount)
    {
        this.listIndex = listIndex;
        this.mask = mask;
        this.searchMode = searchMode;
        this.infoDetails = infoDetails;
        this.maxCount = maxCount;
    }

    /**
     * Reads the five fields in the order save writes them, with mask through the ParcelReader
     * cast.
     */
    public CrwsSearchTimetableObjectParam(PrimitiveDataInput reader)
    {
        listIndex = reader.readInt();
        mask = ((ParcelReader)reader).readString();
        searchMode = reader.readInt();
        infoDetails = reader.readInt();
        maxCount = reader.readInt();
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext context, TaskContext taskContext, List<String> segments)
    {
        segments.add("timetableObjects");
        if (listIndex != 0)
        {
            segments.add(String.valueOf(listIndex));
        }
    }

    /**
     * mask is always sent; the other three only when not -1. E.g. searchMode 2, infoDetails -1 and
     * maxCount 20 send mask, searchMode=2 and maxCount=20 with no ttInfoDetails. infoDetails goes
     * out under the key ttInfoDetails, not its field name.
     */
    @Override
    public final void addQueryParams(CrwsBase.CrwsContext context, TaskContext taskContext, Map<String, String> params)
    {
        params.put("mask", mask);
        if (searchMode != -1)
        {
            params.put("searchMode", String.valueOf(searchMode));
        }
        if (infoDetails != -1)
        {
            params.put("ttInfoDetails", String.valueOf(infoDetails));
        }
        if (maxCount != -1)
        {
            params.put("maxCount", String.valueOf(maxCount));
        }
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext context, TaskContext taskContext,
                                                       TaskErrors.ITaskError error)
    {
        return new CrwsAutocomplete.CrwsSearchTimetableObjectResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext,
                                                  JSONObject json) throws JSONException
    {
        return new CrwsAutocomplete.CrwsSearchTimetableObjectResult(this, json);
    }

    /**
     * All five fields take part, and hashCode folds the same five with multiplier 31, so equal
     * params always hash alike.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        CrwsAutocomplete.CrwsSearchTimetableObjectParam param = (CrwsAutocomplete.CrwsSearchTimetableObjectParam)o;
        if (listIndex != param.listIndex)
            return false;
        if (searchMode != param.searchMode)
            return false;
        if (infoDetails != param.infoDetails)
            return false;
        if (maxCount != param.maxCount)
            return false;
        return mask != null ? mask.equals(param.mask) : param.mask == null;
    }

    @Override
    public final int hashCode()
    {
        int result = listIndex;
        result = 31 * result + (mask != null ? mask.hashCode() : 0);
        result = 31 * result + searchMode;
        result = 31 * result + infoDetails;
        result = 31 * result + maxCount;
        return result;
    }

    /**
     * Order listIndex, mask, searchMode, infoDetails, maxCount must match the reading constructor;
     * mask needs the BaseParcelWriter cast.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags)
    {
        writer.write(listIndex);
        ((BaseParcelWriter)writer).writeString(mask);
        writer.write(searchMode);
        writer.write(infoDetails);
        writer.write(maxCount);
    }
}


/**
 * Reply to CrwsSearchTimetableObjectParam; getItems() returns the parsed objects, or null for an
 * error or invalid result.
 */
public static class CrwsSearchTimetableObjectResult
        extends CrwsBase.CrwsResult<CrwsAutocomplete.CrwsSearchTimetableObjectParam>
{
    public static final ParcelCreator<CrwsAutocomplete.CrwsSearchTimetableObjectResult> CREATOR = new ParcelCreator()
    {
        @Override
        public final Object fromReader(PrimitiveDataInput reader)
        {
            return new CrwsAutocomplete.CrwsSearchTimetableObjectResult(reader);
        }

        @Override
        public final Object[] newArray(int size)
        {
            return new CrwsAutocomplete.CrwsSearchTimetableObjectResult[size];
        }
    };

    public final ImmutableList<CrwsPlaces.CrwsTimetableObjectInfo> objects;

    public final ImmutableList<CrwsPlaces.CrwsTimetableObjectInfo> getItems()
    {
        return objects;
    }

    public CrwsSearchTimetableObjectResult(CrwsAutocomplete.CrwsSearchTimetableObjectParam param,
                                                            JSONObject json) throws JSONException
    {
        super(param, CrwsBase.CrwsError.fromJson(json));
        if (isValidResult())
        {
            // Parsed objects are collected into an immutable list.
            ImmutableList.Builder<CrwsPlaces.CrwsTimetableObjectInfo> elements = ImmutableList.builder();
            // Each element must be a JSON object, or getJSONObject throws JSONException and no
            // result is built.
            JSONArray data = ArraySearch.getJSONArray(json, "data");
            for (int i = 0; i < data.length(); i++)
            {
                CrwsPlaces.CrwsTimetableObjectInfo object = new CrwsPlaces.CrwsTimetableObjectInfo(data.getJSONObject(i));
                elements.add(object);
            }
            // An empty "data" array gives an empty list, not null.
            objects = elements.build();
        }
        else
        {
            objects = null;
        }
    }

    public CrwsSearchTimetableObjectResult(CrwsAutocomplete.CrwsSearchTimetableObjectParam param,
                                                            TaskErrors.ITaskError error)
    {
        super(param, error);
        objects = null;
    }

    /**
     * The object list is read only when the base fields say the result is valid, mirroring save.
     */
    public CrwsSearchTimetableObjectResult(PrimitiveDataInput reader)
    {
        super(reader);
        if (isValidResult())
        {
            objects = ((ParcelReader)reader).readParcelableList(CrwsPlaces.CrwsTimetableObjectInfo.CREATOR);
        }
        else
        {
            objects = null;
        }
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags)
    {
        super.save(writer, flags);
        if (isValidResult())
        {
            ((BaseParcelWriter)writer).writeList(flags, objects);
        }
    }
}
}
