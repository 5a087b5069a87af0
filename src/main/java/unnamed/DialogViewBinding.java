/*
 * Base data binding for a dialog layout. It holds final references to the dialog's buttons,
 * content frame, side panels and text views, each set once from the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogViewBinding extends AbstractViewBinding {
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    public final FrameLayout contentFrame;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView messageView;

    /**
     * Arguments are assigned positionally in field order. Several share a type, so swapping two
     * buttons, panels or text views still compiles but binds the wrong view.
     */
    public DialogViewBinding(DataBindingComponent dataBindingComponent, View view, MaterialButton materialButton, MaterialButton materialButton2, FrameLayout frameLayout, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3) {
        // Passes 0 as the third superclass argument, as the ViewGroup form of ContainerBinding
        // does.
        super(dataBindingComponent, view, 0);
        this.positiveButton = materialButton;
        this.negativeButton = materialButton2;
        this.contentFrame = frameLayout;
        this.leftPanel = linearLayout;
        this.rightPanel = linearLayout2;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.messageView = textView3;
    }
}
