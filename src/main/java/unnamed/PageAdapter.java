package unnamed;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class PageAdapter extends FragmentPagesAdapter {
	public final ArrayList pages = new ArrayList();

	public PageAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public final int getCount() {
        // The page count is the current size of pages, zero when it is empty.
        return this.pages.size();
    }
}
