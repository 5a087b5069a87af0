/*
 * Fills a map bottom sheet for a ticket point of sale. setData picks an icon from the sale point's
 * type and builds a description from the formatted address and distance, then hands both to the
 * header layout. It then turns the opening hours text into seven day rows, Monday first. Today's
 * row gets a bullet and is coloured by whether the current Prague time falls into one of that
 * day's time ranges. The close button and the two action buttons call back through the listener
 * given to setData, and headerHeight and headerView expose the header to BaseBottomSheetMap.
 */
package cz.pelvedex.praguepublictransport.view.bts

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Typeface
import android.location.Location
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cz.pelvedex.praguepublictransport.connections.style.HtmlFormatter
import cz.pelvedex.praguepublictransport.models.PointOfSale
import cz.pelvedex.praguepublictransport.view.ParkingZoneInfoLayout
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.regex.Pattern
import unnamed.ActionClickListener5
import unnamed.AppLogger
import unnamed.AppUtils
import unnamed.ColorResources
import unnamed.DimenIds
import unnamed.DrawableResources2
import unnamed.PointOfSaleTranslator
import unnamed.SellPlaceSheetListener
import unnamed.StringRes
import unnamed.LayoutMapBtsSellPlaceBinding
import unnamed.ViewClickListener
import unnamed.ViewVisibility

