/*
 * Activity result callback routed by a type code: 0 handles a picked profile photo for
 * BaseAccountFragment, and any other value handles a place chosen for SavedPlacesActivity. The
 * result object and target are cast to what the code expects, so a mismatched pairing throws
 * ClassCastException. The photo route copies, resizes and then crops the image; the places route
 * stores a home, work or custom place and clears the pending custom place on every path.
 */
package unnamed;

import com.canhub.cropper.CropImageContractOptions;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.canhub.cropper.CropImageOptions;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.connections.activity.SavedPlacesActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;

public final class ResultRouter implements ActivityResultCallback {
    public final int type;
    public final Object target;

    public ResultRouter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.type) {
            case 0:
                BaseAccountFragment baseAccountFragment = (BaseAccountFragment) this.target;
                Uri uri = (Uri) obj;
                // A null Uri, as when the picker is cancelled, leaves the fragment untouched.
                if (uri != null) {
                    baseAccountFragment.prepareProfilePhoto();
                    // The image is copied into local storage first, and cropping starts only if
                    // the copy exists under user_data; a failed copy ends silently.
                    baseAccountFragment.imageStore.copyFromUri(uri, "profile_photo.jpeg");
                    if (baseAccountFragment.imageStore.exists("profile_photo.jpeg", "user_data")) {
                        // The stored file is resized in place with 1920 as the size argument, so
                        // the cropper reads the resized copy.
                        AppUtilsKt.resizeAndRotateImage(1920, baseAccountFragment.imageStore.getFile("profile_photo.jpeg").getAbsolutePath(), false);
                        Uri uriParse = Uri.parse("file://" + baseAccountFragment.imageStore.getFile("profile_photo.jpeg").getAbsolutePath());
                        CropImageOptions cropImageOptions = AppUtils.createCropOptions(baseAccountFragment.context);
                        baseAccountFragment.cropLauncher.launch(new CropImageContractOptions(uriParse, cropImageOptions));
                    }
                }
                break;
            default:
                SavedPlacesActivity savedPlacesActivity = (SavedPlacesActivity) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                int noneCode = SavedPlacesActivity.NONE_CODE;
                // Only RESULT_OK with a data intent and a parsed WhispererActivityResult is acted
                // on; a cancelled result just clears customPlace.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        WhispererActivity.WhispererActivityResult whispererActivityResult = (WhispererActivity.WhispererActivityResult) ActivityResultParcels.getResultParcelable(intent);
                        if (whispererActivityResult != null) {
                            String str2 = whispererActivityResult.source;
                            PlaceObject placeObject = whispererActivityResult.place;
                            int i2 = whispererActivityResult.requestType;
                            // requestType 4 sets the home place, 5 the work place and 6 a custom
                            // place; any other value saves nothing.
                            if (i2 != 4) {
                                if (i2 == 5) {
                                    savedPlacesActivity.logCustomLocationEvent(5, str2, savedPlacesActivity.pendingChange);
                                    placeObject.setWorkPlace(true);
                                    AppPreferences accountManager2 = savedPlacesActivity.placesStore;
                                    // The cached field and the JSON preference are updated
                                    // together so the in-memory and stored copies agree; for
                                    // example a type 5 result ends with the work place saved under
                                    // workPlace and the list refreshed.
                                    accountManager2.workPlace = placeObject;
                                    String json = AppPreferences.getGson().toJson(placeObject);
                                    accountManager2.getEditor().putString("workPlace", json);
                                    accountManager2.getEditor().apply();
                                    savedPlacesActivity.refreshList();
                                } else if (i2 == 6) {
                                    savedPlacesActivity.logCustomLocationEvent(6, str2, savedPlacesActivity.pendingChange);
                                    // customPlace is passed to savePlace here, so it is cleared
                                    // only afterwards; the whole savedPlaces list is then
                                    // persisted.
                                    savedPlacesActivity.savePlace(savedPlacesActivity.customPlace, placeObject);
                                    savedPlacesActivity.placesStore.saveCustomPlaces(savedPlacesActivity.savedPlaces);
                                    savedPlacesActivity.refreshList();
                                }
                            } else {
                                savedPlacesActivity.logCustomLocationEvent(4, str2, savedPlacesActivity.pendingChange);
                                placeObject.setHomePlace(true);
                                AppPreferences accountManager22 = savedPlacesActivity.placesStore;
                                accountManager22.homePlace = placeObject;
                                String json2 = AppPreferences.getGson().toJson(placeObject);
                                accountManager22.getEditor().putString("homePlace", json2);
                                accountManager22.getEditor().apply();
                                savedPlacesActivity.refreshList();
                            }
                        }
                        // customPlace is cleared whatever requestType was, so a previous selection
                        // does not carry into the next result.
                        savedPlacesActivity.customPlace = null;
                        break;
                    }
                }
                savedPlacesActivity.customPlace = null;
                break;
        }
    }
}
