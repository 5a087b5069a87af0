package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class LocationItem extends BaseModel {
    public int rank;
    public long timestamp;
    public int type;
    public String zoneList;
    public Double latitude;
    public Double longitude;
    public String label;
    public String code;
    public List<String> zones;
    public String title;
    public Integer count;

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final Double getLatitude() {
        return this.latitude;
    }

    @Override
    public final Double getLongitude() {
        return this.longitude;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getCode() {
        return this.code;
    }

    @Override
    public final int getType() {
        return this.type;
    }

    /**
     * On the first call with a non-empty zoneList, splits it on commas and caches the result.
     * Later edits to zoneList do not refresh an already cached list. A null or empty zoneList
     * returns zones unchanged, possibly null.
     */
    public final List<String> getZones() {
        // length of string > 0 && zones == null
        if (!TextUtils.isEmpty(this.zoneList) && this.zones == null) {
            // Arrays.asList returns a fixed-size list, so calling add or remove on the result
            // throws.
            this.zones = Arrays.asList(this.zoneList.split(","));
        }
        return this.zones;
    }
}
