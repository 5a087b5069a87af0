/*
 * Fills a map bottom sheet with one bike parking spot from a ParkingBike record and sends each tap
 * back through a BikeActionListener supplied by the caller. The binding is inflated into this view
 * when it is built, and the header view and height reported to BaseBottomSheetMap come from that
 * binding. setData must run before the sheet shows any content. Each call sets the texts, icons,
 * row visibilities and click listeners again, so the same view can be rebound to another spot.
 */
package cz.pelvedex.praguepublictransport.view.bts

import android.content.Context
import android.graphics.drawable.Drawable
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.model.LatLng

import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.models.parking.ParkingBike

import unnamed.BikeVehicleInfoBinding
import unnamed.MapStyler
import unnamed.ViewVisibility

class BottomSheetMapParkingBike @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) : BaseBottomSheetMap(context, attrs, defStyleAttr, 0) {
    /**
     * Callbacks for the sheet's buttons. Each one receives the ParkingBike, or its coordinates,
     * captured by the latest setData call, and the caller decides what the tap does.
     */
    interface BikeActionListener {
        fun onCloseClicked()
        fun onNavigateClicked(lat: Double, lon: Double)
        fun onDetailClicked(context: Context, bike: ParkingBike)
        fun onWarningClicked(bike: ParkingBike)
        fun onRouteClicked(bike: ParkingBike)
        fun onInfoClicked(title: String?, description: String)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override val headerView: View
        get() = binding.include70

    /**
     * Adds the laid-out heights of the header and both dividers, plus a medium padding.
     * View.height is 0 before layout, so the value only means something once the sheet has been
     * measured and laid out.
     */
    override val headerHeight: Int
        get() = binding.include70.height + binding.bottomDivider.height + binding.dividerBottom.height + context.resources.getDimensionPixelOffset(R.dimen.padding_medium)

    /**
     * The binding is inflated and attached to this view during construction, so headerView and
     * headerHeight can read it at any later time.
     */
    private val binding: BikeVehicleInfoBinding =
        BikeVehicleInfoBinding.inflate(LayoutInflater.from(context), this, true)


    fun setData(bikeData: ParkingBike, lastPosition: Location?, bikeListener: BikeActionListener) {
        // A missing or blank code falls back to the generic bike parking title, so the header
        // never shows an empty title.
        val title = if (bikeData.code.isNullOrBlank()) {
            context.getString(R.string.parking_bike_title)
        } else {
            bikeData.code
        }

        // imageUrl is used here as a kind key. "BIKE_BOX" and "BIKE_PARKING_WITH_ROOF" each pick
        // their own icon and label, and any other value, null included, gets the stand icon and
        // label. The when both assigns drawable and returns the label.
        val drawable: Drawable?
        val type = when (bikeData.imageUrl) {
            "BIKE_BOX" -> {
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_map_bike_box)
                context.getString(R.string.parking_bike_box_title)
            }

            "BIKE_PARKING_WITH_ROOF" -> {
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_map_bike_roof)
                context.getString(R.string.parking_bike_parking_with_roof_title)
            }
            else -> {
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_map_bike_stand)
                context.getString(R.string.parking_bike_stand_title)
            }
        }

        // Without a known position the subtitle is just the kind label. With one, the distance
        // between the spot and that position is appended after " - ".
        val subtitle: String = if (lastPosition == null) {
            type
        } else {
            // Setup distance
            type + " - " + MapStyler.formatDistance(
                LatLng(bikeData.lat.toDouble(), bikeData.lon.toDouble()),
                LatLng(lastPosition.latitude, lastPosition.longitude)
            )
        }

        val infoLayout = binding.include70
        val capacityInfo = binding.include74
        // bikeInfo and infoLayout both refer to include70, so the header text, icon and close
        // button all land on one view.
        val bikeInfo = binding.include70
        val descriptionInfo = binding.include71

        infoLayout.setData(
            title,
            subtitle,
            -1,
            ContextCompat.getColor(context, R.color.text_neutral_primary),
        )

        bikeInfo.setIcon(
            drawable,
            ContextCompat.getDrawable(context, R.drawable.background_rounded_corners_smaller),
            ContextCompat.getColor(context, R.color.public_transport_parking_tower),
            0
        )

        // The header's own close button is made visible and is wired to onCloseClicked.
        bikeInfo.setCloseVisibility(View.VISIBLE)

        bikeInfo.setOnCloseClickListener {
            bikeListener.onCloseClicked()
        }

        binding.spacer12.visibility = View.GONE
        // setOnClickListener replaces any earlier listener, so after a rebind every button acts on
        // the new bikeData and not on a spot shown before.
        binding.include75.setOnClickListener {
            bikeListener.onNavigateClicked(bikeData.lat.toDouble(), bikeData.lon.toDouble())
        }

        binding.include72.setOnClickListener {
            bikeListener.onDetailClicked(context, bikeData)
        }

        binding.include67.setOnClickListener {
            bikeListener.onWarningClicked(bikeData)
        }

        binding.imageButton8.setOnClickListener {
            bikeListener.onRouteClicked(bikeData)
        }

        // The description row appears only for non-blank text. A tap on it passes the same title
        // as the header, including the fallback title when the code is missing.
        if (!bikeData.description.isNullOrBlank()) {
            descriptionInfo.visibility = View.VISIBLE
            descriptionInfo.setValue(bikeData.description)
            descriptionInfo.setOnClickListener {
                bikeListener.onInfoClicked(
                    title,
                    bikeData.description.orEmpty()
                )
            }
        } else {
            descriptionInfo.visibility = View.GONE
        }

        // Only a null capacity hides the row; any other value is shown as its toString text.
        if (bikeData.capacity == null) {
            capacityInfo.visibility = View.GONE
        } else {
            capacityInfo.visibility = View.VISIBLE
            capacityInfo.setValue(bikeData.capacity.toString())
        }

        // The divider is shown when at least one of the info rows is visible
        ViewVisibility.setVisible(
            binding.divider,
            ViewVisibility.isVisible(descriptionInfo) || ViewVisibility.isVisible(capacityInfo)
        )
    }
}
