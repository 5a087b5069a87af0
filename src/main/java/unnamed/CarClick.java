package unnamed;

import android.view.View;
import android.widget.ImageView;

import cz.pelvedex.praguepublictransport.activities.InspectionActivity;

/**
 * kind 1: a row of the coupon tariff list checks its radio button; kind 2: the NFC icon of the
 * inspection screen opens the NFC info as its menu item does; kind 3: the search's own car toggle.
 */
public final class CarClick implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CarClick(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((CouponTariffAdapter.CouponViewHolder) target).selectedRadio.setChecked(true);
                break;
            case 2: {
                InspectionActivity activity = (InspectionActivity) target;
                activity.onOptionsItemSelected(activity.nfcMenuItem);
                break;
            }
            default: {
                SearchFragment fragment = (SearchFragment) target;
                fragment.toggleTransportMode("CAR");
                fragment.styleTransportToggle((ImageView) view, DrawableResources2.ic_car_ipt, "CAR");
                break;
            }
        }
    }
}
