/*
 * Layout for one trip row that, once its XML children are inflated, looks up the vehicle icon, the
 * anomaly header and the dot-line view, and lets the dot line draw 5 dp past its bottom edge.
 */
package cz.pelvedex.praguepublictransport.connections.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cz.pelvedex.praguepublictransport.R;

import unnamed.DisplayUtils;

public class TripView extends RelativeLayout {
	private ImageView vehicleIcon;
	private LinearLayout anomalyHeader;
	private TrainDotLineView dotLineView;
	private boolean flagged = false;

	public TripView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		vehicleIcon = findViewById(R.id.iv_veh_icon);
		anomalyHeader = findViewById(R.id.layout_header_anomaly);
		dotLineView = findViewById(R.id.dot_line_view);
		// The 5 dp are converted to pixels for the screen density. A layout without
		// `dot_line_view` would make this call throw.
		dotLineView.setBottomOverdraw(DisplayUtils.dpToPx(getContext(), 5.0F));

	}

	public TripView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
