/*
 * Turns a view click into one of four actions chosen by kind, casting target and payload to the
 * types that action needs. The actions are: step an announcement detail screen back one position,
 * open a mobility operator screen from a parking machine sheet, open a train trip detail from a
 * departures list, or show a popup of durations. The kind, target and payload given to the
 * constructor must belong together, since a mismatched pair fails with ClassCastException only
 * when the click happens.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.AnnouncementsDetailActivity;
import cz.pelvedex.praguepublictransport.activities.MobilityOperatorDetailActivity;
import cz.pelvedex.praguepublictransport.connections.crws.CrwsDepartures;
import cz.pelvedex.praguepublictransport.connections.fragment.TrainFragment;
import cz.pelvedex.praguepublictransport.models.Announcement;
import cz.pelvedex.praguepublictransport.models.IptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMachine;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingMachine;

import java.util.ArrayList;

public final class ClickActionListener6 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickActionListener6(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 to 2 pick fixed actions, and any other value, negative ones included, falls
        // through to the duration picker.
        switch (this.kind) {
            case 0:
                this.showPreviousAnnouncement(v);
                break;

            case 1:
                this.openMobilityOperator(v);
                break;

            case 2:
                this.openTrainDetail(v);
                break;

            default:
                this.showValuePicker(v);
        }
    }

    private void showPreviousAnnouncement(View view) {
        AnnouncementsDetailActivity activity = (AnnouncementsDetailActivity) this.target;
        ArrayList announcements = (ArrayList) this.payload;

        int index = AnnouncementsDetailActivity.DEFAULT_POSITION;

        // Moves back one position and clamps at 0, so a click on the first announcement shows it
        // again instead of reading index -1 (position 0 becomes -1, then 0).
        activity.currentPosition--;
        if (activity.currentPosition < 0) {
            activity.currentPosition = 0;
        }

        activity.showAnnouncement((Announcement) announcements.get(activity.currentPosition));
        // Runs after the position change so the navigation buttons are rebuilt from the same list
        // against the new position.
        activity.setupNavigationButtons(announcements);
    }

    private void openMobilityOperator(View view) {
        BottomSheetMapParkingMachine.MachineActionListener listener = (BottomSheetMapParkingMachine.MachineActionListener) this.target;
        ParkingMachine machine = (ParkingMachine) this.payload;

        int def = BottomSheetMapParkingMachine.DEFAULT_VALUE;

        IptMobilityOperator operator = machine.getMobilityOperator();
        // Throws NullPointerException here when the machine has no operator, before any fragment
        // is touched.
        operator.getClass();

        // The target must really be a MachineSheetActions, because the fragment is read through
        // that cast.
        MapFragment fragment = ((MachineSheetActions) listener).fragment;

        // Starts the detail activity only while the map fragment is visible, and otherwise the
        // click does nothing.
        if (fragment.isVisible()) {
            Intent intent = MobilityOperatorDetailActivity.newIntent(
                    fragment.context,
                    operator,
                    operator.transportModeName,
                    null,
                    null
            );
            fragment.startActivity(intent);
        }
    }

    private void openTrainDetail(View view) {
        DeparturesFragment fragment = (DeparturesFragment) this.target;
        CrwsDepartures.CrwsDepartureTrain departure =
                (CrwsDepartures.CrwsDepartureTrain) this.payload;

        AnalyticsLogger.instance.logSegmentDetail("departures", "pt", null, false);

        // The train lookup is built from the clicked departure's timetable index, train, station,
        // time and delay query.
        CrwsDepartures.CrwsGetTrainDataParam param = new CrwsDepartures.CrwsGetTrainDataParam(
                departure.trainInfo.ttIndex,
                departure.trainInfo.train,
                departure.station,
                departure.dateTime,
                departure.delayQuery
        );

        TrainFragment.TripDetailActivityParam tripParam =
                new TrainFragment.TripDetailActivityParam(param, null, true);

        Bundle args = new Bundle();
        // The new fragment receives the trip parameter in its arguments under this key.
        args.putParcelable("BUNDLE_TRIP_DETAIL", tripParam);

        TrainFragment trainFragment = new TrainFragment();
        trainFragment.setArguments(args);

        fragment.navigate(trainFragment);
    }

    private void showValuePicker(View view) {
        BindingHolder presenter = (BindingHolder) this.target;
        ArrayList<Integer> ids = (ArrayList<Integer>) this.payload;

        PopupMenu menu = new PopupMenu(presenter.context, view);
        Menu items = menu.getMenu();

        // Each id becomes one item whose item id is the id itself, so a chosen item carries its
        // duration id, and whose title is the formatted duration. A null element in the list fails
        // on unboxing.
        for (int id : ids) {
            items.add(0, id, 0, presenter.formatDuration(id));
        }

        menu.setOnDismissListener(new PopupDismissListener(presenter));
        menu.setOnMenuItemClickListener(new PopupItemClickListener(presenter));

        // The selector's value is tinted with the accent color before the menu is shown.
        presenter.binding.durationSelector.setValueBackgroundTint(
                ColorResources.interactive_accent_primary_normal
        );

        menu.show();
    }
}
