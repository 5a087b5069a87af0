package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * kind picks the target type: any value means an AppPreferences (kind 0 was Material's own Chip
 * lambda, which the served library runs itself).
 */
public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        int id = this.kind;
        Object iFace = this.target;
        switch (id){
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
