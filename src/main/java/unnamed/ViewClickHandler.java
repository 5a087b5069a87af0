/*
 * One click listener class shared by four screens. type picks the action and fixes how target and
 * data are cast: 0 is a station row, 1 a parking tower sheet, 2 a mobility operator detail screen,
 * and any other value a ticket row.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;

import cz.pelvedex.praguepublictransport.activities.parking.ParkingQRScannerActivity;
import cz.pelvedex.praguepublictransport.database.data.DbIptMobilityOperator;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.models.accessibility.AccessibilityStation;
import cz.pelvedex.praguepublictransport.models.parking.ParkingTower;
import cz.pelvedex.praguepublictransport.view.bts.BottomSheetMapParkingTower;

public final class ViewClickHandler implements View.OnClickListener {
   public final int type;
   public final Object target;
   public final Parcelable data;

   public ViewClickHandler(Object target, Parcelable data, int type) {
      this.type = type;
      this.target = target;
      this.data = data;
   }

   @Override
   public final void onClick(View view) {
      // The casts in each case assume target and data match type. A mismatch throws
      // ClassCastException at click time.
      switch (this.type) {
         case 0:
            AccessibilityStationAdapter.StationViewHolder holder = (AccessibilityStationAdapter.StationViewHolder)this.target;
            AccessibilityStation station = (AccessibilityStation)this.data;
            AccessibilityStationAdapter adapter = (AccessibilityStationAdapter) holder.getBindingAdapter();
            // The click is ignored unless the holder's position falls inside the station list's bounds.
            if (holder.getBindingAdapterPosition() >= 0 && holder.getBindingAdapterPosition() < adapter.items.size()) {
               MultiCallbackAdapter callback = adapter.listener3;
               // A missing listener drops the click silently. Otherwise the station is sent with
               // action code 0.
               if (callback != null) {
                  adapter.items.indexOf(station);
                  callback.onStationAction(station, 0);
               }
            }
            break;
         case 1:
            BottomSheetMapParkingTower.Callbacks towerListener = (BottomSheetMapParkingTower.Callbacks)this.target;
            ParkingTower tower = (ParkingTower)this.data;
            int sheetState = BottomSheetMapParkingTower.DEFAULT_STATE;
            // Opens the parking QR scanner from the map fragment that hosts the tower sheet,
            // passing the tower as a Parcelable extra.
            MapFragment mapFragment = ((TowerSheetActions)towerListener).host;
            int fragmentType = MapFragment.TYPE_DEFAULT;
            Context context = mapFragment.context;
            int scannerValue = ParkingQRScannerActivity.UNSET_VALUE;
            Intent intent = new Intent(context, ParkingQRScannerActivity.class);
            intent.putExtra("cz.pelvedex.praguepublictransport.extras.PARKING_TOWER", tower);
            mapFragment.startActivity(intent);
            break;
         case 2:
            Fragment fragment = (MobilityOperatorDetailFragment)this.target;
            DbIptMobilityOperator operator = (DbIptMobilityOperator)this.data;
            // Dials the operator's contact phone through IntentHelper, using the fragment's
            // context.
            IntentHelper.dialPhone(fragment.getContext(), operator.contactPhone);
            break;
         default:
            TicketListAdapter2.TicketHolder ticketHolder = (TicketListAdapter2.TicketHolder)this.target;
            Ticket ticket = (Ticket)this.data;
            TicketListAdapter2 ticketAdapter = (TicketListAdapter2) ticketHolder.getBindingAdapter();
            // Uses the same bounds check as the station case, against the ticket adapter's items.
            // The ticket then goes to its handler with action code 1.
            if (ticketHolder.getBindingAdapterPosition() >= 0 && ticketHolder.getBindingAdapterPosition() < ticketAdapter.items.size()) {
               TicketActionsHandler handler = ticketAdapter.clickListener;
               if (handler != null) {
                  ticketAdapter.items.indexOf(ticket);
                  handler.handleTicketAction(ticket, 1);
               }
            }
      }
   }
}
