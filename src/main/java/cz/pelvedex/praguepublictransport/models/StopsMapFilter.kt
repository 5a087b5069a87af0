/*
 * Holds the stop-map filter: whether stops are shown, which vehicle types are excluded, and
 * per-type lists of selected line names, all serialized by Gson under the SerializedName keys.
 * includeType and excludeType change type exclusion and clear every line list. setLineSelected
 * adds or removes single names in the list for a line's type. excludeEmptyTypes turns a line
 * selection into type exclusions, and differsFrom compares two filters ignoring order. getAllLines
 * and getIncludedTypeCodes return null when there is nothing to restrict.
 */
package cz.pelvedex.praguepublictransport.models

import com.google.gson.annotations.SerializedName
import cz.pelvedex.praguepublictransport.models.vehicleLocations.VehiclePositionRouteType
import unnamed.StopRecord

class StopsMapFilter {
    companion object {
        /**
         * Lists the six filterable types; UNKNOWN is left out, so hasEnabledTypes and
         * getIncludedTypeCodes never count it.
         */
        @JvmField
        val allRouteTypes = listOf(
            VehiclePositionRouteType.METRO,
            VehiclePositionRouteType.TRAM,
            VehiclePositionRouteType.TROLLEYBUS,
            VehiclePositionRouteType.BUS,
            VehiclePositionRouteType.TRAIN,
            VehiclePositionRouteType.FERRY
        )

        /**
         * Order is ignored: equal sizes plus list1 containing every item of list2 count as equal,
         * e.g. [A, B] and [B, A].
         */
        fun linesDiffer(list1: ArrayList<String>, list2: ArrayList<String>): Boolean {
            return list1.size != list2.size || !list1.containsAll(list2)
        }

        /**
         * true removes the first occurrence of code; false appends code without checking whether
         * it is already present.
         */
        fun updateLine(lines: ArrayList<String>, code: String, lineExcluded: Boolean) {
            if (lineExcluded) {
                lines.remove(code)
            } else {
                lines.add(code)
            }
        }
    }

    @SerializedName("showStops")
    var showStops = true

    @SerializedName("excludedVehicleTypes")
    var excludedVehicleTypes = HashSet<VehiclePositionRouteType>()
        /**
         * Outside code can read and mutate the set but cannot replace it.
         */
        private set

    /**
     * Selected line names, one list per type; private, so changes go through setLineSelected and
     * clearLines.
     */
    @SerializedName("metroLines")
    private var metroLines = ArrayList<String>()

    @SerializedName("tramLines")
    private var tramLines = ArrayList<String>()

    @SerializedName("trolleyLines")
    private var trolleyLines = ArrayList<String>()

    @SerializedName("busLines")
    private var busLines = ArrayList<String>()

    @SerializedName("trainLines")
    private var trainLines = ArrayList<String>()

    @SerializedName("ferryLines")
    private var ferryLines = ArrayList<String>()

    /**
     * Counts one for hidden stops plus one per excluded type, e.g. hidden stops with BUS and TRAM
     * excluded gives 3; selected lines are not counted.
     */
    fun getFilterCount(): Int {
        return (if (showStops) 0 else 1) + excludedVehicleTypes.size
    }

    /**
     * False only when all six types in allRouteTypes are excluded.
     */
    fun hasEnabledTypes(): Boolean {
        return !excludedVehicleTypes.containsAll(allRouteTypes)
    }

    fun isTypeEnabled(routeType: VehiclePositionRouteType): Boolean {
        return !excludedVehicleTypes.contains(routeType)
    }

    fun includeType(routeType: VehiclePositionRouteType) {
        excludedVehicleTypes.remove(routeType)
        // Any type change drops the selected lines of every type, not just this one.
        clearLines()
    }

    fun excludeType(routeType: VehiclePositionRouteType) {
        excludedVehicleTypes.add(routeType)
        clearLines()
    }

    fun clearLines() {
        metroLines.clear()
        tramLines.clear()
        trolleyLines.clear()
        busLines.clear()
        trainLines.clear()
        ferryLines.clear()
    }

    fun hasNoLines(): Boolean {
        return metroLines.isEmpty() && tramLines.isEmpty() &&
                trolleyLines.isEmpty() && busLines.isEmpty() &&
                trainLines.isEmpty() && ferryLines.isEmpty()
    }

    /**
     * With no lines selected nothing changes; otherwise each type whose list is empty is excluded,
     * e.g. selecting only tram lines excludes the other five types.
     */
    fun excludeEmptyTypes() {
        if (hasNoLines()) {
            return
        }

        excludeIfEmpty(metroLines, VehiclePositionRouteType.METRO)
        excludeIfEmpty(tramLines, VehiclePositionRouteType.TRAM)
        excludeIfEmpty(trolleyLines, VehiclePositionRouteType.TROLLEYBUS)
        excludeIfEmpty(busLines, VehiclePositionRouteType.BUS)
        excludeIfEmpty(trainLines, VehiclePositionRouteType.TRAIN)
        excludeIfEmpty(ferryLines, VehiclePositionRouteType.FERRY)
    }

