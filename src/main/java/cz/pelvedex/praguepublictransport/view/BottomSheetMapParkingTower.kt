/*
 * Fills a map bottom sheet with one parking tower's details and, separately, its live zone
 * occupancy. bindParkingTower sets the header, buttons, price, address and city branding, and
 * wires every click to the supplied Callbacks. It also resets the warning banner and both spot
 * rows to a "-" placeholder, which setZoneData later replaces from the zone list. Both paths draw
 * the spot rows through bindZoneInfo and the banner through setWarning, so setZoneData must run
 * after bindParkingTower or its values are overwritten. All views come from one binding inflated
 * into this layout.
 */
package cz.pelvedex.praguepublictransport.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.Location
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso
import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerZone
import cz.pelvedex.praguepublictransport.utils.AppSession
import cz.pelvedex.praguepublictransport.utils.CityRepository
import cz.pelvedex.praguepublictransport.utils.DurationFormatter
import cz.pelvedex.praguepublictransport.utils.IconDrawables
import unnamed.ParkingTowerBinding
import unnamed.LocationActivity
import unnamed.hide
import unnamed.show
import java.util.Date

/**
 * [LinearLayout] displaying parking tower information.
 */
class BottomSheetMapParkingTower @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Banner states. OUT_OF_ORDER comes only from a null zone list and also greys out both spot
     * rows. UNAVAILABLE_CAPACITY means the main or children zone lacks capacity or occupancy.
     */
    private enum class WarningLevel {
        OUT_OF_ORDER,
        UNAVAILABLE_CAPACITY,
    }

    /**
     * Host-supplied handlers. bindParkingTower captures them in click listeners, so rebinding with
     * another instance redirects the buttons set up there.
     */
    interface Callbacks {
        fun onClose()
        fun onParkingTowerClick(parkingTower: ParkingTower)
        fun onNavigate(latitude: Double, longitude: Double, title: String?)
        fun onAddressClick(title: String, geocodingName: String)
        fun onContact(operator: String)
        fun onRulesClick(rules: String)
    }

    val headerView: View get() = binding.vVehicleInfo
    /**
     * Sum of the header view's calculated height, the header content's laid-out height and a
     * medium padding. View.height is 0 before layout, so the result is only complete after a
     * layout pass.
     */
    val headerHeight: Int get() = binding.vVehicleInfo.calculateHeight(true) +
            binding.vHeaderContent.height +
            context.resources.getDimensionPixelOffset(R.dimen.padding_medium)

    /**
     * Inflated with attachToParent set to true, so the inflated views become children of this
     * LinearLayout during construction.
     */
    private val binding: ParkingTowerBinding = ParkingTowerBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun bindParkingTower(
        baseActivityWithLocation: LocationActivity,
        parkingTower: ParkingTower,
        location: Location?,
        callbacks: Callbacks
    ) {

        val subtitle: String
        // A null or blank name falls back to the generic subtitle string. That fallback then also
        // serves as the title passed to onNavigate and onAddressClick.
        val title = if (parkingTower.name.isNullOrBlank()) {
            context.getString(R.string.parking_tower_subtitle)
        } else {
            parkingTower.name
        }

        // With a known location, the subtitle carries the activity-computed distance between tower
        // and user. Without a location, it shows the generic subtitle.
        if (location != null) {
            val currentLocation = LatLng(location.latitude, location.longitude)
            val parkingTowerLocation =  LatLng(parkingTower.latitude, parkingTower.longitude)
            val distanceHint = baseActivityWithLocation.distanceInMetres(
                parkingTowerLocation, currentLocation
            )
            subtitle = context.getString(R.string.parking_tower_subtitle_hint, distanceHint)
        } else {
            subtitle = context.getString(R.string.parking_tower_subtitle)
        }

        val formattedAddress = parkingTower.formattedAddress(context)

        binding.vVehicleInfo.bind(
            title,
            subtitle,
            null,
            R.drawable.ic_parking_tower_with_bg,
            ContextCompat.getColor(context, R.color.text_neutral_primary)
        )
        binding.vVehicleInfo.closeVisibility = VISIBLE
        binding.vVehicleInfo.setOnCloseClickListener { callbacks.onClose() }

        binding.btnShowDetail.setOnClickListener { callbacks.onParkingTowerClick(parkingTower) }
        binding.btnNavigate.setOnClickListener {
            callbacks.onNavigate(parkingTower.latitude, parkingTower.longitude, title)
        }

        // Clears any banner left over from a previously bound tower; setZoneData decides the real
        // warning later.
        setWarning(null)

        // The contact and rules buttons appear only for non-blank values and pass the raw operator
        // or rules text to their callbacks.
        if (!parkingTower.operator.isNullOrBlank()) {
            binding.btnContact.show()
            binding.btnContact.setOnClickListener { callbacks.onContact(parkingTower.operator) }
        } else {
            binding.btnContact.hide()
        }
        if (!parkingTower.rules.isNullOrBlank()) {
            binding.btnOperatingRules.show()
            binding.btnOperatingRules.setOnClickListener { callbacks.onRulesClick(parkingTower.rules) }
        } else {
            binding.btnOperatingRules.hide()
        }

        // The price is formatted into the price hint string. Only null hides the row, so a price
        // of zero is still shown.
        if (parkingTower.price != null) {
            binding.layoutPrice.show()
            binding.layoutPrice.setValue(
                context.getString(R.string.ipt_route_detail_price_hint, parkingTower.price)
            )
        } else {
            binding.layoutPrice.hide()
        }

        // Both spot rows reset to the enabled "-" placeholder with no age suffix until setZoneData
        // supplies occupancy.
        bindZoneInfo(
            binding.layoutAvailableSpots,
            R.string.parking_tower_free_spots_title,
            null,
            null,
            null,
            false
        )
        bindZoneInfo(
            binding.layoutAvailableSpotsChildren,
            R.string.parking_tower_free_spots_children_title,
            null,
            null,
            null,
            false
        )

        // The address row is clickable only when shown, handing the title and geocodingName to
        // onAddressClick.
        if (formattedAddress.isNullOrBlank()) {
            binding.layoutAddress.hide()
        } else {
            binding.layoutAddress.show()
            binding.layoutAddress.setValue(formattedAddress)
            binding.layoutAddress.setOnLayoutClickListener {
                callbacks.onAddressClick(title, parkingTower.geocodingName)
            }
        }

        if (!parkingTower.cityName.isNullOrBlank()) {
            binding.tvCityName.text = parkingTower.cityName
            binding.tvCityName.show()
            binding.ivCityLogo.contentDescription = parkingTower.cityName
        } else {
            binding.tvCityName.hide()
        }

        // The repository's logo always loads into the placeholder view. The tower's own logo, when
        // present, loads into a separate view whose content description is the city name.
        Picasso.get().load(CityRepository.get().logoUrl).into(binding.ivCityLogoPlaceholder)

        if (parkingTower.logoUrl.isNullOrBlank()) {
            binding.ivCityLogo.hide()
        } else {
            binding.ivCityLogo.show()
            Picasso.get().load(parkingTower.logoUrl).into(binding.ivCityLogo)
        }
    }

    /**
     * Replaces both spot rows and the banner from zone data. A null list means out of order: the
     * banner turns to the error style, both rows are disabled, and every number is cleared.
     */
    fun setZoneData(data: List<ParkingTowerZone>?) {
        val mainCapacity: Int?
        val mainOccupied: Int?
        val mainTime: Date?
        val childCapacity: Int?
        val childOccupied: Int?
        val childTime: Date?

        var warningLevel: WarningLevel?

        if (data == null) {
            warningLevel = WarningLevel.OUT_OF_ORDER
            mainCapacity = null
            mainOccupied = null
            mainTime = null
            childCapacity = null
            childOccupied = null
            childTime = null

        } else {
            var mainZone: ParkingTowerZone? = null
            var childZone: ParkingTowerZone? = null
            // Picks the last zone flagged isMain and the last flagged isChildren. A zone with both
            // flags counts only as main; any other zones are ignored.
            for (zone in data) {
                if (zone.isMain) {
                    mainZone = zone
                } else if (zone.isChildren) {
                    childZone = zone
                }
            }

            // A complete main zone clears the warning. This check must come before the children
            // check, which can only raise the warning back to UNAVAILABLE_CAPACITY. For example, a
            // complete main zone with no children zone shows main numbers, a "-" children row and
            // the capacity warning.
            if (mainZone?.capacity != null && mainZone.occupied != null) {
                mainCapacity = mainZone.capacity
                mainOccupied = mainZone.occupied
                mainTime = mainZone.lastUpdate
                warningLevel = null
            } else {
                mainCapacity = null
                mainOccupied = null
                mainTime = null
                warningLevel = WarningLevel.UNAVAILABLE_CAPACITY
            }

            // Missing children capacity also marks the occupancy as unavailable
            if (childZone?.capacity != null && childZone.occupied != null) {
                childCapacity = childZone.capacity
                childOccupied = childZone.occupied
                childTime = childZone.lastUpdate
            } else {
                childCapacity = null
                childOccupied = null
                childTime = null
                warningLevel = WarningLevel.UNAVAILABLE_CAPACITY
            }
        }

        setWarning(warningLevel)
        // Rows are greyed only for OUT_OF_ORDER. With UNAVAILABLE_CAPACITY, they keep normal title
        // colours and show "-" where data is missing.
        bindZoneInfo(
            binding.layoutAvailableSpots,
            R.string.parking_tower_free_spots_title,
            mainCapacity,
            mainOccupied,
            mainTime,
            warningLevel == WarningLevel.OUT_OF_ORDER
        )
        bindZoneInfo(
            binding.layoutAvailableSpotsChildren,
            R.string.parking_tower_free_spots_children_title,
            childCapacity,
            childOccupied,
            childTime,
            warningLevel == WarningLevel.OUT_OF_ORDER
        )
    }

    /**
     * Null hides the banner. Otherwise it picks the text, colours and icon for the level and
     * applies them as a background tint, text colour and tinted drawable.
     */
    private fun setWarning(warningLevel: WarningLevel?) {
        if (warningLevel == null) {
            binding.llWarning.hide()
        } else {
            binding.llWarning.show()

            val titleResId: Int
            val titleColorResId: Int
            val backgroundColorResId: Int
            val iconResId: Int
            val iconColorResId: Int
            val horizontalPadding: Int

            when (warningLevel) {
                WarningLevel.OUT_OF_ORDER -> {
                    // Out-of-order text gets no left padding, while the capacity warning text gets
                    // a left padding of padding_smaller.
                    horizontalPadding = 0
                    titleResId = R.string.parking_tower_out_off_order_warning
                    titleColorResId = R.color.text_feedback_error
                    backgroundColorResId = R.color.background_alpha_feedback_error
                    iconResId = R.drawable.ic_warning_exceptions
                    iconColorResId = R.color.icon_feedback_error
                }
                WarningLevel.UNAVAILABLE_CAPACITY -> {
                    horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.padding_smaller)
                    titleResId = R.string.parking_tower_occupancy_unavailable_warning
                    titleColorResId = R.color.text_feedback_warning
                    backgroundColorResId = R.color.background_alpha_feedback_warning
                    iconResId = R.drawable.ic_info_round_filled
                    iconColorResId = R.color.icon_feedback_warning
                }
            }

            binding.llWarning.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, backgroundColorResId)
            )
            binding.tvWarning.text = context.getString(titleResId)
            binding.tvWarning.setTextColor(ContextCompat.getColor(context, titleColorResId))
            binding.ivWarning.setImageDrawable(
                IconDrawables.create(context, iconResId, iconColorResId)
            )

            binding.tvWarning.setPadding(horizontalPadding, 0, 0, 0)
        }
    }

    /**
     * Renders one spot row: a bold title with an optional age suffix, then either a rounded
     * free/capacity badge or a grey "-" when either number is missing. The disabled flag changes
     * only the title and icon colours; the value styling depends solely on whether both numbers
     * are present.
     */
    private fun bindZoneInfo(
        layout: ParkingZoneInfoLayout,
        title: Int,
        capacity: Int?,
        occupied: Int?,
        lastUpdate: Date?,
        disabled: Boolean
    ) {
        val titleText = context.getString(title)
        val titleSb = SpannableStringBuilder(titleText)
        val valueSb = SpannableStringBuilder()

        @ColorInt val titleColor: Int
        @ColorInt val iconColor: Int
        @ColorInt val valueColor: Int
        val valueSize: Float
        val verticalPadding: Int
        val horizontalPadding: Int
        val background: Drawable?

        if (disabled) {
            titleColor = ContextCompat.getColor(context, R.color.text_neutral_disabled)
            iconColor = ContextCompat.getColor(context, R.color.icon_neutral_disabled)
        } else {
            titleColor = ContextCompat.getColor(context, R.color.text_neutral_primary)
            iconColor = ContextCompat.getColor(context, R.color.icon_neutral_primary)
        }

        // Bold covers only the base title, because the span is set before any suffix is appended.
        titleSb.setSpan(
            StyleSpan(Typeface.BOLD), 0, titleText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (lastUpdate != null) {
            // The age is server time minus the zone's update time in milliseconds, for example
            // 300000 for an update five minutes earlier. The formatted age is appended outside the
            // exclusive bold span, so the suffix stays regular weight.
            val lastUpdateDifference = AppSession.get().serverTime.time - lastUpdate.time
            val formattedTime = DurationFormatter.format(
                context,
                lastUpdateDifference,
                1, true
            )
            titleSb.append(
                context.getString(
                    R.string.parking_tower_free_spots_availability_suffix,
                    formattedTime
                )
            )
        }

        // When both numbers are present, the value gets a success-tinted rounded background, small
        // text and padding.
        if (capacity != null && occupied != null) {
            background = IconDrawables.create(
                context,
                R.drawable.background_full_round_sides,
                R.color.background_alpha_feedback_success
            )
            valueColor = ContextCompat.getColor(context, R.color.text_feedback_success)
            valueSize = context.resources.getDimension(R.dimen.text_small)
            horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.padding_small)
            verticalPadding = context.resources.getDimensionPixelSize(R.dimen.padding_smaller)

            // Rendered as "● <free><separator><capacity>"
            val available = (capacity - occupied).toString()
            // For capacity 120 and occupied 95, available is "25" and the text becomes "● 25"
            // followed by the separator string and "120".
            valueSb.append("● ")
                .append(available)
                .append(context.getString(R.string.parking_tower_free_spots_out_off))
                .append(capacity.toString())
            // Indices 0 to 2 cover the bullet and its trailing space, which take the accent
            // colour.
            valueSb.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.interactive_accent_primary_normal)
                ),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The free count starts right after the bullet at index 2, so this span bolds exactly
            // its digits, for example indices 2 to 4 for "25".
            valueSb.setSpan(
                StyleSpan(android.graphics.Typeface.BOLD),
                2,
                2 + available.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // When data is missing, the row gets no background or padding and shows a larger grey
            // "-".
            background = null
            verticalPadding = 0
            horizontalPadding = 0
            valueColor = ContextCompat.getColor(context, R.color.text_neutral_disabled)
            valueSize = context.resources.getDimension(R.dimen.text_medium)
            valueSb.append("-")
        }

        layout.setTitle(titleSb)
        layout.setTitleTextColor(titleColor)
        layout.setImageColor(iconColor)

        layout.setValueTextColor(valueColor)
        layout.setValueTextSize(valueSize)
        layout.setValueBackground(background)
        layout.setValue(valueSb)
        // Padding is symmetric on both axes, and is zero whenever there is no badge background.
        layout.setContentPadding(horizontalPadding, verticalPadding,
            horizontalPadding, verticalPadding)
    }
}
