package cz.pelvedex.praguepublictransport.models;

import com.google.android.gms.maps.model.Polygon;

import java.util.ArrayList;
import java.util.List;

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
			// Calling getClass() throws NullPointerException for a null entry.
			for (Polygon polyline : (ArrayList<Polygon>) polygons)
			{
				polyline.getClass();

				polyline.remove();
			}
		}
	}

	public final void updateGeometry(List items, int state)
	{
		if (polygons != null)
		{
			// Each polygon gets the fill colour before the stroke pattern.
			for (Polygon polyline : (ArrayList<Polygon>) polygons)
			{
				polyline.getClass();
				polyline.setFillColor(state);
				polyline.setStrokePattern(items);
			}
		}
	}

	public ArrayList<Polygon> polygons;
}
