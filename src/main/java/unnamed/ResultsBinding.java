/*
 * Keeps the views of fragment_transport_results that a concrete subclass passes in. Each is
 * assigned once in the constructor and never replaced.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of the fragment_transport_results layout.
 */
public abstract class ResultsBinding extends AbstractViewBinding {
    /**
     * No field is checked for null; each holds the view passed in.
     */
    public final Button errorButton;
    public final FrameLayout filter;
    public final LinearLayout errorLayout;
    public final RecyclerView connections;
    public final ScrollView progress;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView error;
    public final TextView errorMessage;

    /**
     * The views come in field order. error and errorMessage are both TextViews, so swapping them
     * still compiles but sends each text to the other view.
     */
    public ResultsBinding(DataBindingComponent bindingComponent, View root,
            Button errorButton,
            FrameLayout filter,
            LinearLayout errorLayout,
            RecyclerView connections,
            ScrollView progress,
            SwipeRefreshLayout swipeRefresh,
            TextView error,
            TextView errorMessage) {
        // The 0 tells the base class that this binding tracks no observed data fields.
        super(bindingComponent, root, 0);
        this.errorButton = errorButton;
        this.filter = filter;
        this.errorLayout = errorLayout;
        this.connections = connections;
        this.progress = progress;
        this.swipeRefresh = swipeRefresh;
        this.error = error;
        this.errorMessage = errorMessage;
    }
}
