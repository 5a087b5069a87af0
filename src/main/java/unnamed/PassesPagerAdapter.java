/*
 * Serves pager pages from three parallel lists, with the page count taken from the fragments list
 * only. The titles and tabIds lists are not read here.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class PassesPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public ArrayList fragments = new ArrayList();
    public ArrayList titles = new ArrayList();
    public ArrayList tabIds = new ArrayList();

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so on every notifyDataSetChanged the pager drops and
        // recreates all pages, letting list changes show.
        return -2;
    }

    @Override
    public final Fragment getItem(int i) {
        ArrayList arrayList = this.fragments;
        // An index outside 0..size-1 returns null instead of throwing.
        if (i < 0 || arrayList.size() <= i) {
            return null;
        }
        return (Fragment) arrayList.get(i);
    }

    public PassesPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
