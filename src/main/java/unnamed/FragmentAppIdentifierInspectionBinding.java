/*
 * Abstract holder for the app-identifier inspection screen's views, which a subclass passes in a
 * single constructor call and which stay fixed in final fields. The views fall into groups: a
 * swipe-refresh wrapper and a progress indicator for loading; an identifier area with the account
 * name, a QR image, scrolling text and an action button with its label; an ISIC area with its own
 * nested binding; a list of passes; two buttons, each inside a frame; and an error area with an
 * icon, a title and an action button.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

/**
 * Views of the fragment_app_identifier_inspection layout.
 */
public abstract class FragmentAppIdentifierInspectionBinding extends AbstractViewBinding {
    public final SwipeRefreshLayout swipeRefresh;
    public final CustomProgressBar loadingIndicator;
    public final LinearLayout identifierContainer;
    public final TextView accountName;
    public final ImageView qrCodeImage;
    public final TextView scrollingText;
    public final LinearLayout actionButton;
    public final TextView actionText;
    public final LinearLayout isicLayout;
    /**
     * A nested binding rather than a view, so the ISIC views are reached through isicInfo.
     */
    public final IsicValueBinding isicInfo;
    public final RecyclerView passesList;
    public final FrameLayout firstButtonContainer;
    /**
     * Each button sits in its own FrameLayout, held in the field just above it.
     */
    public final Button firstButton;
    public final FrameLayout secondButtonContainer;
    public final Button secondButton;
    public final LinearLayout errorContainer;
    public final ImageView errorIcon;
    public final TextView errorTitle;
    public final Button errorActionButton;

    /**
     * The argument order follows the field order. Several parameters share a type, so a subclass
     * that swaps two of them still compiles but wires the wrong views.
     */
    public FragmentAppIdentifierInspectionBinding(DataBindingComponent bindingComponent, View root,
            SwipeRefreshLayout swipeRefresh,
            CustomProgressBar loadingIndicator,
            LinearLayout identifierContainer,
            TextView accountName,
            ImageView qrCodeImage,
            TextView scrollingText,
            LinearLayout actionButton,
            TextView actionText,
            LinearLayout isicLayout,
            IsicValueBinding isicInfo,
            RecyclerView passesList,
            FrameLayout firstButtonContainer,
            Button firstButton,
            FrameLayout secondButtonContainer,
            Button secondButton,
            LinearLayout errorContainer,
            ImageView errorIcon,
            TextView errorTitle,
            Button errorActionButton) {
        super(bindingComponent, root, 1);
        this.swipeRefresh = swipeRefresh;
        this.loadingIndicator = loadingIndicator;
        this.identifierContainer = identifierContainer;
        this.accountName = accountName;
        this.qrCodeImage = qrCodeImage;
        this.scrollingText = scrollingText;
        this.actionButton = actionButton;
        this.actionText = actionText;
        this.isicLayout = isicLayout;
        this.isicInfo = isicInfo;
        this.passesList = passesList;
        this.firstButtonContainer = firstButtonContainer;
        this.firstButton = firstButton;
        this.secondButtonContainer = secondButtonContainer;
        this.secondButton = secondButton;
        this.errorContainer = errorContainer;
        this.errorIcon = errorIcon;
        this.errorTitle = errorTitle;
        this.errorActionButton = errorActionButton;
    }
}
