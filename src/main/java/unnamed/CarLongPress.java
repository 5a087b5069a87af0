package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.connections.activity.AdvancedOptionsActivity;

/**
 * Long presses, by kind: 0, on the NFC icon of a toolbar, shows the tooltip of the action view
 * around it (the target); 1, on the search's car toggle, opens the advanced options for own cars.
 */
public final class CarLongPress implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public CarLongPress(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
        if (kind == 0) {
            return ((View) target).performLongClick();
        }
        SearchFragment fragment = (SearchFragment) target;
        fragment.startActivity(AdvancedOptionsActivity.createIntent(fragment.context, "OWN_CAR"));
        return true;
    }
}