class BottomSheetMapSellPlace @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
    defStyleRes: Int = DEFAULT_VALUE,
) : BaseBottomSheetMap(context, attrs, defStyleAttr, defStyleRes) {

    interface SellPlaceListener
    /**
     * Inflated and attached to this view during construction, so every child view exists before
     * setData is first called.
     */
    private val binding: LayoutMapBtsSellPlaceBinding =
        LayoutMapBtsSellPlaceBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Adds the header layout, divider and scroll view heights plus medium padding. Views report 0
     * until they have been laid out, so the value only means something after a layout pass.
     */
    override val headerHeight: Int
        get() = binding.vehicleInfoLayout.height + binding.divider.height + binding.scrollView.height + context.resources.getDimensionPixelOffset(
            DimenIds.padding_medium
        )

    override val headerView: View
        get() = binding.vehicleInfoLayout

    /**
     * These are row positions in the split opening hours list, with Monday at 0. sundayIndex also
     * bounds the day loop, so the list must hold at least seven lines.
     */
    private val tuesdayIndex = 1
    private val wednesdayIndex = 2
    private val thursdayIndex = 3
    private val fridayIndex = 4
    private val saturdayIndex = 5
    private val sundayIndex = 6

    /**
     * Can be called again on the same sheet: the opening hours container is emptied before new
     * rows are added, and every click listener is replaced. listener must also be a
     * SellPlaceSheetListener, because the close button casts it when clicked.
     */
    fun setData(
        pointOfSale: PointOfSale, currentLocation: Location?,
        listener: SellPlaceListener,
    ) {
        val distanceStr =
            formatDistance(currentLocation, pointOfSale.lat.toDouble(), pointOfSale.lon.toDouble())
        var iconResId = -1
        var size =
            resources.getDimensionPixelSize(DimenIds.padding_smaller)
        val address: String? = pointOfSale.address
        // A null type becomes an empty string, which matches no branch, so iconResId stays -1 and
        // no icon is applied.
        when (pointOfSale.type ?: "") {
            "chipCardDispense" -> iconResId =
                DrawableResources2.ic_sell_place_chip_card_dispense

            "trainStation" -> iconResId = DrawableResources2.ic_esko_v
            "carrierOffice" -> iconResId =
                DrawableResources2.ic_sell_place_carrier_office

            "informationCenter" -> iconResId =
                DrawableResources2.ic_sell_place_information_center

            "ticketOfficeMetro" -> iconResId = DrawableResources2.ic_metro_a_v
            "ticketMachine" -> {
                iconResId = DrawableResources2.ic_tickets_ropid
                // Ticket machines alone replace the size passed to setIcon, using 6 dp converted
                // to pixels instead of the padding_smaller dimension.
                size = AppUtils.dpToPx(context, 6.0f).toInt()
            }
        }
        var description: String? = null
        // The description comes only from a non-blank address and reads as the formatted address
        // followed by " - " and the distance. A blank address leaves it null even when a distance
        // is known.
        if (!address.isNullOrBlank()) {
            description = PointOfSaleTranslator.formatAddress(address)
            if (!distanceStr.isNullOrBlank()) {
                description += " - $distanceStr"
            }
        }
        val vehicleInfoLayout = binding.vehicleInfoLayout
        val openingHoursContainer = binding.container
        with(vehicleInfoLayout) {
            setData(
                pointOfSale.name,
                description,
                -1,
                ContextCompat.getColor(
                    context,
                    ColorResources.text_neutral_primary
                )
            )
            // The icon, rounded background, accent tint and size are applied only for a recognised
            // type, and the glyph is then tinted white.
            if (iconResId != -1) {
                setIcon(
                    ContextCompat.getDrawable(context, iconResId),
                    ContextCompat.getDrawable(
                        context,
                        DrawableResources2.background_rounded_corners_smaller
                    ),
                    ContextCompat.getColor(
                        context,
                        ColorResources.interactive_accent_tertiary_normal
                    ),
                    size
                )
                setIconColor(ContextCompat.getColor(context, ColorResources.colorAppWhite))
            }
            setCloseVisibility(View.VISIBLE)
            setOnCloseClickListener { (listener as SellPlaceSheetListener).fragment.hideBottomSheet() }
        }
        // Removes the rows from an earlier setData call; without this, showing another point of
        // sale would stack a second week of rows.
        openingHoursContainer.removeAllViews()
        val openingHours = pointOfSale.openingHours
        if (!openingHours.isNullOrBlank()) {
            // Each comma gets a following space for display. In the time check below, both the
            // comma and the space become separators.
            val openingHoursString = pointOfSale.openingHours?.replace(",", ", ") ?: ""
            val context = context
            if (openingHoursString.isNotEmpty()) {
                // This Calendar constant for today is compared with each row's constant to find
                // today's row.
                val dayOfWeek = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
                // One line of opening hours per day, starting with Monday
                val days = openingHoursString.split(Regex("\n"))
                // Runs over indexes 0 to 6 and reads days[i] outside the try block, so the text
                // must contain at least seven newline-separated lines.
                for (i in 0..sundayIndex) {
                    var title = ""
                    val value = days[i]
                    var today = false
                    // Each branch creates a fresh row, sets the localized day title and records
                    // whether that day is today.
                    val layout: ParkingZoneInfoLayout? = when (i) {
                        0 -> ParkingZoneInfoLayout(openingHoursContainer.context).also {
                            layout ->
                            title = context.getString(StringRes.map_monday)
                            today = dayOfWeek == Calendar.MONDAY
                        }

                        tuesdayIndex -> ParkingZoneInfoLayout(openingHoursContainer.context).also { layout ->
                            title = context.getString(StringRes.map_tuesday)
                            today = dayOfWeek == Calendar.TUESDAY
                        }

                        wednesdayIndex -> ParkingZoneInfoLayout(openingHoursContainer.context).also { layout ->
                            title = context.getString(StringRes.map_wednesday)
                            today = dayOfWeek == Calendar.WEDNESDAY
                        }

                        thursdayIndex -> ParkingZoneInfoLayout(
                            openingHoursContainer.context
                        ).also { layout ->
                            title =
                                context.getString(StringRes.map_thursday)
                            today = dayOfWeek == Calendar.THURSDAY
                        }

                        fridayIndex -> ParkingZoneInfoLayout(openingHoursContainer.context).also { layout ->
                            title = context.getString(StringRes.map_friday)
                            today = dayOfWeek == Calendar.FRIDAY
                        }

                        saturdayIndex -> ParkingZoneInfoLayout(openingHoursContainer.context).also { layout ->
                            title = context.getString(StringRes.map_saturday)
                            today = dayOfWeek == Calendar.SATURDAY
                        }

                        sundayIndex -> ParkingZoneInfoLayout(openingHoursContainer.context).also { layout ->
                            title = context.getString(StringRes.map_sunday)
                            today = dayOfWeek == Calendar.SUNDAY
                        }

                        else -> null
                    }

                    layout?.run {
                        val currentTime = LocalDateTime.now(ZoneId.of("Europe/Prague"))
                        var todaysDateVisit = false
                        // For today, check whether the current time falls into one of the "H:m-H:m" ranges
                        if (today) {
                            try {
                                // Every character other than a digit, colon or hyphen becomes a
                                // separator. For example, "8:00-16:00, 17:00-20:00" becomes
                                // "8:00-16:00;;17:00-20:00", which splits into two ranges and an
                                // empty piece. The empty piece yields one part when split on the
                                // hyphen, so it is skipped.
                                val hours =
                                    Pattern.compile("[^0-9:-]").matcher(value).replaceAll(";")
                                val hoursTimePeriods = Regex(";").split(hours)
                                if (hoursTimePeriods.isNotEmpty()) {
                                    val dateFormat: DateTimeFormatter =
                                        DateTimeFormatter.ofPattern("H:m")
                                    val currentTimeTime: LocalTime = currentTime.toLocalTime()
                                    for (timePeriod in hoursTimePeriods) {
                                        val timePeriodValues =
                                            Regex("-").split(timePeriod)
                                        if (timePeriodValues.size == 2) {
                                            val openingTime: LocalTime =
                                                LocalTime.parse(timePeriodValues[0], dateFormat)
                                            val closingTime: LocalTime =
                                                LocalTime.parse(timePeriodValues[1], dateFormat)
                                            // A closing time of 0:00 is read as the end of the
                                            // day, so "10:00-0:00" still counts as open at 23:30.
                                            val hoursTimePeriodClosingTime: LocalTime =
                                                if (closingTime == LocalTime.MIDNIGHT) LocalTime.MAX else closingTime
                                            // Both bounds are exclusive: with "8:00-16:00" the
                                            // place counts as open at 8:01 but not at exactly 8:00
                                            // or 16:00.
                                            if (currentTimeTime.isAfter(openingTime) && currentTimeTime.isBefore(
                                                    hoursTimePeriodClosingTime
                                                )
                                            ) {
                                                todaysDateVisit = true
                                                // The first matching range is enough to mark the
                                                // place open.
                                                break
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // A parse failure is only logged, and the row then shows as today
                                // but not open.
                                AppLogger.logError(e)
                            }
                        }
                        val spannable = SpannableStringBuilder()
                        // todaysDateVisit can only become true on today's row, so this branch
                        // handles every other day and shows its text without styling.
                        if (!todaysDateVisit && !today) {
                            spannable.append(value)
                        } else {
                            // The bullet and a space occupy indexes 0 and 1, which is why the bold
                            // span starts at 2 and covers exactly the day's text.
                            spannable.append("\u25CF ").append(value)
                            spannable.setSpan(
                                StyleSpan(Typeface.BOLD),
                                2,
                                2 + value.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // When the place is open now, the whole line takes the accent colour.
                            // When it is today but closed, only the bullet takes the error colour.
                            if (todaysDateVisit) {
                                spannable.setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            context,
                                            ColorResources.interactive_accent_primary_normal
                                        )
                                    ),
                                    0,
                                    spannable.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                spannable.setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            context,
                                            ColorResources.text_feedback_error
                                        )
                                    ),
                                    0,
                                    2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                        setImageVisibility(View.GONE)
                        setTitle(
                            HtmlFormatter.fromHtml(
                                context,
                                HtmlFormatter.mediumFont(title)
                            ))
                        // The day title follows the same rule and switches to the accent colour
                        // only while the place is open.
                        if (todaysDateVisit) {
                            setTitleTextColor(ContextCompat.getColor(
                                context,
                                ColorResources.interactive_accent_primary_normal
                            ))
                        } else {
                            setTitleTextColor(ContextCompat.getColor(
                                context,
                                ColorResources.text_neutral_primary
                            ))
                        }
                        setValue(spannable)
                        setSeparatorVisible(false)
                        // Inside run, this is the row itself, so the configured row is what gets
                        // appended to the container.
                        openingHoursContainer.addView(this)
                    }
                }
            }
        }
        // The container is hidden when the opening hours were null or blank, because no rows were
        // added.
        ViewVisibility.setVisible(openingHoursContainer, openingHoursContainer.childCount > 0)
        // Both buttons receive the listener and point of sale through their own click listener
        // classes, replacing any listeners set by an earlier call.
        binding.primaryButton.setOnClickListener(ActionClickListener5(1, listener, pointOfSale))
        binding.secondaryButton.setOnClickListener(ViewClickListener(1, listener, pointOfSale))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
