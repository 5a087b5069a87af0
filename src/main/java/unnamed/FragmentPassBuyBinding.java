/*
 * Abstract data-binding base that exposes the views of a pass-purchase layout as final fields: a
 * buy button, loading and content views, empty-state and error-state label views, two linear
 * layouts for tariffs and an empty-state text. The constructor only stores the views that a
 * concrete binding hands it.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.RopidLabelView;

public abstract class FragmentPassBuyBinding extends AbstractViewBinding {

    public final Button buyButton;

    public final View loadingView;

    public final View contentView;

    public final RopidLabelView emptyStateView;

    public final RopidLabelView errorStateView;

    public final LinearLayout tariffList;

    public final LinearLayout tariffContainer;

    public final TextView emptyText;

    /**
     * The views are assigned in parameter order, so swapping the two label-view or the two layout
     * arguments would silently swap the fields.
     */
    public FragmentPassBuyBinding(DataBindingComponent component, View v, Button button, View view, View view1, RopidLabelView ropidLabelView, RopidLabelView ropidLabelView1, LinearLayout linearLayout, LinearLayout linearLayout1, TextView textView) {
        super(component, v, 0);
        buyButton = button;
        loadingView = view;
        contentView = view1;
        emptyStateView = ropidLabelView;
        errorStateView = ropidLabelView1;
        tariffList = linearLayout;
        tariffContainer = linearLayout1;
        emptyText = textView;
    }
}
