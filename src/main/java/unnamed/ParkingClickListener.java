package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingPaidActivity;
import cz.pelvedex.praguepublictransport.activities.parking.ParkingPurchaseActivity;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.parking.DbParkingMachine;
import cz.pelvedex.praguepublictransport.models.parking.ParkingMachine;
import cz.pelvedex.praguepublictransport.models.parking.ParkingPriceListItem;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingMachine;

import java.util.ArrayList;
import java.util.Date;

public final class ParkingClickListener implements View.OnClickListener {
    /**
     * With kind 0, target is the map's MachineSheetActions and payload a ParkingMachine; kind 2 takes
     * a ParkingPaidActivity (its secondary action). Any other
     * kind expects a ParkingPurchaseActivity and an ArrayList of ParkingPriceListItem.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ParkingClickListener(int i, Object obj) {
        this(i, obj, null);
    }

    public ParkingClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                BottomSheetMapParkingMachine.MachineActionListener machineActionListener = (BottomSheetMapParkingMachine.MachineActionListener) obj2;
                DbParkingMachine dbParkingMachine = (ParkingMachine) obj;
                int i2 = BottomSheetMapParkingMachine.DEFAULT_VALUE;
                // Any other MachineActionListener implementation throws ClassCastException here.
                MachineSheetActions mapMachineActionListener = (MachineSheetActions) machineActionListener;
                String strM;
                // Only the "info_box" type gets the info box title; every other type, null
                // included, gets the payment machine title.
                if ("info_box".equals(dbParkingMachine.getType())) {
                    MapFragment mapFragment = mapMachineActionListener.fragment;
                    int i3 = MapFragment.TYPE_DEFAULT;
                    strM = mapFragment.context.getString(StringRes.parking_machine_info_box_title);
                } else {
                    MapFragment mapFragment2 = mapMachineActionListener.fragment;
                    int i4 = MapFragment.TYPE_DEFAULT;
                    strM = mapFragment2.context.getString(StringRes.parking_machine_payment_machine_title);
                }
                PlaceObject placeObject = new PlaceObject(strM, dbParkingMachine.getLat(), dbParkingMachine.getLon());
                mapMachineActionListener.fragment.openPlace(mapMachineActionListener.fragment.mapHost, placeObject, "parking");
                break;
            case 2:
                // The paid parking's secondary action: the invoice, as on the session detail.
                ((ParkingPaidActivity) obj2).showInvoiceDialog();
                break;
            default:
                ParkingPurchaseActivity parkingPurchaseActivity = (ParkingPurchaseActivity) obj2;
                ArrayList arrayList = (ArrayList) obj;
                int i5 = ParkingPurchaseActivity.DEFAULT_CODE;
                PopupMenu popupMenu = new PopupMenu(parkingPurchaseActivity.self, view);
                Menu menu = popupMenu.getMenu();
                ServerClock serverClock = ServerClock.instance;
                // Without an initialized ServerClock no menu appears; only a log line is written.
                if (serverClock != null) {
                    Date dateB = serverClock.now();
                    // Item id and order equal the list index so PriceItemMenuListener can look the
                    // item up. Items with null getTo are skipped, leaving gaps in the ids.
                    for (int i6 = 0; i6 < arrayList.size(); i6++) {
                        ParkingPriceListItem parkingPriceListItem = (ParkingPriceListItem) arrayList.get(i6);
                        if (parkingPriceListItem.getTo() != null) {
                            // Same-day end times show only H:mm; others add the date in the
                            // activity's dateFormat.
                            if (PragueDateUtilsKt.isSameDay(dateB, parkingPriceListItem.getTo())) {
                                menu.add(0, i6, i6, PragueDateUtilsKt.formatDate(parkingPriceListItem.getTo(), "H:mm", ""));
                            } else {
                                menu.add(0, i6, i6, StringFormat.concat(PragueDateUtilsKt.formatDate(parkingPriceListItem.getTo(), "H:mm", ""), " ", PragueDateUtilsKt.formatDate(parkingPriceListItem.getTo(), parkingPurchaseActivity.datePattern, "")));
                            }
                        }
                    }
                    popupMenu.setOnMenuItemClickListener(new PriceItemMenuListener(parkingPurchaseActivity, arrayList));
                    popupMenu.show();
                    break;
                } else {
                    Logger2.log("ServerTime not initialized. Call init(context) first.");
                    break;
                }
        }
    }
}
