package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArgumentChecks;
import unnamed.ArraySearch;
import unnamed.ImmutableItemCollection;
import unnamed.ImmutableItemList;
import unnamed.ImmutableItemListFactory;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.ParcelWriter;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * Result holding the matched timetable objects. objects is null for an error result and a list,
 * possibly empty, otherwise.
 */
public class CrwsAutocomplete$CrwsSearchTimetableObjectResult
        extends CrwsBase.CrwsResult<CrwsAutocomplete$CrwsSearchTimetableObjectParam>
{
    public static final ParcelCreator<CrwsAutocomplete$CrwsSearchTimetableObjectResult> CREATOR = new ParcelCreator()
    {
        @Override
        public final Object create(PrimitiveDataInput reader)
        {
            return new CrwsAutocomplete$CrwsSearchTimetableObjectResult(reader);
        }

        @Override
        public final Object[] newArray(int size)
        {
            return new CrwsAutocomplete$CrwsSearchTimetableObjectResult[size];
        }
    };

    public final ImmutableItemList objects;

    public CrwsAutocomplete$CrwsSearchTimetableObjectResult(CrwsAutocomplete$CrwsSearchTimetableObjectParam param,
                                                            JSONObject json) throws JSONException
    {
        super(param, CrwsBase.CrwsError.fromJson(json));
        if (isValidResult())
        {
            // Parsed objects are collected in a growing array and then wrapped as an immutable list
            ArgumentChecks.checkNonNegative(4, "initialCapacity");
            // Starts at the capacity checked above and grows only when the next object would not
            // fit.
            Object[] elements = new Object[4];
            JSONArray data = ArraySearch.getJSONArray(json, "data");
            int count = 0;
            for (int i = 0; i < data.length(); i++)
            {
                // Each entry of "data" must be an object; otherwise getJSONObject throws
                // JSONException, and the constructor fails.
                CrwsPlaces$CrwsTimetableObjectInfo object = new CrwsPlaces$CrwsTimetableObjectInfo(data.getJSONObject(i));
                int newCount = count + 1;
                // Grows only when full. For example, the fifth object finds length 4 < 5, so the
                // array is copied to the expanded capacity with the first four entries kept.
                if (elements.length < newCount)
                {
                    elements = Arrays.copyOf(elements,
                            ImmutableItemCollection.Builder.expandedCapacity(elements.length, newCount));
                }
                elements[count] = object;
                count = newCount;
            }
            // Only the first count slots are used, so spare capacity never enters the list. An
            // empty "data" array gives an empty list, not null.
            objects = ImmutableItemListFactory.fromArray(count, elements);
        }
        else
        {
            objects = null;
        }
    }

    public CrwsAutocomplete$CrwsSearchTimetableObjectResult(CrwsAutocomplete$CrwsSearchTimetableObjectParam param,
                                                            TaskErrors$ITaskError error)
    {
        super(param, error);
        objects = null;
    }

    public CrwsAutocomplete$CrwsSearchTimetableObjectResult(PrimitiveDataInput reader)
    {
        super(reader);
        if (isValidResult())
        {
            // The list follows the base fields only for a valid result, mirroring save().
            objects = ((ParcelReader)reader).readList(CrwsPlaces$CrwsTimetableObjectInfo.CREATOR);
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
            ((ParcelWriter)writer).writeList(flags, objects);
        }
    }
}
