/*
 * Keeps final references to the views of a tariff selection screen, all set once by the
 * constructor in parameter order, which matches field order.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Views of the fragment_pass_buy_tariff_selection layout.
 */
public abstract class FragmentPassBuyTariffSelectionBinding extends AbstractViewBinding {
    public final Button btnErrorRetry;
    public final FrameLayout layoutLoadingError;
    public final LinearLayout layoutTariffSelection;
    /**
     * Despite the layout-style names, layoutLoading is a CustomProgressBar, layoutLoadingError is
     * a FrameLayout and layoutTariffSelectionInfo is a ScrollView.
     */
    public final CustomProgressBar layoutLoading;
    /**
     * A RecyclerView, so its rows need an adapter; this class sets none.
     */
    public final RecyclerView listTariffs;
    public final ScrollView layoutTariffSelectionInfo;
    public final TextView txtHint;

    public FragmentPassBuyTariffSelectionBinding(DataBindingComponent bindingComponent, View root,
            Button btnErrorRetry,
            FrameLayout layoutLoadingError,
            LinearLayout layoutTariffSelection,
            CustomProgressBar layoutLoading,
            RecyclerView listTariffs,
            ScrollView layoutTariffSelectionInfo,
            TextView txtHint) {
        // Passes 0, as this class holds no nested binding field.
        super(bindingComponent, root, 0);
        this.btnErrorRetry = btnErrorRetry;
        this.layoutLoadingError = layoutLoadingError;
        this.layoutTariffSelection = layoutTariffSelection;
        this.layoutLoading = layoutLoading;
        this.listTariffs = listTariffs;
        this.layoutTariffSelectionInfo = layoutTariffSelectionInfo;
        this.txtHint = txtHint;
    }
}
