/*
 * Abstract binding base that holds a single TextView and passes 0 as the third argument to
 * AbstractViewBinding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextViewBinding extends AbstractViewBinding {
    public final TextView textView;

    public TextViewBinding(DataBindingComponent dataBindingComponent, View root, TextView textView) {
        super(dataBindingComponent, root, 0);
        this.textView = textView;
    }
}
