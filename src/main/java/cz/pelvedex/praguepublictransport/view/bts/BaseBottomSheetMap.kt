package cz.pelvedex.praguepublictransport.view.bts

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.maps.model.LatLng
import unnamed.MapStyler

abstract class BaseBottomSheetMap @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0

) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * @return the view acting as the bottom sheet header
     */
    abstract val headerView: View

    /**
     * @return a cumulative height of the header view with a paddings
     * @see headerView
     */
    abstract val headerHeight: Int

    /**
     * What every sheet's own callbacks offer: its close button.
     */
    interface Callbacks {
        fun onClose()
    }

    companion object {
        /**
         * Returns null when there is no current location, and callers then treat the distance as
         * absent. Otherwise the text comes from the place and the device position, so it is
         * computed again on each call.
         */
        @JvmStatic
        fun formatDistance(currentLocation: Location?, lat: Double, lng: Double): String? =
            if (currentLocation != null) {
                MapStyler.formatDistance(
                    LatLng(lat, lng), LatLng(
                        currentLocation.latitude,
                        currentLocation.longitude
                    )
                )
            } else null
    }

}
