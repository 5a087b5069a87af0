/*
 * Abstract data binding base for a layout whose only exposed child view is a RecyclerView; the
 * generated subclass passes it in and it is kept in a final field.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends AbstractViewBinding {
    public final RecyclerView recyclerView;

    public RecyclerBinding(DataBindingComponent dataBindingComponent, View view, RecyclerView recyclerView) {
        super(dataBindingComponent, view, 0);
        this.recyclerView = recyclerView;
    }
}
