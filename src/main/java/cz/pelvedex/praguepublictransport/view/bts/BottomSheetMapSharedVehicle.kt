/*
 * Fills a map bottom sheet for a shared vehicle. setData writes the vehicle title and an
 * operator-plus-distance line into the header, then decides block by block which views are shown.
 * Rental app data comes from the operator's system information, and the vehicle's own rental URI
 * can complete it or create it. That data controls the open-app button. The mobility operator
 * drives the mode icon, pricing link, info button and the provider logo loaded with Picasso. The
 * details block appears when a logo URL or a registration exists, and vehicle and operator info
 * rows fill the info container, which is hidden when empty.
 */
package cz.pelvedex.praguepublictransport.view.bts

import androidx.core.content.ContextCompat
import android.content.Context
import android.location.Location
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cz.pelvedex.praguepublictransport.models.ipt.IptRentalAppAndroid
import cz.pelvedex.praguepublictransport.models.ipt.IptRentalApps
import cz.pelvedex.praguepublictransport.models.ipt.IptSystemInformation
import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle
import cz.pelvedex.praguepublictransport.view.ParkingZoneInfoLayout
import unnamed.ColorResources
import unnamed.DimenIds
import unnamed.IptMapUtils
import unnamed.SharedVehicleBinding
import unnamed.StringRes
import com.squareup.picasso.Picasso
import unnamed.ClickActionListener4
import unnamed.MultiActionClickListener3
import unnamed.RouteSegmentClickListener2
import unnamed.SharedVehicleCallback
import unnamed.SwitchClickListener
import unnamed.ViewVisibility

