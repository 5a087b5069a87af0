/*
 * Shows and edits the user's saved places. refreshList builds rows from AppPreferences (home,
 * work, each custom place and a trailing add row) and hands them to SavedPlacesAdapter. Edit mode
 * lives in three places, the editMode field, the visibility of the edit and done menu items and
 * the adapter's own flag, and onOptionsItemSelected switches them together. The place a pending
 * dialog acts on is held in customPlace: a positive click with code 753 deletes it from the store
 * and rebuilds the list, and every dialog callback here clears it. savePlace updates the in-memory
 * custom list, and logCustomLocationEvent reports added or modified places to analytics.
 */
package cz.pelvedex.praguepublictransport.connections.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.SavedPlaceItem;

import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.AnalyticsLogger;
import unnamed.BaseToolbarActivity;
import unnamed.DialogResultListener;
import unnamed.ViewIds;
import unnamed.DialogNegativeListener;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.PlaceItemListener;
import unnamed.PlacePickerContract;
import unnamed.RecyclerBinding;
import unnamed.ResultRouter;
import unnamed.SavedPlacesAdapter;
import unnamed.StringRes;
import unnamed.DialogCancelListener;

public class SavedPlacesActivity extends BaseToolbarActivity<RecyclerBinding>
        implements DialogResultListener, DialogNegativeListener, DialogCancelListener {

    public static final int NONE_CODE = 0;
    // Activity result
    public ActivityResultLauncher<Intent> pickerLauncher;
    public boolean editMode = false;
    public PlaceObject customPlace;

    public AnalyticsLogger analytics;
    // Saved places.
    public AppPreferences placesStore;
    // Edit menu to change into done button.
    public MenuItem editMenuItem;
    public MenuItem doneMenuItem;

    /**
     * In-memory copy of the custom places, reloaded from placesStore by every refreshList; it is
     * checked for null before use in indexOfPlace, onPositiveButtonClicked and savePlace.
     */
    public ArrayList<PlaceObject> savedPlaces;

    public SavedPlacesAdapter adapter;
    public boolean pendingChange = false;

    /**
     * Return the analytics type string of a place; a null place is replaced by a new
     * place marked as home, work or custom according to the view type.
     */
    public static String placeTypeFor(int viewType, PlaceObject place) {
        // A non-null place is used as is and viewType is ignored; for a null place, 13 gives a
        // home place, 14 a work place and any other value a custom place, so viewType 14 yields
        // the analytics type of a new work place.
        if (place == null) {
            int placeKind;
            if (viewType == 13) {
                placeKind = 4;
            } else if (viewType == 14) {
                placeKind = 5;
            } else {
                placeKind = 6;
            }
            place = new PlaceObject();
            if (placeKind == 4) {
                place.setHomePlace(true);
            } else if (placeKind == 5) {
                place.setWorkPlace(true);
            } else {
                place.setCustomPlace(true);
            }
        }
        return AnalyticsLogger.placeType(place);
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.activity_saved_places;
    }

    @Override
    public final boolean isHomeEnabled() {
        return true;
    }

    @Override
    public final Integer getTitleRes() {
        return StringRes.saved_places_activity_title;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = AnalyticsLogger.instance;
        placesStore = AppPreferences.instance;

        // Before onCreateOptionsMenu runs both menu items are null, so this call changes nothing
        // yet; the null checks in setEditMode keep it from failing.
        setEditMode(editMode);

        // AndroidX requires result launchers to be registered before the activity is started,
        // which is why this happens in onCreate.
        pickerLauncher = registerForActivityResult(new PlacePickerContract(), new ResultRouter(2, this));

        // The adapter starts with the activity's editMode so its first bind matches the menu
        // state.
        adapter = new SavedPlacesAdapter(this, editMode, new PlaceItemListener(this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        refreshList();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuRes.menu_saved_places, menu);

        editMenuItem = menu.findItem(ViewIds.action_edit);
        doneMenuItem = menu.findItem(ViewIds.action_done);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both branches update the field, the menu items and the adapter flag together;
        // notifyDataSetChanged then rebinds every row with the new flag.
        if (id == ViewIds.action_edit) {
            // go to edit mode
            editMode = true;
            setEditMode(true);
            SavedPlacesAdapter placesAdapter = adapter;
            placesAdapter.editMode = true;
            placesAdapter.notifyDataSetChanged();
        } else if (id == ViewIds.action_done) {
            // get out of edit mode
            editMode = false;
            setEditMode(false);
            SavedPlacesAdapter placesAdapter = adapter;
            placesAdapter.editMode = false;
            placesAdapter.notifyDataSetChanged();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancelling a dialog drops the pending place so a later positive click cannot act on it.
     */
    @Override
    public final void onCancelled(int result) {
        customPlace = null;
    }

    /**
     * Return index of a place with same custom name and same ID.
     */
    public final int indexOfPlace(PlaceObject placeObject) {
        // Only custom places are compared: the custom name must be equal and equalsSimpleByIds
        // must hold. The first match wins, and a null list or no match returns -1.
        if (savedPlaces != null) {
            for (int i = 0; i < savedPlaces.size(); i++) {
                PlaceObject place = savedPlaces.get(i);
                if (place.isCustomPlace() && place.getCustomPlaceName().equals(placeObject.getCustomPlaceName())) {
                    if (place.equalsSimpleByIds(placeObject)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public final void onPositiveButtonClicked(int resultOk) {
        // Only result code 753 deletes anything; other codes fall through to clearing customPlace.
        if (resultOk == 753) {
            PlaceObject place = customPlace;
            analytics.logEventWithType("custom_location_delete", AnalyticsLogger.placeType(place));
            if (place.isHomePlace()) {
                // delete home
                AppPreferences store = placesStore;
                store.homePlace = null;
                // Home is cleared both in memory and in preferences by storing the JSON form of
                // null under the homePlace key; apply writes asynchronously.
                String json = AppPreferences.getGson().toJson((Object) null);
                store.getEditor().putString("homePlace", json);
                store.getEditor().apply();
            } else if (place.isWorkPlace()) {
                // delete work
                AppPreferences store = placesStore;
                store.workPlace = null;
                String json = AppPreferences.getGson().toJson((Object) null);
                store.getEditor().putString("workPlace", json);
                store.getEditor().apply();
            } else {
                // delete from custom places, own places
                if (savedPlaces != null) {
                    // remove from the old index, if not found, skip
                    int oldIdx = indexOfPlace(place);
                    // A place not found in the list is skipped, but saveCustomPlaces still runs
                    // with the unchanged list.
                    if (oldIdx != -1)
                        savedPlaces.remove(oldIdx);
                }
                // save changes
                placesStore.saveCustomPlaces(savedPlaces);
            }

            // refresh the list
            refreshList();
        }

        // This runs for every result code, so a stale place never carries into the next dialog.
        customPlace = null;
    }

    /**
     * Refresh content of the list.
     */
    public final void refreshList() {
        // set places
        savedPlaces = placesStore.getCustomPlaces();
        // Rows come in fixed order: home (view type 13), work (14), each custom place, then an add
        // row (15) with a null place. The home and work rows are added even when those places are
        // null.
        SavedPlaceItem homeItem = new SavedPlaceItem(placesStore.homePlace);
        SavedPlaceItem workItem = new SavedPlaceItem(placesStore.workPlace);
        SavedPlaceItem addItem = new SavedPlaceItem(null);
        ArrayList<ListItem> items = new ArrayList<>();
        homeItem.setViewType(13);
        workItem.setViewType(14);
        addItem.setViewType(15);
        items.add(homeItem);
        items.add(workItem);
        if (savedPlaces != null && !savedPlaces.isEmpty()) {
            for (PlaceObject place : savedPlaces) {
                items.add(new SavedPlaceItem(place));
            }
        }
        items.add(addItem);
        adapter.replaceItems(items, false);
    }

    /**
     * Change visibility of edit and done menu items.
     */
    public final void setEditMode(boolean editMode) {
        // Edit is visible only outside edit mode and done only inside it; either item is skipped
        // while still null.
        if (editMenuItem != null) {
            editMenuItem.setVisible(!editMode);
        }
        if (doneMenuItem != null) {
            doneMenuItem.setVisible(editMode);
        }
    }

    /**
     * Replace the old place with the new one, or add the new one to the custom places.
     */
    public final void savePlace(PlaceObject oldPlace, PlaceObject newPlace) {
        // The new place is marked custom before it is stored, whatever it was before.
        newPlace.setCustomPlace(true);

        // When the list is null a new one is created holding only newPlace, even if oldPlace was
        // given. Only the in-memory list changes in this method; nothing is written to
        // placesStore.
        if (savedPlaces != null) {
            if (oldPlace != null) {
                // replace at the old index, show an error if not found
                int oldIdx = indexOfPlace(oldPlace);
                // When oldPlace is not found nothing is replaced, and the user sees a short error
                // toast instead.
                if (oldIdx != -1)
                    savedPlaces.set(oldIdx, newPlace);
                else
                    Toast.makeText(this, getString(StringRes.dialog_error), Toast.LENGTH_SHORT).show();
            } else {
                savedPlaces.add(newPlace);
            }
        } else {
            savedPlaces = new ArrayList<>();
            savedPlaces.add(newPlace);
        }
    }

    public final void logCustomLocationEvent(int source, String originTag, boolean isAdded) {
        // Source is mapped to a view type for placeTypeFor: 5 gives 14 (work), 4 gives 13 (home)
        // and anything else 1, which placeTypeFor treats as custom. For example, source 4 logs the
        // type of a new home place.
        int place_type = 1;

        if (source == 5) {
            place_type = 14;
        } else if (source == 4) {
            place_type = 13;
        }

        // originTag is normalized for analytics: the whisperer_ prefix is dropped for
        // municipality, stop and online, map_location, map_stop and my_location pass through
        // unchanged, and null or unknown tags become an empty string.
        if (originTag == null) {
            originTag = "";
        } else switch (originTag) {
            case "whisperer_municipality":
                originTag = "municipality";
                break;
            case "map_location":
            case "map_stop":
            case "my_location":
                // kept unchanged
                break;
            case "whisperer_stop":
                originTag = "stop";
                break;
            case "whisperer_online":
                originTag = "online";
                break;
            default:
                originTag = "";
                break;
        }

        String placeTypeStr = placeTypeFor(place_type, null);

        Bundle bundle = new Bundle();
        bundle.putString("type", placeTypeStr);
        bundle.putString("item_type", originTag);
        // isAdded picks between the set and the modify confirm event; both carry the same bundle.
        if (isAdded) {
            analytics.logEvent("custom_location_set_confirm", bundle);
        } else {
            analytics.logEvent("custom_location_modify_confirm", bundle);
        }
    }

    @Override
    public final void onIndexChanged(int resultOk) {
        customPlace = null;
    }

    /**
     * Parcelable result holding one place, written with writeValue and read back with
     * PlaceObject's class loader.
     */
    public static class SavedPlacesActivityResult implements Parcelable {
        public final PlaceObject place;

        public SavedPlacesActivityResult(PlaceObject place) {
            this.place = place;
        }

        public SavedPlacesActivityResult(Parcel in) {
            place = (PlaceObject) in.readValue(PlaceObject.class.getClassLoader());
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(place);
        }

        public final static Creator<SavedPlacesActivityResult> CREATOR = new Creator<SavedPlacesActivityResult>() {
            @Override
            public SavedPlacesActivityResult createFromParcel(Parcel in) {
                return new SavedPlacesActivityResult(in);
            }

            @Override
            public SavedPlacesActivityResult[] newArray(int size) {
                return new SavedPlacesActivityResult[size];
            }
        };
    }

}
