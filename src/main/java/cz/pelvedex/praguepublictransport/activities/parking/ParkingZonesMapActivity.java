/*
 * Hosts a map fragment of type 3, optionally centred on a position passed through createIntent.
 * onCreate always builds a fresh fragment with those arguments. On first creation it adds it to
 * the container. After recreation it uses the fragment the FragmentManager restored. mapFragment
 * and zonesFragment always refer to the same fragment. On back, the fragment gets the first chance
 * to handle the press.
 */
package cz.pelvedex.praguepublictransport.activities.parking;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;

import unnamed.LayoutRes;
import unnamed.LocationActivity;
import unnamed.MapFragment;
import unnamed.ViewIds;

public class ParkingZonesMapActivity extends LocationActivity {
    public static final int DEFAULT_FLAGS = 0;

    public MapFragment mapFragment;
    public MapFragment zonesFragment;

    /** The zones map centred on the position (the search screen's address result). */
    public static Intent createIntent(Context context, LatLng position) {
        return new Intent(context, ParkingZonesMapActivity.class).putExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_POSITION", position);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_parking_zones_map);

        // Stays null when the intent lacks the extra. The null is still put into the fragment
        // arguments.
        LatLng parkingPosition = null;

        if (getIntent() != null) {
            parkingPosition = (LatLng) getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.EXTRA_PARKING_POSITION");
        }

        Bundle arguments = new Bundle();
        arguments.putInt("cz.pelvedex.praguepublictransport.BUNDLE_TYPE", 3);
        arguments.putParcelable("cz.pelvedex.praguepublictransport.EXTRA_PARKING_POSITION", parkingPosition);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(arguments);
        mapFragment = fragment;
        zonesFragment = fragment;

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the container already holds the restored fragment. Adding the new one
        // as well would stack a second map, so the new one is dropped and the restored one is
        // looked up.
        if (savedInstanceState == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(ViewIds.fragment_container, mapFragment, null);
            ft.commit();
        } else {
            mapFragment = (MapFragment) fm.findFragmentById(ViewIds.fragment_container);
            zonesFragment = mapFragment;
        }
    }

    @Override
    public final void onBackPressed() {
        // A true result means the fragment used the press, so the activity stays open.
        if (zonesFragment != null && zonesFragment.handleBackPressed()) {
            return;
        }
        // Falls back to the dispatcher's default back handling when the fragment is missing or
        // declines.
        getOnBackPressedDispatcher().onBackPressed();
    }
}
