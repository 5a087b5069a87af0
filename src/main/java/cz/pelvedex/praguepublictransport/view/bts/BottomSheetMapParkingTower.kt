package cz.pelvedex.praguepublictransport.view.bts

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.Location
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso
import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerDetail
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerInfo
import cz.pelvedex.praguepublictransport.models.parking.ParkingTowerZone
import androidx.core.graphics.drawable.DrawableCompat
import unnamed.AppUtils
import unnamed.MapStyler
import unnamed.ServerClock
import unnamed.TimeFormatter
import unnamed.openCustomTab
import cz.pelvedex.praguepublictransport.view.ParkingZoneInfoLayout
import unnamed.BottomSheetParkingTowerBinding
import unnamed.hide
import unnamed.show
import java.util.Date
import java.util.Locale

/**
 * Bottom sheet content view for displaying information and actions related
 * to a selected parking tower on the map.
 *
 * Its main responsibilities include:
 * - displaying general information about a parking tower
 * - visualizing available capacity for parking zones and spots
 * - showing service warnings (e.g., out of order or unavailable data)
 * - providing navigation and detail actions
 * - displaying optional additional information such as price, city
 *   and parking rules
 *
 * The view is populated using domain models:
 * - [ParkingTower] for base tower data
 * - [ParkingTowerDetail] for realtime availability data
 * - [ParkingTowerInfo] for additional informational entries
 *
 * All user actions are delegated to the [Callbacks] interface,
 * which allows the hosting screen to handle navigation and behavior externally.
 *
 * The layout is built using view binding.
 */
