package cz.pelvedex.praguepublictransport.models;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorLogger;
import unnamed.ICallbackService;
import unnamed.PolylineHandle;

public class ParkingPolygon
{
	public ParkingPolygon()
	{
		this.polygons = new ArrayList<>();
	}

	public final void release()
	{
		if (polygons != null)
		{
			// Calling getClass() throws NullPointerException for a null entry before any remote
			// call is made. The first RemoteException is logged and ends the loop, so later
			// polylines are not reset.
			for (PolylineHandle polyline : (ArrayList<PolylineHandle>) polygons)
			{
				polyline.getClass();

				try
				{
					polyline.delegate.reset();
				}
				catch (RemoteException ex)
				{
					ErrorLogger.e(ex);
					return;
				}
			}
		}
	}

	public final void updateGeometry(List items, int state)
	{
		if (polygons != null)
		{
			// Each delegate gets the state before the items. A failure in either call is logged
			// and skips all remaining polylines.
			for (PolylineHandle polyline : (ArrayList<PolylineHandle>) polygons)
			{
				polyline.getClass();
				ICallbackService delegate = polyline.delegate;

				try
				{
					delegate.onStateChanged(state);
				}
				catch (RemoteException ex)
				{
					ErrorLogger.e(ex);
					return;
				}

				try
				{
					delegate.setItems(items);
				}
				catch (RemoteException ex)
				{
					ErrorLogger.e(ex);
					return;
				}
			}
		}
	}

	public ArrayList polygons;
}
