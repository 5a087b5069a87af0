/*
 * Hosts a map screen for picking a stop. onCreate sets up the toolbar's up navigation and title,
 * then reads the source, the previous custom place name and the starting address position from the
 * launching intent. It then places a MapFragment in the fragment container, and on recreation it
 * reuses a MapFragment already restored there instead of adding another. The nested
 * ChooseStopFromMapActivityResult carries the picked place, its custom name and a new-or-existing
 * flag through a Parcel.
 */
package cz.pelvedex.praguepublictransport.connections.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;

import cz.pelvedex.praguepublictransport.models.PlaceObject;

import unnamed.ActionClickListener;
import unnamed.AppLogger;
import unnamed.ViewIds;
import unnamed.LayoutRes;
import unnamed.MapFragment;
import unnamed.StringRes;
import unnamed.ToolbarBaseActivity;

public class ChooseStopFromMapActivity extends ToolbarBaseActivity {
    public static final int NO_ID = 0;
    public int source;
    public String oldCustomPlaceName;
    public MapFragment mapFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_choose_stop_from_map);


        // The navigation click listener is attached only when a support action bar exists; without
        // one no listener is set here.
        ActionClickListener toolbarNavigationClickListener = new ActionClickListener(0, this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(toolbarNavigationClickListener);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(StringRes.stop_from_map_title);
        }

        // When the intent has no source extra, source defaults to 1, while the old custom place
        // name and the address position stay null when their extras are absent.
        source = getIntent().getIntExtra("cz.pelvedex.praguepublictransport.EXTRA_SOURCE", 1);
        oldCustomPlaceName = getIntent().getStringExtra("cz.pelvedex.praguepublictransport.EXTRA_OLD_CUSTOM_PLACE_NAME");
        // address location to show by default on map
        LatLng addressLocation = getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_ADDRESS_POSITION");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager has already restored the MapFragment,
        // so adding a new one would stack a second map in the same container; the early return
        // keeps the restored instance in mapFragment.
        if (savedInstanceState != null
                && fragmentManager.findFragmentById(ViewIds.fragment_container) instanceof MapFragment) {
            mapFragment = (MapFragment) fragmentManager.findFragmentById(ViewIds.fragment_container);
            return;
        }
        int noId = MapFragment.TYPE_DEFAULT;
        Bundle arguments = new Bundle();
        // The fragment gets map type 1 and the starting position, which is null if the intent
        // carried none.
        arguments.putInt("cz.pelvedex.praguepublictransport.BUNDLE_TYPE", 1);
        arguments.putParcelable("cz.pelvedex.praguepublictransport.EXTRA_ADDRESS_POSITION", addressLocation);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(arguments);
        mapFragment = fragment;

        try {
            // commitAllowingStateLoss lets the transaction commit even after instance state was
            // saved, and any exception it throws is only logged, so onCreate always completes.
            fragmentManager.beginTransaction()
                    .add(ViewIds.fragment_container, mapFragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.logException(e);
        }

    }

    public static class ChooseStopFromMapActivityResult implements Parcelable {
        public final PlaceObject place;
        public final boolean isNew;
        public final String customName;

        /**
         * The argument order here (place, customName, isNew) differs from the order the fields are
         * written to the parcel.
         */
        public ChooseStopFromMapActivityResult(PlaceObject place, String customName, boolean isNew) {
            this.place = place;
            this.isNew = isNew;
            this.customName = customName;
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them: place, then isNew as a
         * byte where any nonzero value means true, then customName; changing one side without the
         * other corrupts the result.
         */
        public ChooseStopFromMapActivityResult(Parcel in) {
            place = (PlaceObject) in.readValue(PlaceObject.class.getClassLoader());
            isNew = in.readByte() != 0;
            customName = in.readString();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(place);
            dest.writeByte((byte) (isNew ? 1 : 0));
            dest.writeString(customName);
        }

        @SuppressWarnings("unused")
        public final static Creator<ChooseStopFromMapActivityResult> CREATOR = new Creator<ChooseStopFromMapActivityResult>() {
            @Override
            public ChooseStopFromMapActivityResult createFromParcel(Parcel in) {
                return new ChooseStopFromMapActivityResult(in);
            }

            @Override
            public ChooseStopFromMapActivityResult[] newArray(int size) {
                return new ChooseStopFromMapActivityResult[size];
            }
        };
    }

}
