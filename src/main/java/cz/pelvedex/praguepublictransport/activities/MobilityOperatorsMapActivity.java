/*
 * Reads a title and a list of operator IDs from the intent extras. With a non-empty list, it adds
 * one map fragment to the container on first creation; that fragment gets the IDs, the title and
 * two optional filter sets. A null or empty list closes the screen at once.
 */
package cz.pelvedex.praguepublictransport.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cz.pelvedex.praguepublictransport.models.AdvancedFilters;

import java.util.ArrayList;

import unnamed.LayoutRes;
import unnamed.LocationActivity;
import unnamed.MapFragment;
import unnamed.ViewIds;

public class MobilityOperatorsMapActivity extends LocationActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_mobility_operators_map);
        // getExtras() is used directly, so the intent must carry extras; a missing title falls
        // back to an empty string.
        String title = getIntent().getExtras().getString("cz.pelvedex.praguepublictransport.EXTRA_TITLE", "");
        @SuppressWarnings("unchecked")
        ArrayList<String> fareOperators = (ArrayList<String>) getIntent().getExtras().getSerializable("cz.pelvedex.praguepublictransport.EXTRA_PROVIDERS_IDS");
        if (fareOperators != null && !fareOperators.isEmpty()) {
            // A recreated screen keeps the map fragment that the fragment manager restored.
            if (savedInstanceState != null) return;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Both filter extras use the "activities." key prefix; a missing one yields null for
            // that argument.
            ft.add(ViewIds.fragment_container, MapFragment.newForOperators(fareOperators, title, (AdvancedFilters) getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_ORIG_FILTERS"), (AdvancedFilters) getIntent().getParcelableExtra("cz.pelvedex.praguepublictransport.activities.EXTRA_CHANGED_FILTERS")));
            ft.commit();
        } else finish();
    }
}
