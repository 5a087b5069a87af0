/*
 * Fills a map bottom sheet for a tapped place. setData derives a title, a distance subtitle and an
 * icon from the flags on the PlaceObject. It then pushes them into the inflated header layout and
 * wires up the close button and a single action button. The icon is picked by a chain of flag
 * checks in which the first match wins, and -1 marks that no branch has produced an icon. The mode
 * argument alone decides whether the action button reads as search or as select, or is hidden.
 */
package cz.pelvedex.praguepublictransport.view.bts

import android.content.Context
import android.graphics.drawable.Drawable
import android.location.Location
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.models.PlaceObject
import unnamed.AppUtils
import unnamed.ClickActionHandler
import unnamed.ClickActionListener4
import unnamed.IptMapUtils
import unnamed.MapBtsAddressBinding
import unnamed.MultiActionClickListener3
import unnamed.ParkingViewUtils

class BottomSheetMapAddress @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : BaseBottomSheetMap(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set, so the layout becomes a child of this LinearLayout as soon
     * as the view is constructed, and every later member reads from it.
     */
    private val binding: MapBtsAddressBinding =
        MapBtsAddressBinding.inflate(LayoutInflater.from(context), this, true)

    override val headerView: View get() = binding.vehicleInfo
    /**
     * This is the header row plus the footer plus one medium padding. View.height is 0 until
     * layout has run, so reading this before the first layout pass gives only the padding.
     */
    override val headerHeight: Int
        get() = binding.vehicleInfo.height +
                        binding.footer.height +
                        context.resources.getDimensionPixelOffset(R.dimen.padding_medium)

    fun setData(location: PlaceObject, currentLocation: Location?, mode: Int, listener: AddressListener) {

        val distance =
            formatDistance(currentLocation, location.lat, location.lng)
        // A parking tower whose name is null or blank falls back to the generic parking-tower
        // string. Every other place uses its name as is, which may be null.
        val title: String? = when {
            location.isParkingTower -> {
                if (location.name == null || location.name.isBlank()) {
                    context.getString(R.string.parking_tower_subtitle)
                } else {
                    location.name
                }
            }
            else -> location.name
        }
        // With no current location, formatDistance returns null, so the subtitle stays null
        // instead of showing the hint with nothing in it.
        val subtitle =
            if (distance != null && !distance.isBlank()) {
                context.getString(R.string.bts_distance_subtitle_hint, distance)
            } else {
                null
            }
            // -1 means no icon has been picked yet. The tint and the background stay null unless a
            // branch sets them, and the calls below apply only the non-null ones.
            var iconId = -1
            var iconTint: Int? = null
            var iconBg: Drawable? = null
            var iconBgTint: Int? = null
            // Branches are tested in order and only the first matching flag counts. A place
            // flagged both as parking and as a parking tower gets the parking icon, while its
            // title still follows the tower rule above.
            if (location.isCrwsStop) {
                iconId = AppUtils.getWebPidIcon(location.type, location.mainLineName, false)
            } else if (location.isMunicipality) {
                iconId =
                    if ("center".equals(location.municipalityIconType, ignoreCase = true)) {
                        R.drawable.ic_municipality_center
                    } else {
                        R.drawable.ic_municipality
                    }
            } else if (location.isOsm) {
                iconId = IptMapUtils.getOsmIconForTag(location.osmKey, location.osmValue)
                iconTint = ContextCompat.getColor(context, R.color.grey_6_dark)
            } else if (location.isParking) {
                val policy = location.parkingPolicy
                val service = location.parkingFilter
                iconId = ParkingViewUtils.getParkingMapIcon(policy)
                iconBg = ContextCompat.getDrawable(context, R.drawable.background_rounded_corners_smaller)
                iconBgTint = ContextCompat.getColor(
                    context, ParkingViewUtils.getZoneColorRes(
                        location.parkingPolicy, location.parkingFilter
                    )
                )
            } else if (location.isPointOfSale && !TextUtils.isEmpty(location.pointOfSaleType)) {
                // An unrecognised sale type leaves -1 here, which skips the primary tint below and
                // ends in the location-dot fallback.
                iconId = when (location.pointOfSaleType) {
                    "trainStation" -> R.drawable.ic_esko_v
                    "ticketOfficeMetro" -> R.drawable.ic_metro_a_v
                    "chipCardDispense" -> R.drawable.ic_sell_place_chip_card_dispense
                    "ticketMachine" -> R.drawable.ic_tickets_ropid
                    "carrierOffice" -> R.drawable.ic_sell_place_carrier_office
                    "informationCenter" -> R.drawable.ic_sell_place_information_center
                    else -> -1
                }
                if (iconId != -1) {
                    iconTint = ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                }
            } else if (location.isSharedVehicle && location.sharedVehicleIconResId != -1) {
                // Reached only when the shared vehicle carries a resource id other than -1. A
                // shared vehicle holding -1 falls through to the tower, bike and machine checks.
                iconId = location.sharedVehicleIconResId
            } else if (location.isParkingTower) {
                iconId = R.drawable.ic_parking_tower_with_bg
            } else if (location.isParkingBike) {
                iconId = when (location.parkingBikeType) {
                    "BIKE_BOX" -> R.drawable.ic_map_bike_box
                    "BIKE_PARKING_WITH_ROOF" -> R.drawable.ic_map_bike_roof
                    else -> R.drawable.ic_map_bike_stand
                }
                iconBg = ContextCompat.getDrawable(context, R.drawable.background_rounded_corners_smaller)
                iconBgTint = ContextCompat.getColor(
                    context, R.color.public_transport_parking_tower
                )
            } else if (location.isParkingMachine) {
                iconId = if ("info_box" == location.parkingMachineType) {
                    R.drawable.ic_map_info_box
                } else {
                    R.drawable.ic_map_payment_machine
                }
                iconBg = ContextCompat.getDrawable(context, R.drawable.background_rounded_corners_smaller)
                iconBgTint = ContextCompat.getColor(
                    context, R.color.interactive_accent_tertiary_normal
                )
            }
            // A place that matched no branch, or whose branch yielded -1, such as an unknown sale
            // type, is drawn with the generic location dot.
            if (iconId == -1) {
                iconId = R.drawable.osm_location_dot
            }

            val vehicleInfoLayout = binding.vehicleInfo
            val actionButton = binding.actionButton
            vehicleInfoLayout.setData(
                title,
                subtitle,
                iconId,
                ContextCompat.getColor(context, R.color.text_neutral_primary)
            )
            if (iconTint != null) {
                vehicleInfoLayout.setIconColor(iconTint)
            }
            // Only the parking, bike-parking and parking-machine branches set a background. Each
            // of them also sets iconBgTint, which setIcon gives the icon as its tint, the same as
            // the parking, bike-parking and parking-machine sheets and the search results do. The
            // icon is fetched again here so that it can be drawn on that background.
            if (iconBg != null) {
                vehicleInfoLayout.setIcon(
                    ContextCompat.getDrawable(context, iconId),
                    iconBg,
                    iconBgTint
                )
            }
            vehicleInfoLayout.setCloseVisibility(VISIBLE)
            vehicleInfoLayout.setOnCloseClickListener(ClickActionHandler(0, listener))
            // Mode 0, the value of DEFAULT_MODE, shows a search button, and mode 1 shows a select
            // button; both get handlers built from the same listener and place. Any other value,
            // for example 2, hides the button and leaves only the close action.
            when (mode) {
                0 -> {
                    actionButton.visibility = VISIBLE
                    actionButton.text = context.getString(R.string.search_search)
                    actionButton.setOnClickListener(ClickActionListener4(1, listener, location))
                }
                1 -> {
                    actionButton.visibility = VISIBLE
                    actionButton.text = context.getString(R.string.map_btn_select)
                    actionButton.setOnClickListener(MultiActionClickListener3(1, listener, location))
                }
                else -> actionButton.visibility = GONE
            }
        }

    interface AddressListener

    companion object {
        const val DEFAULT_MODE = 0
    }
}
