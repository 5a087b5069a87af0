/*
 * Shows the accessibility equipment of one station as a vertical list with dividers, using the
 * title and the equipment list passed in the fragment arguments. onViewCreated reads both values,
 * sets up the adapter and list, and leaves the screen through popBackStack when there are no
 * arguments or the list is missing or empty. onScreenShown sets the toolbar title again from the
 * stored title each time the screen appears.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AccessibilityStationFragment extends ToolbarFragment<FragmentAccessibilityStationBinding> {

    /**
     * Holds the value read from the arguments, so onScreenShown can set the toolbar title again
     * later; it stays empty until onViewCreated has read the arguments.
     */
    public String title = "";
    /**
     * Created only when the equipment list is present and not empty.
     */
    public ElevatorEquipmentAdapter adapter;

    @Override
    public final int getLayoutId() {
        return Layouts.fragment_accessibility_station;
    }

    @Override
    public final boolean isConnectionDetail() {
        // Always true for this screen.
        return true;
    }

    @Override
    public final void onScreenShown() {
        super.onScreenShown();
        setActionBarTitle(title);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("cz.pelvedex.praguepublictransport.BUNDLE_TITLE", "");
            ArrayList equipments = args.getParcelableArrayList("cz.pelvedex.praguepublictransport.BUNDLE_EQUIPMENTS");
            // An empty list counts as missing, so the screen is never shown without rows.
            if (title != null && equipments != null && !equipments.isEmpty()) {
                setActionBarTitle(title);

                adapter = new ElevatorEquipmentAdapter(context, equipments, Layouts.item_accessibility_station);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                RecyclerView recyclerView = binding.recyclerView;
                // The divider uses the RecyclerView's own context, not the fragment's context
                // field.
                recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(recyclerView.getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
                binding.recyclerView.setAdapter(adapter);
            } else {
                popBackStack();
            }
        } else {
            popBackStack();
        }
    }
}
