/*
 * Runs one of five click actions, chosen by the integer kind given at construction, on two objects
 * whose types depend on that kind. Kind 0 launches the shared-cars filter screen through a result
 * launcher, passing the activity's initial and current filters. Kind 1 passes a button's action to
 * an error dialog's listener and closes the dialog. Kind 2 opens map navigation to a route
 * segment's start point. Kind 3 opens an operator detail screen, and any other kind forwards a
 * ticket action to the ticket list's handler. In onClick, first and second are cast by kind, so
 * objects of the wrong type throw ClassCastException there rather than at construction.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cz.pelvedex.praguepublictransport.activities.advancedFilters.BaseAdvancedFiltersActivity;
import cz.pelvedex.praguepublictransport.activities.advancedFilters.SharedCarsFilterActivity;
import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;
import cz.pelvedex.praguepublictransport.models.BasicErrorBottomDialogParams;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.models.ipt.IptDataSource;
import cz.pelvedex.praguepublictransport.models.ipt.IptRouteSegment;

public final class ActionClickListener4 implements View.OnClickListener {
	//~ Instance fields --------------------------------------------------------------------------------------------------------

	public final int kind;
	/**
	 * Object the action works on: the options activity, error dialog, segment fragment,
	 * data-source fragment or ticket view holder, for kinds 0 to 3 and the default.
	 */
	public final Object first;
	/**
	 * Argument of the action: result launcher, button params, route segment, data source or
	 * ticket, matched to first by kind.
	 */
	public final Object second;

	//~ Constructors -----------------------------------------------------------------------------------------------------------

	public ActionClickListener4(int kind, Object first, Object second)
	{
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	//~ Methods ----------------------------------------------------------------------------------------------------------------

	/** {@inheritDoc} */
	@Override
	public final void onClick(View v)
	{
		int i = kind;
		Object obj2 = second;
		Object obj = first;
		switch (i) {
			case 0:
				AdvancedOptionsActivity advancedOptionsActivity = (AdvancedOptionsActivity) obj;
				ActivityResultLauncher activityResultLauncher = (ActivityResultLauncher) obj2;
				int i2 = AdvancedOptionsActivity.DEFAULT_VALUE;
				activityResultLauncher.launch(
						BaseAdvancedFiltersActivity.createIntent(advancedOptionsActivity, SharedCarsFilterActivity.class,
																 advancedOptionsActivity.initialFilters,
																 advancedOptionsActivity.currentFilters));
				break;
			case 1:
				// The dialog is dismissed whether or not a listener is set, and only after the
				// listener has received the chosen action.
				BasicErrorBottomDialog basicErrorBottomDialog = (BasicErrorBottomDialog) obj;
				BasicErrorBottomDialogParams.ButtonParams buttonParams = (BasicErrorBottomDialogParams.ButtonParams) obj2;
				BasicErrorBottomDialog.ButtonClickListener buttonClickListener = basicErrorBottomDialog.listener;
				if (buttonClickListener != null) {
					buttonClickListener.onChoice(buttonParams.action);
				}
				basicErrorBottomDialog.dismiss();
				break;

			case 2:
				IptRouteSegmentDetailFragment iptSegmentState = (IptRouteSegmentDetailFragment) obj;
				IptRouteSegment iptRouteSegment = (IptRouteSegment) obj2;
				// The label comes from the first source that has one: a non-empty start name, then
				// the drop-off station, the car parking, then the bicycle parking. If none has one
				// it stays null. For example, an empty start name with station information present
				// yields the station's name, yet the coordinates always come from the start.
				String name2 = null;
				if (!TextUtils.isEmpty(iptRouteSegment.getStart().name)) {
					name2 = iptRouteSegment.getStart().name;
				}
				else if (iptRouteSegment.getDropOffDetails() != null) {
					if (iptRouteSegment.getDropOffDetails().getDropOffStation() != null
							&& iptRouteSegment.getDropOffDetails().getDropOffStation().getStationInformation() != null) {
						name2 = iptRouteSegment.getDropOffDetails().getDropOffStation().getStationInformation().getName();
					}
					else if (iptRouteSegment.getDropOffDetails().getCarParkingDetails() != null
							&& iptRouteSegment.getDropOffDetails().getCarParkingDetails().getCarParking() != null) {
						name2 = iptRouteSegment.getDropOffDetails().getCarParkingDetails().getCarParking().getName();
					}
					else if (iptRouteSegment.getDropOffDetails().getBicycleParkingDetails() != null
							&& iptRouteSegment.getDropOffDetails().getBicycleParkingDetails().getBicycleParking() != null) {
						name2 = iptRouteSegment.getDropOffDetails().getBicycleParkingDetails().getBicycleParking().getName();
					}
				}
				AppUtilsKt.openMapsNavigation(iptSegmentState.mainActivity,
											  iptRouteSegment.getStart().getGeoLocation().getLatitude(),
											  iptRouteSegment.getStart().getGeoLocation().getLongitude(),
											  name2, null);
				break;
			case 3:
				OtherDataSourcesFragment otherDataSourcesFragment = (OtherDataSourcesFragment) obj;
				IptDataSource iptDataSource = (IptDataSource) obj2;
				otherDataSourcesFragment.navigate(
						MobilityOperatorDetailFragment.newInstance(iptDataSource.mobilityOperator, iptDataSource.label, null, null));
				break;

			default:
				// Every kind other than 0 to 3 lands here.
				TicketListAdapter2.TicketAnimHolder ticketAnimHolder = (TicketListAdapter2.TicketAnimHolder) obj;
				Ticket ticket = (Ticket) obj2;
				TicketListAdapter2 ticketsAdapter = (TicketListAdapter2) ticketAnimHolder.getBindingAdapter();
				// RecyclerView reports position -1 for a holder that is not bound, so a click on
				// an unbound or removed row passes no ticket action.
				if (ticketAnimHolder.getBindingAdapterPosition() >= 0 && ticketAnimHolder.getBindingAdapterPosition() < ticketsAdapter.items.size()) {
					TicketActionsHandler clickListener = ticketsAdapter.clickListener;
					if (clickListener != null) {
						ticketsAdapter.items.indexOf(ticket);
						clickListener.handleTicketAction(ticket, 0);
					}
				}
		}
	}
}
