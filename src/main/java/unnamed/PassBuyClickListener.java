package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.view.ParkingPlaceInfoLayout;

/**
 * Row click of a parking place (kind 2): opens or closes its tariff table and turns the arrow.
 */
public final class PassBuyClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PassBuyClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ParkingPlaceInfoLayout layout = (ParkingPlaceInfoLayout) target;
        // Only a place with tariffs shows the arrow, and only that one opens.
        if (layout.actionIcon.getVisibility() != View.VISIBLE) {
            return;
        }
        layout.expanded = layout.tariffsLayout.getVisibility() != View.VISIBLE;
        layout.tariffsLayout.setVisibility(layout.expanded ? View.VISIBLE : View.GONE);
        layout.actionIcon.setRotation(layout.expanded ? 180f : 0f);
    }
}
