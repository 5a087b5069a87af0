package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.models.PlaceObject

/**
 * The saved places (home 4, work 5, custom 6) as the place pickers see them: which request types
 * pick one, and the name asked for a custom place before it is handed back.
 */
class SavedPlaceHelper {
    companion object {
        fun isSavedPlaceSource(source: Int): Boolean = source == 4 || source == 5 || source == 6

        /** The name field starts with the custom place's old name, or the place's own name. */
        fun showCustomNameDialog(context: Context, fragmentManager: FragmentManager, place: PlaceObject,
                                 oldName: String?, listener: DialogHelper.SelectionCallback) {
            val dialog = DialogHelper.createEditTextDialog(1, context.getString(R.string.saved_places_custom_name_dialog_title),
                context.getString(R.string.saved_places_custom_name_dialog_msg), context.getString(R.string.saved_places_custom_name_dialog_hint),
                oldName ?: place.name, context.getString(R.string.saved_places_custom_name_dialog_error))
            dialog.listener = listener
            dialog.show(fragmentManager, "SavedPlaceHelper.customNameDialog")
        }
    }
}
