package unnamed;

import android.view.View;

import cz.pelvedex.praguepublictransport.activities.FeedbackParkingActivity;

/**
 * One click listener for several screens; kind picks the screen. 2: the parking feedback's add
 * picture button takes a photo.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2:
                ((FeedbackParkingActivity) target).launchCamera();
                break;
        }
    }
}
