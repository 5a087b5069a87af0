/*
 * Fills a map bottom sheet from one parking record: setData binds the header, action buttons and
 * detail rows, then calls setMeasurements and setAverageOccupancy, which can also be called later
 * with fresh data. The record is kept in a field, and setMeasurements writes the live measurements
 * into it, so occupancy charts built afterwards take their capacity from the latest total. Both
 * later calls depend on setData having run first: setMeasurements does nothing without a record,
 * and the charts fall back to a capacity of 100.
 */
package cz.pelvedex.praguepublictransport.view.bts

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.models.parking.Parking
import cz.pelvedex.praguepublictransport.models.parking.ParkingAverageOccupancy
import cz.pelvedex.praguepublictransport.models.parking.ParkingMeasurements
import cz.pelvedex.praguepublictransport.view.ParkingOccupancyChart
import java.util.Calendar
import java.util.Locale
import unnamed.ClickActionListener5
import unnamed.ClickHandler5
import unnamed.IptMapUtils
import unnamed.ParkingDetailBindingBase
import unnamed.ParkingOperatorClickListener
import unnamed.ParkingOrTicketClickListener
import unnamed.ParkingSheetActions
import unnamed.ParkingViewUtils
import unnamed.ViewVisibility

/**
 * Bottom sheet for a car park or a parking zone: name, type and distance, free spots, opening
 * hours, tariffs, average occupancy and the pay, reservation, route, navigation and operator
 * actions.
 */
