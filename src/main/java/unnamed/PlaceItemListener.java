package unnamed;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.connections.activity.SavedPlacesActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.SavedPlaceItem;
import cz.pelvedex.praguepublictransport.models.WhispererIntentParams;

/**
 * The saved places rows. Outside edit mode a set place is the screen's result; an unset home or
 * work, the add row, and in edit mode any place, open the whisperer (request type 4 home, 5 work,
 * 6 custom) whose result SavedPlacesActivity stores in place of customPlace. The remove icon asks
 * first (dialog 753, handled by onPositiveButtonClicked).
 */
public final class PlaceItemListener implements HeaderedListAdapter.OnItemClickListener {
    public final SavedPlacesActivity activity;

    public PlaceItemListener(SavedPlacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, Object obj) {
        SavedPlaceItem item = (SavedPlaceItem) obj;
        PlaceObject place = item.place;
        if (place != null && !activity.editMode) {
            ActivityResultParcels.setResultParcelable(activity, new SavedPlacesActivity.SavedPlacesActivityResult(place));
            activity.finish();
            return;
        }
        int viewType = item.getViewType();
        WhispererIntentParams.Builder params = new WhispererIntentParams.Builder(viewType == 13 ? 4 : viewType == 14 ? 5 : 6);
        if (place != null) {
            params.destination = place.getCustomPlaceName();
        }
        activity.customPlace = place;
        activity.pendingChange = place == null;
        activity.pickerLauncher.launch(WhispererActivity.createIntent(activity, params.build()));
    }

    public final void onRemoveClick(PlaceObject place) {
        activity.customPlace = place;
        MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilder(activity, activity.getSupportFragmentManager());
        builder.message = activity.getString(R.string.saved_places_delete_dialog_msg);
        builder.positiveButton = activity.getString(R.string.dialog_delete_btn);
        builder.negativeButton = activity.getString(R.string.dialog_cancel);
        builder.requestCode = 753;
        activity.attachDialog(builder);
    }
}