class BottomSheetMapSharedVehicle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
    defStyleRes: Int = DEFAULT_VALUE,
) : BaseBottomSheetMap(context, attrs, defStyleAttr, defStyleRes) {

    interface SharedVehicleListener
    private val binding: SharedVehicleBinding =
        SharedVehicleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Uses the same sum as the point of sale sheet: header, divider and scroll view heights plus
     * medium padding. It is only meaningful once the views have been laid out.
     */
    override val headerHeight: Int
        get() = binding.vehicleInfoLayout.height + binding.divider.height + binding.scrollView.height + context.resources.getDimensionPixelOffset(
            DimenIds.padding_medium
        )

    override val headerView: View
        get() = binding.vehicleInfoLayout

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * listener must also be a SharedVehicleCallback, since the close and share buttons both cast
     * it when clicked.
     */
    fun setData(
        ipvVehicle: IptVehicle, currentLocation: Location?,
        listener: SharedVehicleListener,
    ) {
        val context = context
        val systemInformation: IptSystemInformation? = ipvVehicle.systemInformation
        // Starts as the distance and is later prefixed with the operator name, giving "Name -
        // distance", or just the name when no distance is available.
        var distanceStr: String? =
            formatDistance(currentLocation, ipvVehicle.lat, ipvVehicle.lon)
        val name = IptMapUtils.getVehicleTitle(context, ipvVehicle)
        val vehicleType = ipvVehicle.vehicleType
        val mobilityOperator = ipvVehicle.mobilityOperator
        // Vehicle type is taken from the form factor, or from the operator's mobility type as a fallback
        var vehicleTypeIcon: String? = "shared_scooter"
        if (vehicleType != null && vehicleType.formFactor != null) {
            val formFactor = vehicleType.formFactor
            vehicleTypeIcon = when (formFactor) {
                "SCOOTER" -> "shared_scooter"
                "BICYCLE" -> "shared_bike"
                "CAR" -> "shared_car"
                "MOPED" -> "shared_moped"
                else -> null
            }
        } else if (mobilityOperator?.transportModeName == null) {
            vehicleTypeIcon = null
        } else {
            vehicleTypeIcon = when (mobilityOperator.transportModeName) {
                "SHARED_SCOOTER" -> "shared_scooter"
                "SHARED_BIKE" -> "shared_bike"
                "SHARED_CAR" -> "shared_car"
                "TAXI" -> "taxi"
                "SHARED_MOPED" -> "shared_moped"
                else -> null
            }
        }
        val openAppButton = binding.openAppButton
        val vehicleInfoLayout = binding.vehicleInfoLayout
        val regStatusText = binding.registrationText
        val openingHoursContainer = binding.infoContainer
        val iconView = binding.iconView
        val infoButton = binding.infoButton
        val linkView = binding.operatorLinkView
        // The plain label is set first so that a reused sheet drops a previous operator's name. It
        // is replaced by the named hint only when the operator name is non-empty.
        openAppButton.text = context.getString(StringRes.ipt_mobility_operator_detail_open_app)
        var rentalApps: IptRentalApps? = null
        var vehicleOperatorName: String? = null
        if (systemInformation != null) {
            vehicleOperatorName = systemInformation.name
            if (!TextUtils.isEmpty(systemInformation.name)) {
                distanceStr =
                    if (distanceStr.isNullOrBlank()) systemInformation.name else systemInformation.name + " - " + distanceStr
                openAppButton.text = context.getString(
                    StringRes.ipt_mobility_operator_detail_open_app_hint,
                    systemInformation.name
                )
            }
            if (systemInformation.rentalApps != null) {
                rentalApps = systemInformation.rentalApps
            }
        }
        // Stays -1 for the header when the vehicle has no mobility operator.
        var iconRes = -1
        if (mobilityOperator != null) {
            iconRes = IptMapUtils.getModeIconRes(mobilityOperator.transportModeName)
        }
        vehicleInfoLayout.setData(
            name, distanceStr, iconRes,
            ContextCompat.getColor(context, ColorResources.text_neutral_primary)
        )
        vehicleInfoLayout.setCloseVisibility(View.VISIBLE)
        vehicleInfoLayout.setOnCloseClickListener { (listener as SharedVehicleCallback).owner.hideBottomSheet() }
        binding.primaryButton.setOnClickListener(SwitchClickListener(1, listener, ipvVehicle))
        binding.actionButton.setOnClickListener {
            val owner = (listener as SharedVehicleCallback).owner
            // Sharing is skipped while the owner is not visible.
            if (owner.isVisible) {
                owner.shareLocation(ipvVehicle.lat, ipvVehicle.lon, name, "map_sharing", null, false)
            }
        }
        val rentalUris = ipvVehicle.rentalUris
        // A vehicle-level Android URI wins. If the operator's android app object exists, the URI
        // overwrites its discoveryUri on the instance held by systemInformation. Otherwise a new
        // rental apps object is created carrying only that URI.
        if (rentalUris != null && !TextUtils.isEmpty(rentalUris.android)) {
            if (rentalApps != null && rentalApps.androidApp != null) {
                rentalApps.androidApp.discoveryUri = rentalUris.android
            } else {
                rentalApps = IptRentalApps()
                val appAndroid = IptRentalAppAndroid()
                appAndroid.discoveryUri = rentalUris.android
                rentalApps.androidApp = appAndroid
            }
        }
        // The open-app button shows whenever rental app data exists from either source.
        if (rentalApps != null) {
            openAppButton.visibility = View.VISIBLE
            openAppButton.setOnClickListener(RouteSegmentClickListener2(1, rentalApps, mobilityOperator, context))
        } else {
            openAppButton.visibility = View.GONE
        }
        var url: String? = null
        var infoBlockShown = false
        // The logo URL, pricing link and info button all require an operator. Without one, the
        // link and info button are hidden and no logo is loaded, even if a provider id exists.
        if (mobilityOperator != null) {
            val providerId = ipvVehicle.providerId
            if (!providerId.isNullOrBlank()) {
                url = IptMapUtils.buildProviderUrl(providerId)
                // Records that the details block has content; a non-blank registration can also
                // set this below.
                infoBlockShown = true
            }
            val operatorUrl = mobilityOperator.pricingUrl
            if (!operatorUrl.isNullOrBlank()) {
                linkView.visibility = View.VISIBLE
                linkView.setOnClickListener(ClickActionListener4(2, ipvVehicle, context))
            } else {
                linkView.visibility = View.GONE
            }
            infoButton.visibility = View.VISIBLE
            infoButton.text = context.getString(StringRes.map_btn_info_hint, mobilityOperator.name)
            infoButton.setOnClickListener(MultiActionClickListener3(2, listener, ipvVehicle))
        } else {
            linkView.visibility = View.GONE
            infoButton.visibility = View.GONE
        }
        val vehicleRegistration = ipvVehicle.vehicleRegistration
        if (!vehicleRegistration.isNullOrBlank()) {
            regStatusText.visibility = View.VISIBLE
            regStatusText.text = vehicleRegistration
            infoBlockShown = true
        } else {
            regStatusText.visibility = View.GONE
        }
        // For example, a vehicle with neither a provider logo URL nor a registration hides the
        // whole details block.
        ViewVisibility.setVisible(binding.detailsLayout, infoBlockShown)
        iconView.contentDescription = vehicleOperatorName
        if (!url.isNullOrBlank()) {
            iconView.visibility = View.VISIBLE
            // No callback is passed, so this method never observes whether the load succeeds or
            // fails.
            Picasso.get().load(url).into(iconView, null)
        } else {
            iconView.visibility = View.GONE
        }
        // Vehicle rows are added first, and the operator row follows when createOrderInfoLayout
        // returns one.
        IptMapUtils.fillVehicleInfo(context, openingHoursContainer, ipvVehicle)
        val operatorInfoLayout: ParkingZoneInfoLayout? = IptMapUtils.createOrderInfoLayout(
            context,
            mobilityOperator,
            ContextCompat.getColor(context, ColorResources.icon_neutral_secondary)
        )
        if (operatorInfoLayout != null) {
            openingHoursContainer.addView(operatorInfoLayout)
        }
        // The container is hidden when neither call added a view.
        ViewVisibility.setVisible(openingHoursContainer, openingHoursContainer.childCount > 0)
    }
}
