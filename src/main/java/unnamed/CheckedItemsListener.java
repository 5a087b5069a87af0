/*
 * Stores a list's checked positions in a dialog fragment's arguments on every item click, so the
 * fragment's arguments always hold the latest selection.
 */
package unnamed;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.avast.android.dialogs.util.SparseBooleanArrayParcelable;

public final class CheckedItemsListener implements AdapterView.OnItemClickListener
{
    public final SingleChoiceDialog fragment;
    
    public CheckedItemsListener(final SingleChoiceDialog fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // The cast assumes the clicked adapter view is a ListView; the checked state is read
        // whole, not just the clicked row.
        final SparseBooleanArray checkedItemPositions = ((ListView)adapterView).getCheckedItemPositions();
        final SparseBooleanArrayParcelable parcelable = new SparseBooleanArrayParcelable(checkedItemPositions);
        // Each click replaces the "checkedItems" entry with a fresh wrapper, and getArguments()
        // must not be null here.
        this.fragment.getArguments().putParcelable("checkedItems", parcelable);
    }
}
