/*
 * Holds the connection detail's action bar: four buttons and the layout around them, stored once
 * by a subclass constructor. Unlike AccountBinding, it passes 0 to its superclass and holds no
 * included binding.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the layout_connection_detail_action_btns layout.
 */
public abstract class ActionButtonsBinding extends AbstractViewBinding {
    public final Button buyTicketButton;
    public final Button shareButton;
    public final Button externalTicketButton;
    public final Button optionsButton;
    public final LinearLayout buttonsLayout;

    /**
     * Parameters arrive in the order the subclass maps them, and each is stored as given.
     */
    public ActionButtonsBinding(DataBindingComponent bindingComponent, View root,
            Button buyTicketButton,
            Button shareButton,
            Button externalTicketButton, Button optionsButton, LinearLayout buttonsLayout) {
        super(bindingComponent, root, 0);
        this.buyTicketButton = buyTicketButton;
        this.shareButton = shareButton;
        this.externalTicketButton = externalTicketButton;
        this.optionsButton = optionsButton;
        this.buttonsLayout = buttonsLayout;
    }
}
