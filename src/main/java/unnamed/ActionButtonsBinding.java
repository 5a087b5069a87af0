package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the layout_connection_detail_action_btns layout.
 */
public abstract class ActionButtonsBinding extends AbstractViewBinding {
    public final Button buyTicketButton;
    public final Button shareButton;
    public final Button pidHaloButton;

    public ActionButtonsBinding(DataBindingComponent bindingComponent, View root,
            Button buyTicketButton,
            Button shareButton,
            Button pidHaloButton) {
        super(bindingComponent, root, 0);
        this.buyTicketButton = buyTicketButton;
        this.shareButton = shareButton;
        this.pidHaloButton = pidHaloButton;
    }
}
