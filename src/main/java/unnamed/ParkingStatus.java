package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of the parking bottom sheet that holds the free-spot counts of a car park.
 */
public class ParkingStatus extends LinearLayout {

    public ParkingStatus(Context context) {
        super(context);
    }

    public ParkingStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
