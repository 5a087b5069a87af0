/*
 * Holds the account settings screen's views: one included toolbar binding and six row layouts. A
 * subclass constructor supplies them once, and they stay fixed afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Views of the fragment_account_settings layout.
 */
public abstract class AccountBinding extends AbstractViewBinding {
    public final ToolbarBinding toolbarBinding;
    public final LinearLayout handlerRow;
    public final LinearLayout actionRow;
    public final LinearLayout accountRow;
    public final LinearLayout secondAccountRow;
    public final LinearLayout secondActionRow;
    public final LinearLayout navigationRow;

    /**
     * Stores each view exactly as given, with no null checks. The parameter order must match the
     * indexes the subclass casts out of its mapped bindings array, because a swap between the row
     * layouts would still compile.
     */
    public AccountBinding(DataBindingComponent bindingComponent, View root,
            ToolbarBinding toolbarBinding,
            LinearLayout handlerRow,
            LinearLayout actionRow,
            LinearLayout accountRow,
            LinearLayout secondAccountRow,
            LinearLayout secondActionRow,
            LinearLayout navigationRow) {
        super(bindingComponent, root, 1);
        this.toolbarBinding = toolbarBinding;
        this.handlerRow = handlerRow;
        this.actionRow = actionRow;
        this.accountRow = accountRow;
        this.secondAccountRow = secondAccountRow;
        this.secondActionRow = secondActionRow;
        this.navigationRow = navigationRow;
    }
}
