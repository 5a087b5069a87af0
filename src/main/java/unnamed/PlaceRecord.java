/*
 * Holds one place's stored fields and returns id, coordinates, name, type and main line name
 * through the getters it overrides. Latitude and longitude are boxed, so they may be null.
 */
package unnamed;

import java.util.ArrayList;

public class PlaceRecord extends BaseModel {

    public long id;

    public Long stopId;

    public String name;

    public Double latitude;

    public Double longitude;

    public int type;

    public String mainLineName;

    public Boolean wheelchairAccess;

    public String gtfsIds;

    public ArrayList<String> lineNumbers;

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final Double getLatitude() {
        return latitude;
    }

    @Override
    public final Double getLongitude() {
        return longitude;
    }

    /**
     * Returns mainLineName, so the field name and the getter name differ.
     */
    @Override
    public final String getLineName() {
        return mainLineName;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getType() {
        return type;
    }

}
