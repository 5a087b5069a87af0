/*
 * ArrayAdapter that inflates its own item layout and writes each item's text into a TextView found
 * by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class LayoutArrayAdapter extends ArrayAdapter<Object> {
    public final int layoutResId;

    public LayoutArrayAdapter(androidx.fragment.app.m activity, int layoutResId, int textViewResourceId, Object[] objects, int itemLayoutId) {
        super(activity, layoutResId, textViewResourceId, objects);
        // The layout used by getView is itemLayoutId, not the layoutResId given to super, despite
        // the field's name.
        this.layoutResId = itemLayoutId;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false because the list view attaches rows itself; a
            // recycled view is assumed to have this same layout.
            convertView = LayoutInflater.from(parent.getContext()).inflate(this.layoutResId, parent, false);
        }

        // A missing text view is tolerated, and the row is then shown without its text.
        TextView item = (TextView)convertView.findViewById(ViewIds.sdl_text);
        if (item != null) {
            // Items are cast to CharSequence, so every item must be one.
            item.setText((CharSequence)this.getItem(position));
        }

        return convertView;
    }
}
