/*
 * Supplies pages to a pager: each position inflates one page, fills its background, title,
 * description and optional icon from the item at that index, adds it to the container and returns
 * the page itself as the page key. The list is held, not copied, and its size is the page count.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cz.pelvedex.praguepublictransport.models.HowItWorksItem;

import java.util.List;

/**
 * Pages of the "how it works" guide, one item_guide_how_it_works view per item.
 */
public final class GuidePagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<HowItWorksItem> items;

    public GuidePagerAdapter(Context context, List<HowItWorksItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HowItWorksItem item = items.get(position);
        // Inflated unattached and added below, since the adapter, not the inflater, has to put the
        // page in the container.
        View page = LayoutInflater.from(context).inflate(LayoutRes.item_guide_how_it_works, container, false);
        ((ImageView) page.findViewById(ViewIds.iv_guide_how_it_works_background)).setImageResource(item.backgroundRes);
        ((TextView) page.findViewById(ViewIds.tv_guide_how_it_works_title)).setText(item.title);
        ((TextView) page.findViewById(ViewIds.tv_guide_how_it_works_description)).setText(item.description);
        ImageView icon = page.findViewById(ViewIds.iv_guide_how_it_works_description);
        // A page without an icon keeps no room for it.
        if (item.descriptionIconRes != null) {
            icon.setImageResource(item.descriptionIconRes);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added and returned.
        container.removeView((View) object);
    }
}