class BottomSheetMapParkingTower @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseBottomSheetMap(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Set once in init. The layout is inflated with attachToRoot true, so its views are children
     * of this view.
     */
    private var binding: BottomSheetParkingTowerBinding

    /**
     * Interface for receiving user interaction callbacks
     * related to a selected parking tower bottom sheet.
     *
     * This interface allows the hosting screen (e.g. Activity or Fragment)
     * to handle navigation, detail display, payments, contact actions,
     * and informational dialogs triggered from this view.
     *
     * The component itself only emits events and does not contain
     * any business logic related to navigation or data handling.
     */
    interface Callbacks : BaseBottomSheetMap.Callbacks {

        /**
         * Called when the user taps on the pay action button.
         *
         * The given [tower] parameter represents the parking tower
         * currently bound to this bottom sheet view.
         */
        fun onPay(tower: ParkingTower)

        /**
         * Called when user wants to open information sheet
         */
        fun onInfo()

        /**
         * Callback for detail button click
         */
        fun onDetail(tower: ParkingTower)

        /**
         * Called when the user taps on the navigate action button.
         *
         * The callback receives:
         * - [lat] – latitude of the destination location
         * - [lng] – longitude of the destination location
         * - [name] – display name of the parking tower
         */
        fun onNavigate(lat: Double, lng: Double, name: String)

        /**
         * Called when the user taps on the contact action button.
         *
         * The given [operator] parameter represents the operator
         * of the parking tower.
         */
        fun onContact(operator: String)

        /**
         * Display parking rules for given parking tower
         */
        fun onOperatingRules(
            url: String
        )
    }

    init {
        binding = BottomSheetParkingTowerBinding.inflate(LayoutInflater.from(context), this, true)

    }

    private fun bindZoneInfo(
        view: ParkingZoneInfoLayout,
        titleRes: Int,
        capacity: Int?,
        capacityUsage: Int?,
        refTime: Date?,
        noData: Boolean
    ) {
        // Always shows the view, so callers must hide any layout they don't bind.
        view.show()

        val title = context.getString(titleRes)
        val titleSpan = SpannableStringBuilder(title)
        val valueSpan = SpannableStringBuilder()
        val colorTitle: Int
        val imageColor: Int
        // noData only switches the title and icon colours. The value text depends on whether
        // capacity is present.
        if (noData) {
            colorTitle = ContextCompat.getColor(context, 2131100651)
            imageColor = ContextCompat.getColor(context, 2131099874)
        } else {
            colorTitle = ContextCompat.getColor(context, 2131100653)
            imageColor = ContextCompat.getColor(context, 2131099877)
        }
        titleSpan.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        var noPadding = 0
        var minimalPadding = 0
        var capacityFontSize = 0F
        val capacityBackground: Drawable?
        val valueColor: Int

        // The age is the gap, in milliseconds, between the session's current date and refTime. A
        // refTime 90 s earlier gives a diff of 90000.
        if (refTime != null) {
            val diff = ServerClock.getInstance().now().time - refTime.time
            val durationText = TimeFormatter.formatDurationMinutes(context, diff / 1000)

            titleSpan.append(context.getString(R.string.parking_tower_data_update_ago, durationText))
        }

        // Both values are needed for a real figure. Otherwise the value is "-" in the largest
        // size, with no background and zero padding.
        if (capacity != null
            && capacityUsage != null
        ) {
            noPadding = context.resources.getDimensionPixelSize(R.dimen.none)
            minimalPadding = context.resources.getDimensionPixelSize(R.dimen.minimal)
            capacityBackground = tintedDrawable(
                R.drawable.background_public_zone_capacity_ok,
                2131099683
            )
            valueColor = ContextCompat.getColor(context, 2131100649)
            capacityFontSize = context.resources.getDimension(R.dimen.regular)

            // Free spots are capacity minus usage. For example, capacity 120 and usage 95 give
            // "25", then the separator, then "120".
            val freeSpots = (capacity - capacityUsage).toString()
            val capacityText = freeSpots + context.getString(R.string.parking_zone_capacity_separator) + capacity.toString()
            valueSpan.append("● ").append(capacityText)

            // Spans are offsets into valueSpan. Characters 0 to 2 are the bullet and its space,
            // which get the colour. For "25", 2 to 4 bolds just the free count.
            valueSpan.setSpan(ForegroundColorSpan(valueColor), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            valueSpan.setSpan(
                StyleSpan(Typeface.BOLD),
                2,
                freeSpots.length + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            capacityFontSize = context.resources.getDimension(R.dimen.largest)
            valueSpan.append("-")
            valueColor = ContextCompat.getColor(context, 2131100651)
            capacityBackground = null
        }

        view.setTitle(titleSpan)
        view.setTitleTextColor(colorTitle)
        view.setImageColor(imageColor)
        view.setValueTextColor(valueColor)
        view.setValueTextSize(capacityFontSize)
        view.setValueBackground(capacityBackground)
        view.setValue(valueSpan)
        // Applied on both paths. Without capacity, the padding values stay 0.
        view.setValuePadding(noPadding, minimalPadding, noPadding, minimalPadding)
    }

    private fun setWarning(warning: WarningType?) {
        // A null warning hides the whole row. bindParkingTower passes null to clear any state left
        // from a previous tower.
        if (warning == null) {
            binding.llWarning.hide()
        } else {
            binding.llWarning.show()

            var btnIconRes = 0
            var messageColor = 0
            var imageColorRes = 0
            var imageBackgroundColor = 0
            var textPadding: Int = 0
            var messageRes = 0
            // Both enum cases are covered, so the zero defaults above never reach the resource
            // lookups below.
            when (warning) {

                WarningType.OUT_OF_ORDER -> {
                    btnIconRes = R.drawable.ic_25_zone_broken
                    messageColor = R.color.white
                    imageColorRes = R.color.black700
                    imageBackgroundColor = R.color.red
                    textPadding = 0
                    messageRes = R.string.parking_tower_warning_out_of_order
                }

                WarningType.UNAVAILABLE_CAPACITY -> {
                    btnIconRes = R.drawable.ic_25_zone
                    messageColor = R.color.yellow
                    imageColorRes = R.color.black400
                    imageBackgroundColor = R.color.black500
                    textPadding = context.resources.getDimensionPixelSize(R.dimen.minimal)
                    messageRes = R.string.parking_tower_warning_undefined_capacity
                }
            }

            // imageColorRes tints the row background and imageBackgroundColor tints the icon,
            // whatever their names say.
            binding.llWarning.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, imageColorRes)
            )

            binding.tvWarning.text = context.getString(messageRes)
            binding.tvWarning.setTextColor(ContextCompat.getColor(context, messageColor))
            binding.ivWarning.setImageDrawable(
                tintedDrawable(
                    btnIconRes, imageBackgroundColor
                )
            )
            // Only the unavailable-capacity warning indents its text.
            binding.tvWarning.setPadding(textPadding, 0, 0, 0)
        }
    }

    /**
     * Sums the header view, title, divider and screen margin. View heights are 0 until layout has
     * run, so the result is only meaningful after layout.
     */
    override val headerHeight: Int get() {
        return binding.vVehicleInfo.height + // get full height of header view
                binding.tvTitle.height +    // get height of title header text
                binding.vDivider.height +      // header divider
                context.resources.getDimensionPixelOffset(R.dimen.screen_margin)
    }

    override val headerView: View get() {
        return binding.vVehicleInfo
    }

    /**
     * Binds static parking tower information to the bottom sheet.
     *
     * This method configures the UI elements based on the provided
     * [ParkingTower] data, including:
     * - tower name, type (P+R), and distance from user location
     * - action buttons (payment, contact, details, navigation)
     * - logo visibility
     * - optional price and city name
     * - initial unavailable state for capacity sections
     *
     * Realtime parking zone availability is added later via
     * [bindDetail].
     *
     * User interactions are delegated to the provided callbacks.
     *
     * @param data static parking tower data
     * @param userLocation current user position used to calculate distance
     * @param callbacks interaction callbacks for user actions
     */
    fun bindParkingTower(data: ParkingTower, userLocation: Location?, callbacks: Callbacks) {

        // All capacity layouts start hidden; the type branch below re-shows the ones this tower
        // type uses.
        binding.layoutAvailableSpots.hide()
        binding.layoutAvailableSpotsChildren.hide()
        binding.layoutAvailableParkingSpots.hide()

        // name
        val title = if (!data.name.isNullOrBlank()) {
            data.name
        } else if (data.isSpecialType()) {
            context.getString(R.string.parking_tower_type_park_ride_name)
        } else {
            context.getString(2131952901)
        }

        // buy btn

        if (!data.name.isNullOrBlank()) {
            binding.btnPay.show()
            binding.btnPay.setOnClickListener { callbacks.onPay(data) }
        } else {
            binding.btnPay.hide()
        }

        // subtitle
        val subtitle = if (userLocation != null) {
            val distance = MapStyler.formatDistance(
                LatLng(data.latitude.toDouble(), data.longitude.toDouble()),
                LatLng(userLocation.latitude, userLocation.longitude)
            )
            context.getString(
                R.string.parking_tower_distance_from, distance
            )
        } else {
            context.getString(2131952901)
        }

        // subtitle text
        binding.vVehicleInfo.setData(
            title,
            if (data.isSpecialType()
            ) {
                context.getString(R.string.parking_tower_type_park_ride_name)
            } else {
                subtitle
            },
            null,
            if (data.isSpecialType()
            ) {
                R.drawable.ic_30_pr
            } else {
                R.drawable.ic_30_pt
            },
            ContextCompat.getColor(context, 2131100653),
            8,
            null
        )
        // close btn
        binding.vVehicleInfo.setCloseVisibility(View.VISIBLE)
        binding.vVehicleInfo.setOnCloseClickListener { callbacks.onClose() }

        // detail btn
        binding.btnDetail.setOnClickListener { callbacks.onDetail(data) }

        // navigate btn
        val parkingTitle = title
        binding.btnNavigate.setOnClickListener {
            callbacks.onNavigate(
                data.latitude.toDouble(),
                data.longitude.toDouble(),
                parkingTitle
            )
        }

        setWarning(null)

        // contact btn
        if (!data.description.isNullOrBlank()) {
            binding.btnContact.show()
            binding.btnContact.setOnClickListener { callbacks.onContact(data.description) }
        } else {
            binding.btnContact.hide()
        }

        // operating rules btn
        if (!data.openingHours.isNullOrBlank()) {
            binding.btnOperatingRules.show()
            binding.btnOperatingRules.setOnClickListener {
                callbacks.onOperatingRules(data.openingHours)
            }
        } else {
            binding.btnOperatingRules.hide()
        }

        // price
        if (data.distance != null && !data.isSpecialType()) {
            binding.layoutPrice.show()
            binding.layoutPrice.setValue(context.getString(R.string.parking_tower_price_cost, data.distance))
        } else {
            binding.layoutPrice.hide()
        }

        // view elements
        if (!data.isSpecialType()) {
            bindZoneInfo(
                binding.layoutAvailableSpots,
                R.string.parking_zone_type_public,
                null,
                null,
                null,
                false
            )

            bindZoneInfo(
                binding.layoutAvailableSpotsChildren,
                R.string.parking_zone_type_disabled,
                null,
                null,
                null,
                false
            )

        } else {
            bindZoneInfo(
                binding.layoutAvailableParkingSpots,
                R.string.parking_zone_type_public,
                null,
                null,
                null,
                false
            )
        }

        // address
        binding.layoutAddress.hide()
        // The city name doubles as the content description of the city logo.
        if (!data.street.isNullOrBlank()) {
            binding.tvCityName.text = data.street
            binding.tvCityName.show()
            binding.ivCityLogo.contentDescription = data.street
        } else {
            binding.tvCityName.hide()
        }

        // info icon
        if (data.isSpecialType()) {
            binding.ivInfoLayout.hide()
        } else {
            binding.ivInfoLayout.show()
            binding.ivInfoLayout.setOnClickListener { callbacks.onInfo() }
        }

        // logo

        if (!data.shortName.isNullOrBlank()) {
            binding.ivCityLogo.show()
            Picasso.get().load(data.shortName).into(binding.ivCityLogo)
        } else {
            binding.ivCityLogo.hide()
        }
    }

    /**
     * Binds additional informational parking tower entries.
     *
     * This method selects an appropriate [ParkingTowerInfo] entry
     * based on the current application locale and makes it available
     * through the operating rules button.
     *
     * Language fallback rules:
     * - Czech: `Operating_rules`
     * - Ukrainian: `Operating_rules_UK`, `Operating_rules_EN`,
     *   `Operating_rules`
     * - all other languages: `Operating_rules_EN`, `Operating_rules`
     *
     * The selected URL is opened when the operating rules button is tapped.
     *
     * @param infoData optional list of informational tower entries
     */
    fun setInfoData(infoData: List<ParkingTowerInfo>?) {

        // Lowercasing with Locale.ROOT keeps the match independent of the device's own locale
        // rules.
        val currentLocale = AppUtils.getLocale(context).language.lowercase(Locale.ROOT)

        // Both "cs" and "cz" select the Czech list. Keys are tried in list order.
        val keys = when (currentLocale) {
            "cs", "cz" -> listOf("Operating_rules")
            "uk" -> listOf("Operating_rules_UK", "Operating_rules_EN", "Operating_rules")
            else -> listOf("Operating_rules_EN", "Operating_rules")
        }

        var selectedUrl: String? = null

        // the first key with a matching entry wins, even if that entry has no url
        for (key in keys) {
            // A null list matches no key, so the button is left as bindParkingTower set it.
            val info = infoData?.firstOrNull { it.key == key }
            if (info != null) {
                selectedUrl = info.url
                break
            }
        }

        // A found URL replaces the rules listener set in bindParkingTower. With no match, the
        // earlier state (rules URL or hidden) stays.
        if (selectedUrl != null) {
            binding.btnOperatingRules.show()
            binding.btnOperatingRules.setOnClickListener {
                openCustomTab(context, selectedUrl)
            }
        }
    }

    /**
     * Binds realtime parking tower detail data to the view.
     *
     * This method updates the availability-related sections of the UI
     * based on the provided [ParkingTowerDetail] and list of
     * [ParkingTowerZone] entries.
     *
     * Depending on the parking tower type and current state,
     * different UI representations will be shown:
     * - general parking zone
     * - disabled parking zone
     * - out of order state
     * - unavailable capacity warning
     * - unavailable detailed data (null / invalid zones)
     *
     * When zone data is available:
     * - capacity and occupancy values are displayed
     * - the reference update time is shown
     *
     * When data is missing or invalid:
     * - a warning state is displayed
     * - capacity fields remain hidden or show placeholders
     *
     * @param detail optional realtime parking tower detail information
     * @param parkingTowerParkingZoneDetails optional list of parking zones with capacity data
     */
    fun bindDetail(
        detail: ParkingTowerDetail?,
        parkingTowerParkingZoneDetails: List<ParkingTowerZone>?
    ) {
        // Clears all three layouts first; each branch below shows only the layouts it binds
        // through bindZoneInfo.
        binding.layoutAvailableSpots.hide()
        binding.layoutAvailableSpotsChildren.hide()
        binding.layoutAvailableParkingSpots.hide()

        // Only the tower whose detail id is 1438 uses the single combined layout instead of
        // separate public and disabled layouts.
        val isPlatinum = detail != null && detail.parkingId == 1438

        // An out-of-order status ends binding here with placeholder capacity. The zone list is
        // ignored. Only the non-combined layouts get the dimmed no-data colours.
        if (detail?.state == "NOTOK") {
            setWarning(WarningType.OUT_OF_ORDER)

            // set no data to capacity data
            if (isPlatinum) {
                bindZoneInfo(
                    binding.layoutAvailableParkingSpots,
                    R.string.parking_zone_type_public,
                    null,
                    null,
                    null,
                    false
                )
                binding.layoutAvailableSpots.hide()
                binding.layoutAvailableSpotsChildren.hide()
            } else {
                binding.layoutAvailableParkingSpots.hide()
                bindZoneInfo(
                    binding.layoutAvailableSpots,
                    R.string.parking_zone_type_public,
                    null,
                    null,
                    null,
                    true
                )

                bindZoneInfo(
                    binding.layoutAvailableSpotsChildren,
                    R.string.parking_zone_type_disabled,
                    null,
                    null,
                    null,
                    true
                )
            }
            return
        }

        var warning: WarningType? = null

        var publicCapacityValue: Int? = null
        var publicCapacityUsageValue: Int? = null
        var publicCapacityUpdateTime: Date? = null

        var disabledCapacityValue: Int? = null
        var disabledCapacityUsageValue: Int? = null
        var disabledCapacityUpdateTime: Date? = null

        // A missing zone list counts as out of order, but binding goes on so the layouts below
        // still get placeholders with no-data colours.
        if (parkingTowerParkingZoneDetails == null) {
            warning = WarningType.OUT_OF_ORDER
        } else {

            var platinumCapacityValue: Int? = null
            var platinumCapacityUsageValue: Int? = null
            var platinumCapacityUpdateTime: Date? = null

            // A zone counts as the first matching kind, checked in the order public, platinum,
            // disabled. If several zones share a kind, the last one in the list wins.
            for (parkingZoneData in parkingTowerParkingZoneDetails) {
                if (parkingZoneData.isAdultZone) {
                    publicCapacityValue = parkingZoneData.capacity
                    publicCapacityUsageValue = parkingZoneData.engage
                    publicCapacityUpdateTime = parkingZoneData.lastActivity
                } else if (parkingZoneData.isParkingZone) {
                    platinumCapacityValue = parkingZoneData.capacity
                    platinumCapacityUsageValue = parkingZoneData.engage
                    platinumCapacityUpdateTime = parkingZoneData.lastActivity
                } else if (parkingZoneData.isChildZone) {
                    disabledCapacityValue = parkingZoneData.capacity
                    disabledCapacityUsageValue = parkingZoneData.engage
                    disabledCapacityUpdateTime = parkingZoneData.lastActivity
                }
            }

            // Complete platinum data takes over the whole sheet and returns early, whatever the
            // tower id. Public and disabled values gathered above are dropped.
            if (platinumCapacityValue != null && platinumCapacityUsageValue != null) {

                bindZoneInfo(
                    binding.layoutAvailableParkingSpots,
                    R.string.parking_zone_type_public,
                    platinumCapacityValue,
                    platinumCapacityUsageValue,
                    platinumCapacityUpdateTime,
                    false
                )
                binding.layoutAvailableSpots.hide()
                binding.layoutAvailableSpotsChildren.hide()
                setWarning(null)
                return
            }

            binding.layoutAvailableParkingSpots.hide()

            // If either number is missing, both numbers and the time are cleared, so the layout
            // shows "-" rather than a half-filled value.
            if (publicCapacityValue == null || publicCapacityUsageValue == null) {
                warning = WarningType.UNAVAILABLE_CAPACITY
                publicCapacityValue = null
                publicCapacityUsageValue = null
                publicCapacityUpdateTime = null
            }

            if (disabledCapacityValue == null || disabledCapacityUsageValue == null) {
                warning = WarningType.UNAVAILABLE_CAPACITY
                disabledCapacityValue = null
                disabledCapacityUsageValue = null
                disabledCapacityUpdateTime = null
            }
        }

        setWarning(warning)

        // Only the out-of-order case dims the layouts. Unavailable capacity keeps the normal
        // colours and just shows the warning row.
        val noData = warning == WarningType.OUT_OF_ORDER
        // The combined layout always shows a placeholder here, because real platinum values have
        // already returned above.
        if (isPlatinum) {
            bindZoneInfo(
                binding.layoutAvailableParkingSpots,
                R.string.parking_zone_type_public,
                null,
                null,
                null,
                noData
            )
            binding.layoutAvailableSpots.hide()
            binding.layoutAvailableSpotsChildren.hide()
        } else {
            binding.layoutAvailableParkingSpots.hide()
            bindZoneInfo(
                binding.layoutAvailableSpots,
                R.string.parking_zone_type_public,
                publicCapacityValue,
                publicCapacityUsageValue,
                publicCapacityUpdateTime,
                noData
            )
            bindZoneInfo(
                binding.layoutAvailableSpotsChildren,
                R.string.parking_zone_type_disabled,
                disabledCapacityValue,
                disabledCapacityUsageValue,
                disabledCapacityUpdateTime,
                noData
            )
        }

    }

    /**
     * OUT_OF_ORDER also makes the capacity layouts use no-data colours; UNAVAILABLE_CAPACITY only
     * shows the warning row.
     */
    private enum class WarningType {
        OUT_OF_ORDER,
        UNAVAILABLE_CAPACITY
    }

    private fun tintedDrawable(drawableRes: Int, colorRes: Int): Drawable? =
        ContextCompat.getDrawable(context, drawableRes)?.mutate()?.also {
            DrawableCompat.setTint(it, ContextCompat.getColor(context, colorRes))
        }

    companion object {
        const val DEFAULT_MODE = 0
        const val DEFAULT_STATE = 0
        const val FLAG = 0
    }
}
