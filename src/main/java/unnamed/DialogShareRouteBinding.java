/*
 * Holds typed references to the four views of the share-route dialog layout, so code reaches the
 * container, progress bar, list and message text without looking them up by id. The static inflate
 * call hands layout creation to the data binding library, which builds the concrete subclass and
 * passes the views it finds into the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public abstract class DialogShareRouteBinding extends AbstractViewBinding {
	public final FrameLayout container;
	public final CustomProgressBar progressBar;
	public final RecyclerView recyclerView;
    public final TextView messageView;
	
	public DialogShareRouteBinding (DataBindingComponent bindingComponent, View root,
	                             FrameLayout container, CustomProgressBar progressBar,
            					 RecyclerView recyclerView, TextView messageView) {
		// Passes DEFAULT_FLAGS, which is zero, as the third base-class argument.
		super(bindingComponent, root, DEFAULT_FLAGS);
		this.container = container;
		this.progressBar = progressBar;
		this.recyclerView = recyclerView;
		this.messageView = messageView;
	}

	public static final int DEFAULT_FLAGS = 0;

	/** The share dialog's layout, bound by the app's mapper (ShareRouteDialogBinding). */
	public static DialogShareRouteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// With attachToRoot false, root only supplies layout parameters and the new view is not
		// added to it.
		return DataBindingUtil.inflate(inflater, LayoutRes.dialog_share_route, root, attachToRoot);
	}
}
