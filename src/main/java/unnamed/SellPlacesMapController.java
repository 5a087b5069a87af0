/*
 * Shows points of sale on a GoogleMap through a ClusterManager and keeps at most one of them
 * selected. loadSellPlaces starts a LoadSellPlacesTask that queries the database off the main
 * thread with the current filter. Its onPostExecute replaces the cluster items and re-selects the
 * sale whose id is in selectedSaleId. The selection pair, selectedMarker and selectedSaleId, is
 * cleared by deselectMarker and set by onClusterItemClick, which also opens the sell-place bottom
 * sheet. onActivityResult takes a place picked in WhispererActivity and either selects the
 * matching marker or shows a place detail.
 */
package unnamed;

import com.google.common.collect.Sets;
import com.google.common.collect.UnmodifiableIterator;
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.Cluster;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import androidx.activity.result.ActivityResult;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import cz.pelvedex.praguepublictransport.activities.WhispererActivity;
import cz.pelvedex.praguepublictransport.database.PointOfSalesDatabase;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.PointOfSale;
import cz.pelvedex.praguepublictransport.models.SellPlacesFilter;
import cz.pelvedex.praguepublictransport.models.mapMarker.SellPlaceMarker;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapSellPlace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public final class SellPlacesMapController extends BaseMapPresenter implements ClusterManager.OnClusterItemClickListener<SellPlaceMarker>, ClusterManager.OnClusterClickListener<SellPlaceMarker> {
    public final ClusterManager<SellPlaceMarker> clusterManager;
    /**
     * Filter sent with each load; it is read from preferences at construction.
     */
    public SellPlacesFilter filter;
    /**
     * The latest load; loadSellPlaces cancels it before starting another.
     */
    public LoadSellPlacesTask loadTask;
    public final MapFragment bottomSheet;
    public SellPlaceMarker selectedMarker;
    /**
     * Id of the selected sale, where null means nothing is selected. onClusterItemClick ignores a
     * marker whose id equals it.
     */
    public Long selectedSaleId;
    public final SellPlaceMarkerStyles markerRenderer;
    
    public SellPlacesMapController(Context context, LocationActivity activity, MapFragment fragment, GoogleMap map, AppPreferences preferences, MapFragment bottomSheet) {
        super(context, activity, fragment, map, preferences, bottomSheet);
        this.bottomSheet = bottomSheet;
        // Screen size in pixels sizes the view-based clustering algorithm.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.clusterManager = new ClusterManager<>(context, map);
        this.markerRenderer = new SellPlaceMarkerStyles(context, map, this.clusterManager);
        this.clusterManager.setAlgorithm(new NonHierarchicalViewBasedAlgorithm<>(metrics.widthPixels, metrics.heightPixels));
        this.clusterManager.setRenderer(this.markerRenderer);
        // Renderer zoom starts at the camera's current zoom and is refreshed in reloadMapData.
        this.markerRenderer.zoom = map.getCameraPosition().zoom;
        // This controller takes both cluster and single-item clicks. onMarkerClick forwards raw
        // marker clicks to the ClusterManager, which dispatches them here.
        this.clusterManager.setOnClusterClickListener(this);
        this.clusterManager.setOnClusterItemClickListener(this);
        this.filter = preferences.getSellPlacesFilter();
    }
    
    @Override
    public final boolean onClusterClick(Cluster cluster) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // build() throws IllegalStateException if no position was included, so the cluster must
        // hold at least one item.
        for (SellPlaceMarker marker : (Collection<SellPlaceMarker>) cluster.getItems()) {
            builder.include(marker.computePosition());
        }
        LatLngBounds bounds = builder.build();
        GoogleMap map = this.map;
        if (map != null) {
            // 70 pixels of padding keeps the outer markers off the map edge.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 70));
        }
        // Returning true consumes the click.
        return true;
    }
    
    @Override
    public final boolean onMarkerClick(Marker delegate) {
        return clusterManager.onMarkerClick(delegate);
    }
    
    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result == null) {
            return;
        }
        int resultCode = result.getResultCode();
        MapFragment bottomSheet = this.bottomSheet;
        // A cancel leaves the sheet and selection as
        // they are; any other code closes the sheet and clears the selection.
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode != Activity.RESULT_CANCELED) {
                bottomSheet.hideBottomSheet();
                this.deselectMarker();
            }
            return;
        }
        Intent data = result.getData();
        // A missing intent or result parcel returns without hiding the sheet or clearing the
        // selection.
        if (data == null) {
            return;
        }
        WhispererActivity.WhispererActivityResult whispererResult = (WhispererActivity.WhispererActivityResult) ActivityResultParcels.getResultParcelable(data);
        if (whispererResult == null) {
            return;
        }
        PlaceObject place = whispererResult.place;
        // The sheet and the previous selection are cleared before choosing what to show.
        bottomSheet.hideBottomSheet();
        this.deselectMarker();
        if (place.isPointOfSale()) {
            // Linear scan over every item the algorithm holds. The first marker whose sale id
            // matches is selected as if tapped.
            Iterator<SellPlaceMarker> iterator = this.clusterManager.getAlgorithm().getItems().iterator();
            boolean found = false;
            while (iterator.hasNext()) {
                SellPlaceMarker marker = iterator.next();
                if (((PointOfSale) marker.model).id == place.getPointOfSaleId()) {
                    this.onClusterItemClick(marker);
                    found = true;
                    break;
                }
            }
            // The place marker is drawn whether or not a match was found; a miss also shows the
            // not-found toast.
            this.showPlaceMarker(place, false);
            if (found) {
                return;
            }
            bottomSheet.showNotFoundToast();
            return;
        }
        // Places that are not points of sale open the place detail. The callback is created on
        // first use and kept in mapListener for reuse.
        BottomSheetCallbacks callback = this.mapListener;
        if (callback == null) {
            callback = new AccountResponseCallback(this);
            this.mapListener = callback;
        }
        this.showPlaceDetail(place, null, callback);
    }
    
    @Override
    public final void onMapClick(LatLng position) {
        // Only hides the sheet; the selected marker stays selected.
        this.bottomSheet.hideBottomSheet();
    }
    
    public final void loadSellPlaces() {
        this.bottomSheet.applySellPlacesFilter(this.filter);
        this.reloadMapData();
        // The previous task is cancelled before a new one replaces it. cancel(false) lets a
        // running query finish, but AsyncTask then calls onCancelled instead of onPostExecute, so
        // its results are never applied.
        this.cancelLoadTask();
        this.loadTask = new LoadSellPlacesTask();
        this.loadTask.execute(new SellPlacesFilter[]{this.filter});
    }
    
    public final void cancelLoadTask() {
        AsyncTask loadTask = this.loadTask;
        // A FINISHED task is left alone, and a null field means no load has started.
        if (loadTask != null && (loadTask.getStatus() == AsyncTask.Status.PENDING || loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            loadTask.cancel(false);
        }
    }
    
    public final void deselectMarker() {
        // Padding is reset and the place marker cleared even when nothing was selected.
        this.map.setPadding(0, 0, 0, 0);
        this.clearPlaceMarker();
        if (this.selectedMarker != null) {
            SellPlaceMarkerStyles renderer = this.markerRenderer;
            Marker delegate = renderer.getMarker(this.selectedMarker);
            // The old marker's icon is redrawn as unselected before the references are dropped.
            this.selectedMarker.selected = false;
            renderer.updateMarkerIcon(this.selectedMarker, delegate);
        }
        this.selectedSaleId = null;
        this.selectedMarker = null;
    }
    
    @Override
    public final boolean onClusterItemClick(SellPlaceMarker marker) {
        Long selectedSaleId = this.selectedSaleId;
        // Proceeds when nothing is selected or a different sale is tapped; tapping the selected
        // marker again changes nothing. To force a reselect, callers null selectedSaleId first, as
        // onPostExecute does.
        if (selectedSaleId == null || marker.model != null && selectedSaleId.longValue() != ((PointOfSale) marker.model).id) {
            // deselectMarker nulls selectedMarker and selectedSaleId, so it must run before the
            // new values are set.
            this.deselectMarker();
            marker.selected = true;
            Object model = marker.model;
            SellPlaceMarkerStyles renderer = this.markerRenderer;
            renderer.updateMarkerIcon(marker, renderer.getMarker(marker));
            this.selectedMarker = marker;
            PointOfSale sale = (PointOfSale) model;
            this.selectedSaleId = sale.id;
            MapFragment bottomSheet = this.bottomSheet;
            // Switching the sheet to the sell-place type from another type hides it first.
            if (!"bts_type_sell_place".equals(bottomSheet.sheetType)) {
                bottomSheet.sheetType = "bts_type_sell_place";
                bottomSheet.hideBottomSheet();
            }
            // Without a salesPresenter the marker is still selected, but no sheet opens and
            // nothing is logged.
            if (sale != null && bottomSheet.salesPresenter != null) {
                AnalyticsLogger.instance.logItemMapOpen("sales", sale.name, sale.address, null);
                bottomSheet.sellPlaceSheet.setData(sale, bottomSheet.lastLocation, new SellPlaceSheetListener(bottomSheet));
                BottomSheetMapSellPlace sheet = bottomSheet.sellPlaceSheet;
                BaseMapPresenter presenter = bottomSheet.salesPresenter;
                BottomSheetCallbacks callback = presenter.mapListener;
                if (callback == null) {
                    callback = new AccountResponseCallback(presenter);
                    presenter.mapListener = callback;
                }
                bottomSheet.showBottomSheet(sheet, callback);
            }
        }
        // Always consumes the click.
        return true;
    }
    
    @Override
    public final void reloadMapData() {
        // Skipped while the renderer or map is null. onCameraIdle makes the ClusterManager
        // recluster for the current camera before the renderer's zoom is updated.
        SellPlaceMarkerStyles renderer = this.markerRenderer;
        if (renderer != null) {
            GoogleMap map = this.map;
            if (map != null) {
                this.clusterManager.onCameraIdle();
                renderer.zoom = map.getCameraPosition().zoom;
            }
        }
    }
    
    public final class LoadSellPlacesTask extends AsyncTask {
        // Adds two values by repeatedly propagating the carry bits.
        public static long add(long first, long second) {
            // For example, add(5, 3) goes 6 with carry 2, then 4 with carry 4, then 0 with carry
            // 8, then 8 with carry 0, giving 8. Results wrap like ordinary long addition.
            long sum = first ^ second;
            long carry = (first & second) << 1;
            if (carry != 0L) {
                return add(sum, carry);
            }
            return sum;
        }
        
        @Override
        public final Object doInBackground(Object[] params) {
            SellPlacesFilter[] filters = (SellPlacesFilter[]) params;
            Context context = SellPlacesMapController.this.context;
            SellPlacesFilter filter = filters[0];
            // A null filter is replaced by a default SellPlacesFilter.
            if (filter == null) {
                filter = new SellPlacesFilter();
            }
            // The database write lock is held for the whole query and released just before
            // returning.
            PointOfSalesDatabase.lockWrite();
            PointOfSalesDatabase database = PointOfSalesDatabase.getInstance(context);
            HashSet<Long> groupFlags = filter.getServiceGroupsFlags();
            List<Long> serviceIds = database.getServiceDao().getIds();
            // Null results from the DAO or the filter become empty collections.
            List allServiceIds = serviceIds == null ? new ArrayList<>() : serviceIds;
            HashSet selectedFlags = groupFlags == null ? new HashSet<>() : groupFlags;
            // The TreeSet drops duplicate ids, so each id is added once.
            TreeSet sortedServiceIds = new TreeSet<>(allServiceIds);
            // flags is the sum of service ids not among the selected group flags: ids {1, 2, 4}
            // with {2} selected give 1 + 4 = 5. When the ids are distinct powers of two, this sum
            // equals their bitwise OR.
            Sets.SetView diff = Sets.difference(sortedServiceIds, selectedFlags);
            UnmodifiableIterator<Object> iterator = diff.iterator();
            long flags = 0L;
            while (iterator.hasNext()) {
                flags = add(flags, (Long) iterator.next());
            }
            String language = AppUtils.getLocale(context).getLanguage();
            // The locale's language code, the filter's types and the flag sum select the points of
            // sale.
            List<PointOfSale> pointsOfSale = database.getPointOfSaleDao().findPointsOfSale(language, filter.getTypes(), flags);
            PointOfSalesDatabase.unlockWrite();
            return pointsOfSale;
        }
        
        @Override
        public final void onPostExecute(Object object) {
            List list = (List) object;
            SellPlacesMapController controller = SellPlacesMapController.this;
            // Results are dropped while the fragment is not visible, and clusters are not redrawn.
            if (!controller.fragment.isVisible()) {
                return;
            }
            ClusterManager<SellPlaceMarker> clusterManager = controller.clusterManager;
            // A failed load keeps the existing items, shows an error and re-adds the selected
            // marker. selectedSaleId is nulled so onClusterItemClick does not skip the marker as
            // already selected.
            if (list == null) {
                controller.activity.showDialog(StringRes.dialog_error, StringRes.map_error_data, -1);
                if (controller.selectedSaleId != null && controller.selectedMarker != null) {
                    clusterManager.addItem(controller.selectedMarker);
                    controller.selectedSaleId = null;
                    controller.onClusterItemClick(controller.selectedMarker);
                }
            } else {
                if (controller.map == null) {
                    return;
                }
                // Replaces every item; null entries in the list are skipped.
                clusterManager.clearItems();
                Iterator iterator = list.iterator();
                boolean found = false;
                while (iterator.hasNext()) {
                    PointOfSale sale = (PointOfSale) iterator.next();
                    if (sale == null) {
                        continue;
                    }
                    SellPlaceMarker marker = new SellPlaceMarker(sale);
                    Long selectedSaleId = controller.selectedSaleId;
                    if (selectedSaleId != null) {
                        long saleId = sale.id;
                        boolean selected = selectedSaleId.longValue() == saleId;
                        marker.selected = selected;
                        // The fresh marker for the selected sale replaces the old instance, so the
                        // selection points at an item now in the ClusterManager.
                        if (selected) {
                            controller.selectedSaleId = saleId;
                            controller.selectedMarker = marker;
                            found = true;
                        }
                    }
                    clusterManager.addItem(marker);
                }
                if (controller.selectedSaleId != null && controller.selectedMarker != null) {
                    // If the new data lacks the selected sale, its old marker is added back so the
                    // selection stays on the map.
                    if (!found) {
                        clusterManager.addItem(controller.selectedMarker);
                    }
                    controller.selectedSaleId = null;
                    controller.onClusterItemClick(controller.selectedMarker);
                }
            }
            // Redraws clusters after either branch; the map-null return skips this step.
            clusterManager.cluster();
        }
        
        @Override
        public final void onPreExecute() {
        }
    }
    
}
