/*
 * Holds a set of point-of-sale type names and a set of service-group flag values, which Gson maps
 * to the JSON keys types and service_groups_flags. differsFrom compares two filters set by set,
 * and totalCount adds their sizes.
 */
package cz.pelvedex.praguepublictransport.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;

public class SellPlacesFilter {

    @SerializedName("types")
    private HashSet<String> types = new HashSet<>();
    @SerializedName(value = "service_groups_flags")
    private HashSet<Long> serviceGroupsFlags = new HashSet<>();

    /**
     * The getters return the live sets, so changes made through them change this filter.
     */
    public HashSet<Long> getServiceGroupsFlags() {
        return serviceGroupsFlags;
    }

    public HashSet<String> getTypes() {
        return types;
    }

    /**
     * A null old filter counts as different. Otherwise each set must equal the old one by content:
     * two null sets count as equal, but a null set against a non-null one does not.
     */
    public boolean differsFrom(SellPlacesFilter oldFilter) {
        if (oldFilter == null) {
            return true;
        }
        if ((this.types == null && oldFilter.types != null) || (this.types != null && !this.types.equals(oldFilter.types))) {
            return true;
        }
        if ((this.serviceGroupsFlags == null && oldFilter.serviceGroupsFlags != null) || (this.serviceGroupsFlags != null && !this.serviceGroupsFlags.equals(oldFilter.serviceGroupsFlags))) {
            return true;
        }
        return false;
    }

    /* returns how many elements are in the filter */
    public int totalCount() {
        // A null set counts as zero, so two types and three flags give 5.
        int result = 0;
        int typeCount = types != null ? types.size() : 0;
        result += typeCount;
        int savedGroupsCount = serviceGroupsFlags != null ? serviceGroupsFlags.size() : 0;
        result += savedGroupsCount;
        return result;
    }
}