    /**
     * Adding to the HashSet twice has no extra effect, so repeated calls are harmless.
     */
    fun excludeIfEmpty(lines: ArrayList<String>, type: VehiclePositionRouteType) {
        if (lines.isEmpty()) {
            excludedVehicleTypes.add(type)
        }
    }

    /**
     * Compares excluded types as sets by size plus containsAll, and each line list through
     * linesDiffer.
     */
    fun differsFrom(other: StopsMapFilter): Boolean {
        return showStops != other.showStops ||
                excludedVehicleTypes.size != other.excludedVehicleTypes.size ||
                !excludedVehicleTypes.containsAll(other.excludedVehicleTypes) ||
                linesDiffer(metroLines, other.metroLines) ||
                linesDiffer(tramLines, other.tramLines) ||
                linesDiffer(trolleyLines, other.trolleyLines) ||
                linesDiffer(busLines, other.busLines) ||
                linesDiffer(trainLines, other.trainLines) ||
                linesDiffer(ferryLines, other.ferryLines)
    }

    fun containsLine(line: StopRecord): Boolean {
        // Maps StopRecord's numeric type to a route type; any number outside 1 to 6 becomes
        // UNKNOWN.
        val routeType = when (line.type) {
            1 -> VehiclePositionRouteType.TRAIN
            2 -> VehiclePositionRouteType.BUS
            3 -> VehiclePositionRouteType.TRAM
            4 -> VehiclePositionRouteType.TROLLEYBUS
            5 -> VehiclePositionRouteType.METRO
            6 -> VehiclePositionRouteType.FERRY
            else -> VehiclePositionRouteType.UNKNOWN
        }

        // Records of unknown type or with an empty name never count as selected.
        if (routeType.equals(VehiclePositionRouteType.UNKNOWN) || line.name.isEmpty()) {
            return false
        } else {
            return when (routeType) {
                VehiclePositionRouteType.METRO -> metroLines.contains(line.name)
                VehiclePositionRouteType.TRAM -> tramLines.contains(line.name)
                VehiclePositionRouteType.TROLLEYBUS -> trolleyLines.contains(line.name)
                VehiclePositionRouteType.BUS -> busLines.contains(line.name)
                VehiclePositionRouteType.TRAIN -> trainLines.contains(line.name)
                VehiclePositionRouteType.FERRY -> ferryLines.contains(line.name)
                else -> false
            }
        }
    }

    fun setLineSelected(line: StopRecord, selected: Boolean) {
        // Uses the same type table as containsLine, so the two must change together.
        val routeType = when (line.type) {
            1 -> VehiclePositionRouteType.TRAIN
            2 -> VehiclePositionRouteType.BUS
            3 -> VehiclePositionRouteType.TRAM
            4 -> VehiclePositionRouteType.TROLLEYBUS
            5 -> VehiclePositionRouteType.METRO
            6 -> VehiclePositionRouteType.FERRY
            else -> VehiclePositionRouteType.UNKNOWN
        }

        // Ignores records of unknown type or with an empty name, without an error.
        if (routeType.equals(VehiclePositionRouteType.UNKNOWN) || line.name.isEmpty()) {
            return
        } else {
            when (routeType) {
                // selected true appends the name and false removes it, through updateLine's
                // inverted flag.
                VehiclePositionRouteType.METRO -> updateLine(metroLines, line.name, !selected)
                VehiclePositionRouteType.TRAM -> updateLine(tramLines, line.name, !selected)
                VehiclePositionRouteType.TROLLEYBUS -> updateLine(trolleyLines, line.name, !selected)
                VehiclePositionRouteType.BUS -> updateLine(busLines, line.name, !selected)
                VehiclePositionRouteType.TRAIN -> updateLine(trainLines, line.name, !selected)
                VehiclePositionRouteType.FERRY -> updateLine(ferryLines, line.name, !selected)
                else -> return
            }
        }
    }

    fun getAllLines(): ArrayList<String>? {
        // Concatenated in the fixed order metro, tram, trolleybus, bus, train, ferry.
        val array = ArrayList(metroLines + tramLines + trolleyLines + busLines + trainLines + ferryLines)

        // null, not an empty list, signals that no line restriction applies.
        return if (array.isEmpty()) null else array
    }

    /**
     * Returns the value codes of non-excluded types in allRouteTypes order, or null when nothing
     * is excluded; if every type is excluded the result is an empty list, not null.
     */
    fun getIncludedTypeCodes(): ArrayList<String>? {
        if (!excludedVehicleTypes.isEmpty()) {
            val list = ArrayList(allRouteTypes)
            list.removeAll(excludedVehicleTypes)
            val codes = ArrayList<String>(list.size)
            list.mapTo(codes) { it.value }
            return codes
        } else {
            return null
        }
    }
}
