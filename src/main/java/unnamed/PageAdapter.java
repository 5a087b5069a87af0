/*
 * Pager adapter backed by the pages list, which callers fill. Position n returns the n-th stored
 * fragment, so positions outside the list throw, and every element must be a Fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class PageAdapter extends FragmentStatePagerAdapter {
	public final ArrayList pages = new ArrayList();

	public PageAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public final Fragment getItem(int position) {
		return (Fragment) this.pages.get(position);
	}

	@Override
	public final int getCount() {
        return this.pages.size();
    }
}
