/*
 * Fills a map bottom sheet for an off-street car park. setData composes the subtitle with an
 * optional distance and chooses a park-and-ride or generic icon from the type. It shows the
 * capacity text and routes each button to the matching ParkingListener method, passing the
 * parking. The navigate button is enabled only when the parking has a non-blank url.
 */
package cz.pelvedex.praguepublictransport.view.bts

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.models.parking.OffstreetParking
import unnamed.IptMapUtils
import unnamed.MapBtsOffstreetParkingBinding

class BottomSheetMapOffstreetParking @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : BaseBottomSheetMap(context, attrs, defStyleAttr) {

    private val binding: MapBtsOffstreetParkingBinding =
        MapBtsOffstreetParkingBinding.inflate(LayoutInflater.from(context), this, true)

    override val headerView: View get() = binding.vehicleInfo
    override val headerHeight: Int
        get() = binding.vehicleInfo.height +
                        binding.subtitleView.height +
                        binding.footerView.height +
                        context.resources.getDimensionPixelOffset(R.dimen.padding_medium)

    fun setData(parking: OffstreetParking, currentLocation: Location?, listener: ParkingListener) {

        val distance = formatDistance(currentLocation, parking.latitude, parking.longitude)
        // Without a current location the subtitle is the parking's own subtitle alone. With one,
        // the formatted distance is appended after " - ".
        val subtitle =
            if (distance != null && !distance.isBlank()) {
                parking.getSubtitle(context) + " - " + distance
            } else {
                parking.getSubtitle(context)
            }

        val vehicleInfoLayout = binding.vehicleInfo
        val divider = binding.divider
        val details = binding.vehicleInfo
        val navigateButton = binding.navigateButton
        vehicleInfoLayout.setData(
            parking.name,
            subtitle,
            if ("PARK_AND_RIDE".equals(parking.type, ignoreCase = true)) {
                R.drawable.ic_parking_p_plus_r
            } else {
                R.drawable.ic_parking_unknown
            },
            ContextCompat.getColor(context, R.color.text_neutral_primary)
        )
        // details and vehicleInfoLayout both refer to binding.vehicleInfo, so the close button is
        // set on the header already filled above.
        details.setCloseVisibility(VISIBLE)
        details.setOnCloseClickListener { listener.onCloseClicked() }
        navigateButton.setOnClickListener { listener.onNavigateClicked(parking) }
        binding.routeButton.setOnClickListener { listener.onRouteClicked(parking) }
        binding.detailsButton.setOnClickListener { listener.onDetailsClicked(parking) }
        // Only the capacity comes from the parking; the other arguments are the same on every
        // call.
        binding.capacityView.setValue(
            IptMapUtils.getParkingSpacesText(
                context,
                parking.capacity,
                null,
                false,
                true
            )
        )

        // A null or blank url disables the navigate button, gives it the grey background and shows
        // the divider. Otherwise the button is enabled with the green selector and the divider is
        // hidden.
        if (parking.url.isNullOrBlank()) {
            divider.visibility = VISIBLE
            navigateButton.isEnabled = false
            navigateButton.background = ContextCompat.getDrawable(context, R.drawable.button_grey_lighter)
        } else {
            divider.visibility = GONE
            navigateButton.isEnabled = true
            navigateButton.background = ContextCompat.getDrawable(context, R.drawable.button_green_selector)
        }
    }

    interface ParkingListener {
        fun onCloseClicked()
        fun onNavigateClicked(parking: OffstreetParking)
        fun onRouteClicked(parking: OffstreetParking)
        fun onDetailsClicked(parking: OffstreetParking)
    }

}
