package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * kind picks the target type: 0 means a Chip, and any other value means an AppPreferences.
 */
public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        int id = this.kind;
        Object iFace = this.target;
        switch (id){
            case 0: {
                Chip chip = (Chip)iFace;
                int i = Chip.w;
                if (chip.f_2 != null) {
                    ChipSelectionManager manager = ((CheckedStateListener)((Object)chip.f_2)).manager;
                    // The chip is checked or unchecked through its manager. Listeners are notified
                    // only when the manager reports a change.
                    if (bl ? manager.checkChip(chip) : manager.uncheckChip(chip, manager.mSelectionRequired)) {
                        manager.notifyCheckedChange();
                    }
                }
                // The chip's own listener, if set, is called after the group update.
                CompoundButton.OnCheckedChangeListener listener = chip.e;
                if (listener == null) return;
                listener.onCheckedChanged(compoundButton, bl);
                return;
            }
            default:{
                AppPreferences accountManager2 = (AppPreferences)iFace;
                // Throws NullPointerException if compoundButton is null.
                compoundButton.getClass();
                // The stored flag is the inverse of the checked state.
                accountManager2.getEditor().putBoolean("pid_halo_info_show", bl ^ true).apply();
            }
        }
    }

    public ChipCheckedListener(int n, Object object) {
        this.kind = n;
        this.target = object;
    }
}
