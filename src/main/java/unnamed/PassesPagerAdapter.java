package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * getCount reads only the fragment list, not titles or tabIds.
 */
public final class PassesPagerAdapter extends androidx.fragment.app.s {
    public ArrayList fragments;
    public ArrayList titles;
    public ArrayList tabIds;

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final int d() {
        return -2;
    }

    @Override
    public final Fragment getItem(int i) {
        ArrayList arrayList = this.fragments;
        // An index out of range returns null instead of throwing.
        if (i < 0 || arrayList.size() <= i) {
            return null;
        }
        return (Fragment) arrayList.get(i);
    }

    public PassesPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
