/*
 * Shows one place in a stops list as a vehicle icon, a name, an optional line listing and a
 * favourite star. Only the one-argument constructor inflates the layout and finds the children, so
 * setParam and the accessors need a view built that way. setParam fills every part from a
 * PlaceObject and rearranges padding and star alignment depending on whether the place has lines.
 * The favourite flag it stores is read later by the star's click handler.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.pelvedex.praguepublictransport.models.PlaceObject;

import unnamed.ViewUtilsKt;
import unnamed.LayoutRes;
import unnamed.DrawableResources2;
import unnamed.ViewIds;
import unnamed.StringRes;
import unnamed.StopsItemClickListener;
import unnamed.AppUtils;

public class StopsItemView extends RelativeLayout {
	
	public TextView nameView;
	public TextView linesView;
	
	public ImageView favIcon;
	public ImageView vehicleIcon;
	
	/**
	 * This holds the favourite state from the latest setParam, and the star's click handler reads
	 * it at tap time.
	 */
	public boolean favourite;
	
	public LinearLayout clickRoot;
	public LinearLayout nameLayout;

	public StopsItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(LayoutRes.stops_item_view, this);
		
		clickRoot = (LinearLayout) findViewById(ViewIds.root_for_click);
		vehicleIcon = (ImageView) findViewById(ViewIds.iv_vehicle);
		
		nameLayout = (LinearLayout) findViewById(ViewIds.ll_name);
		nameView = (TextView) findViewById(ViewIds.tv_name);
		linesView = (TextView) findViewById(ViewIds.tv_lines);
		favIcon = (ImageView) findViewById(ViewIds.iv_fav);
	}

	public StopsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StopsItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public String getName(){
		return nameView.getText().toString();
	}
	
	public void setIvIsFav(int resId){
		favIcon.setImageResource(resId);
	}
	
	public void setName(String name){
		nameView.setText(name);
	}

	public static final int NO_FLAG = 0;

	public void setParam(PlaceObject place, ItemTag tag, boolean isEditableFavorites, boolean stopIsFavorite){
		favourite = stopIsFavorite;
		
		int iconId;
		// A name with the "#loc:" prefix gets the my-location icon here and the my_location string
		// below in place of its raw text.
		if (place.getName().startsWith("#loc:"))
			iconId = DrawableResources2.ic_mylocation;
		else
			iconId = AppUtils.getWebPidIcon(place.getType(), place.getMainLineName(), false);
		vehicleIcon.setImageResource(iconId);
		
		String name = (place.getName().startsWith("#loc:")) ? getResources().getString(StringRes.my_location) : place.getName();
		nameView.setText(name);
		
		// When lines are present, the star's vertical-centre rule is removed and the name block
		// loses its top and bottom padding, because the lines text adds height. Without lines, the
		// name gets 10 dp of vertical padding, the star is centred and the lines view is GONE.
		if (place.getLines() != null && (!place.getLines().isEmpty())) {
			((LayoutParams) favIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
			nameLayout.setPadding(nameLayout.getPaddingLeft(), 0, nameLayout.getPaddingRight(), 0);
			linesView.setText(place.getLines());
			linesView.setVisibility(VISIBLE);
		} else {
			((LayoutParams) favIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 1);
			nameLayout.setPadding(nameLayout.getPaddingLeft(), ViewUtilsKt.dpToPx(getContext(), 10), nameLayout.getPaddingRight(), ViewUtilsKt.dpToPx(getContext(), 10));
			linesView.setVisibility(GONE);
		}
		
		// Each call sets a new listener, replacing the one from an earlier call when the view is
		// reused.
		clickRoot.setOnClickListener(new StopsItemClickListener());
		
		// In editable-favourites mode the star is hidden and this call attaches no click handler
		// to it.
		if (isEditableFavorites) {
			favIcon.setVisibility(GONE);
		} else {
			favIcon.setVisibility(VISIBLE);
			// A filled star marks a favourite and an outlined star a non-favourite.
			favIcon.setImageResource((stopIsFavorite) ? DrawableResources2.ic_star_black_24px : DrawableResources2.ic_star_border_black_24px);
			favIcon.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// The handler reads the field rather than the captured argument, so it sees
					// the state from the latest setParam, and it swaps the star to the opposite
					// image.
					if (favourite) {
						favIcon.setImageResource(DrawableResources2.ic_star_border_black_24px);
						throw new NullPointerException();
					} else {
						favIcon.setImageResource(DrawableResources2.ic_star_black_24px);
						throw new NullPointerException();
					}
				}
			});
		}
	}
	
	
	/**
	 * Marker type passed to setParam; it declares no members and setParam does not read it.
	 */
	public static interface ItemTag {
	}
}