class BottomSheetMapParking @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAGS
) : BaseBottomSheetMap(context, attrs, defStyleAttr) {

    /**
     * Empty type; setData also casts the same object to ParkingSheetActions, so a listener that is
     * not one throws ClassCastException there.
     */
    interface Listener

    private val binding: ParkingDetailBindingBase =
        ParkingDetailBindingBase.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setData runs, and replaced on each call.
     */
    private var parking: Parking? = null

    override val headerView: View get() = binding.vVehicleInfo

    /**
     * Views report a height of 0 before layout, so until then this is only the medium padding.
     */
    override val headerHeight: Int
        get() = binding.vVehicleInfo.height + binding.hsActions.height +
                context.resources.getDimensionPixelOffset(R.dimen.padding_medium)

    fun setData(parking: Parking, occupancy: ParkingAverageOccupancy?, currentLocation: Location?, listener: Listener) {
        this.parking = parking
        val distance = formatDistance(currentLocation, parking.lat.toDouble(), parking.lon.toDouble())
        val type = ParkingViewUtils.getParkingTypeLabel(context, parking.parkingType)
        // The distance follows the type label when both are known.
        val subtitle = when {
            // Example: type "P+R" and distance "350 m" give "P+R - 350 m"; with no type the
            // distance stands alone, even when it is itself blank or null.
            type.isNullOrBlank() -> distance
            distance.isNullOrBlank() -> type
            else -> "$type - $distance"
        }
        binding.vVehicleInfo.setData(
            parking.getName(context), subtitle,
            ParkingViewUtils.getParkingMapIcon(parking.parkingType),
            ContextCompat.getColor(context, R.color.text_neutral_primary)
        )
        binding.vVehicleInfo.setCloseVisibility(VISIBLE)
        binding.vVehicleInfo.setOnCloseClickListener(ClickHandler5(1, listener))

        val actions = listener as ParkingSheetActions
        // Paying needs a tariff; reserving needs a reservation link; the operator button needs an
        // operator.
        ViewVisibility.setVisible(binding.btnPay, parking.tariffId != null)
        binding.btnPay.setOnClickListener(ParkingOrTicketClickListener(listener, parking, 0))
        val reservationUrl = parking.reservationUrl
        ViewVisibility.setVisible(binding.btnReservation, !reservationUrl.isNullOrBlank())
        binding.btnReservation.setOnClickListener(ClickActionListener5(parking, this, reservationUrl, 0))
        ViewVisibility.setVisible(binding.btnProviderInfo, parking.mobilityOperator != null)
        binding.btnProviderInfo.setOnClickListener(ParkingOperatorClickListener(listener, parking))
        binding.btnNavigate.setOnClickListener { actions.navigate(parking) }
        binding.btnFindRoute.setOnClickListener { actions.findRoute(parking) }
        // These four views are hidden for every parking record shown here.
        binding.btnSaveToFavorite.visibility = GONE
        binding.btnSuggestEdit.visibility = GONE
        binding.btnSpotMistake.visibility = GONE
        binding.vDividerAboveSpotMistake.visibility = GONE

        val address = parking.streetAddress
        ViewVisibility.setVisible(binding.layoutAddress, !address.isNullOrBlank())
        if (!address.isNullOrBlank()) {
            binding.layoutAddress.setValue(address)
        }
        bindSpotCount(binding.layoutSpotCountAccessDisabled, parking.spotCountDisabled)
        bindSpotCount(binding.layoutSpotCountAccessCharging, parking.spotCountCharging)
        binding.layoutSpotCount.name.text = parking.primarySource
        // The source name is set even when blank; the row is then only hidden.
        ViewVisibility.setVisible(binding.layoutSpotCount.root, !parking.primarySource.isNullOrBlank())

        // Measurements come first so that setAverageOccupancy, which reads parking.measurements,
        // charts against the current total capacity.
        setMeasurements(parking.measurements)
        ParkingViewUtils.bindOpeningHours(context, binding.layoutOpeningHours, parking.openingHours, parking.holidays)
        ParkingViewUtils.bindTariffs(context, binding.layoutPricing, parking.tariff, parking.priceTariffs, parking.holidays)
        // Both flags are false here, so setTabsData is given false.
        setAverageOccupancy(occupancy, false, false)
    }

    /**
     * Free spots out of the capacity; without measurements only the capacity is shown.
     */
    fun setMeasurements(measurements: ParkingMeasurements?) {
        // Before setData there is no record, and the measurements are dropped.
        val parking = parking ?: return
        parking.measurements = measurements
        // The measured total wins over the record's own spot count; e.g. with no measurements and
        // spotCount 80 the text gets 80 and a null free count.
        val capacity = measurements?.totalSpotNumber ?: parking.spotCount
        binding.layoutSpotCountSecond.setValue(
            IptMapUtils.getParkingSpacesText(context, capacity, measurements?.freeSpotNumber, false, true)
        )
    }

    /**
     * One chart per weekday, today's tab selected and its current hour highlighted. No data hides
     * the section.
     */
    fun setAverageOccupancy(occupancy: ParkingAverageOccupancy?, animate: Boolean, reset: Boolean) {
        if (occupancy == null) {
            binding.layoutOccupancy.visibility = GONE
            return
        }
        binding.layoutOccupancy.visibility = VISIBLE
        val calendar = Calendar.getInstance()
        val today = ParkingViewUtils.getDayOfWeekIndex(calendar)
        // Two-digit hour, e.g. 9:40 gives "09"; Locale.US keeps ASCII digits.
        val hour = String.format(Locale.US, "%02d", calendar.get(Calendar.HOUR_OF_DAY))
        // Capacity is chosen as in setMeasurements, with 100 when there is no record or neither
        // count is known.
        val capacity = parking?.measurements?.totalSpotNumber ?: parking?.spotCount ?: 100
        val names = ArrayList<String>()
        val pages = ArrayList<View>()
        for (day in 0..6) {
            names.add(ParkingViewUtils.getShortDayName(context, day))
            // Tabs run Monday to Sunday; the occupancy is kept from Sunday (0).
            val values = occupancy.getOccupancyForDay((day + 1) % 7) ?: HashMap()
            val chart = ParkingOccupancyChart(context)
            // Only today's chart receives the hour; the others get an empty string.
            chart.setData(values, capacity, null, null, if (day == today) hour else "")
            pages.add(chart)
        }
        binding.layoutOccupancy.setTabsData(names, pages, today, reset || animate)
        binding.layoutOccupancy.showText(null, 0, 0, false)
    }

    /**
     * Hides the row for a null, zero or negative count; otherwise it shows the number.
     */
    private fun bindSpotCount(view: cz.pelvedex.praguepublictransport.view.ParkingZoneInfoLayout, count: Int?) {
        ViewVisibility.setVisible(view, count != null && count > 0)
        if (count != null && count > 0) {
            view.setValue(count.toString())
        }
    }

    companion object {
        /**
         * Default defStyleAttr for the generated constructors that omit it.
         */
        const val DEFAULT_FLAGS = 0
    }
}
