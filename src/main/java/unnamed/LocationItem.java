package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class LocationItem extends BaseModel {
    public int cisId;
    public long id;
    public int type;
    public String zone;
    public Double lat;
    public Double lon;
    public String metroLines;
    public String mainLineName;
    public List<String> zones;
    public String name;
    public Integer crwsListId;

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final Double getLatitude() {
        return this.lat;
    }

    @Override
    public final Double getLongitude() {
        return this.lon;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getLineName() {
        return this.mainLineName;
    }

    @Override
    public final int getType() {
        return this.type;
    }

    /**
     * On the first call with a non-empty zone, splits it on commas and caches the result.
     * Later edits to zone do not refresh an already cached list. A null or empty zone
     * returns zones unchanged, possibly null.
     */
    public final List<String> getZones() {
        // length of string > 0 && zones == null
        if (!TextUtils.isEmpty(this.zone) && this.zones == null) {
            // Arrays.asList returns a fixed-size list, so calling add or remove on the result
            // throws.
            this.zones = Arrays.asList(this.zone.split(","));
        }
        return this.zones;
    }
}
