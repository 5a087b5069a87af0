/*
 * Abstract binding that keeps direct references to a progress layout's container, custom progress
 * bar and message text, passing the binding component, the root view and 0 to its base.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.pelvedex.praguepublictransport.view.CustomProgressBar;

public abstract class ProgressBinding extends AbstractViewBinding
{
	public final LinearLayout container;
	public final CustomProgressBar progressBar;
	public final TextView messageView;


	public ProgressBinding(DataBindingComponent component, View root, LinearLayout pContainer, CustomProgressBar pProgress, TextView pMessage)
	{
		super(component, root, 0);
		container = pContainer;
		progressBar = pProgress;
		messageView = pMessage;
	}


}
