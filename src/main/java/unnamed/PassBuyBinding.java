/*
 * Holds typed references to the views of the pass-buy validity selection screen, so screen code
 * can reach them without looking up ids. A subclass finds the views in the inflated layout and
 * hands them to the constructor, which only stores them. Nothing is computed here.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Views of the fragment_pass_buy_validity_selection layout.
 */
public abstract class PassBuyBinding extends AbstractViewBinding {
    public final Button buyButton;
    public final ScrollView contentView;
    public final LinearLayout emptyStateView;
    public final TextView emptyText;
    public final LinearLayout errorStateView;
    public final CustomProgressBar loadingView;
    public final LinearLayout tariffContainer;
    public final RecyclerView tariffList;
    public final TextView tariffText;
    public final TextView validFromText;
    public final TextView validFromView;
    public final TextView validTillView;
    public final TextView validityHintView;

    /**
     * The arguments come in the same order as the fields, and most are TextViews. Swapping two of
     * the same type would still compile but put each value in the wrong view, so a subclass must
     * keep this exact sequence.
     */
    public PassBuyBinding(DataBindingComponent bindingComponent, View root,
            Button buyButton,
            ScrollView contentView,
            LinearLayout emptyStateView,
            TextView emptyText,
            LinearLayout errorStateView,
            CustomProgressBar loadingView,
            LinearLayout tariffContainer,
            RecyclerView tariffList,
            TextView tariffText,
            TextView validFromText,
            TextView validFromView,
            TextView validTillView,
            TextView validityHintView) {
        // Passes zero as the count of observed local fields, because the class declares no binding
        // variables whose changes would need tracking.
        super(bindingComponent, root, 0);
        this.buyButton = buyButton;
        this.contentView = contentView;
        this.emptyStateView = emptyStateView;
        this.emptyText = emptyText;
        this.errorStateView = errorStateView;
        this.loadingView = loadingView;
        this.tariffContainer = tariffContainer;
        this.tariffList = tariffList;
        this.tariffText = tariffText;
        this.validFromText = validFromText;
        this.validFromView = validFromView;
        this.validTillView = validTillView;
        this.validityHintView = validityHintView;
    }
}
