/*
 * Shows a saved trip as a list row. setTrip fills the from, optional via and to lines from a
 * HistoryObject, each with an icon chosen by getPlaceIcon, and wires the image4 button to a
 * TripClickListener. getPlaceIcon checks a place's kinds in a fixed order, so a place matching
 * several kinds gets the icon of the first match.
 */
package cz.pelvedex.praguepublictransport.connections.view

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.models.HistoryObject
import cz.pelvedex.praguepublictransport.models.PlaceObject
import unnamed.AppUtils
import unnamed.IptMapUtils
import unnamed.ItemLayoutBinding
import unnamed.TripClickListener

/**
 * JvmOverloads gives Java and layout inflation the one-, two- and three-argument constructors;
 * DEFAULT_FLAGS of 0 means no default style attribute is looked up.
 */
class HistoryObjectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_FLAGS) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    val binding: ItemLayoutBinding

    /**
     * Handed unchanged to TripClickListener along with the trip and the label arguments.
     */
    interface TripCallback {
        fun onTripChanged()
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Attaches the inflated layout directly to this FrameLayout, so the binding's views become
        // children of this view.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.history_object_view, this, true)
    }

    fun setTrip(tripObject: HistoryObject, clientTimeVia: String, fromToLabel: Boolean, tripCallback: TripCallback?) {
        binding.image1.setImageDrawable(getPlaceIcon(getContext(), tripObject.getFrom()))
        binding.titleText.text = tripObject.getFrom().getFullName(getContext(), -1f)
        // Both branches set the via row's visibility, so a row that earlier showed a via point is
        // hidden for a trip without one.
        if (tripObject.getVia() != null) {
            binding.container.visibility = VISIBLE
            binding.image3.setImageDrawable(getPlaceIcon(getContext(), tripObject.getVia()!!))
            binding.detailText.text = tripObject.getVia()!!.getFullName(getContext(), -1f)
        } else {
            binding.container.visibility = GONE
        }
        binding.image2.setImageDrawable(getPlaceIcon(getContext(), tripObject.getTo()))
        binding.subtitleText.text = tripObject.getTo().getFullName(getContext(), -1f)
        // A new listener replaces the previous one on every call, so the button always acts on the
        // latest tripObject and callback.
        binding.image4.setOnClickListener(TripClickListener(this, fromToLabel, clientTimeVia, tripObject, tripCallback))
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0

        @JvmStatic
        fun getPlaceIcon(context: Context, place: PlaceObject): Drawable? {
            // First match wins: a name starting with #loc: gets the location icon even if the
            // place also has a stop id.
            if (place.getName().startsWith("#loc:")) {
                return ContextCompat.getDrawable(context, R.drawable.ic_mylocation)
            }
            // -1 marks a place without a stop id; stops take the PID icon for their type and main
            // line name.
            if (place.getStopId() != -1L) {
                val type = place.getType()
                val icon = AppUtils.getWebPidIcon(type, place.getMainLineName(), false)
                return ContextCompat.getDrawable(context, icon)
            }
            if (place.isMunicipality()) {
                val iconType = place.getMunicipalityIconType()
                val icon: Int = if ("center".equals(iconType, ignoreCase = true)) R.drawable.ic_municipality_center else R.drawable.ic_municipality
                return ContextCompat.getDrawable(context, icon)
            }
            if (place.isOsm()) {
                val iconRes = IptMapUtils.getOsmIconForTag(place.getOsmKey(), place.getOsmValue())
                val drawable = ContextCompat.getDrawable(context, iconRes)
                if (drawable != null) {
                    // wrap and mutate make the tint apply to this drawable only, not to other
                    // drawables loaded from the same resource.
                    val tinted = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(tinted.mutate(), ContextCompat.getColor(context, R.color.grey_6_dark))
                    return tinted
                }
                return null
            }
            if (place.isAddress()) {
                val drawable = ContextCompat.getDrawable(context, R.drawable.osm_location_dot)
                if (drawable != null) {
                    val tinted = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(tinted.mutate(), ContextCompat.getColor(context, R.color.grey_6_dark))
                    return tinted
                }
                return null
            }
            // Fallback for a place matching none of the kinds above; unlike the address branch, it
            // is returned untinted.
            return ContextCompat.getDrawable(context, R.drawable.osm_location_dot)
        }
    }
}
