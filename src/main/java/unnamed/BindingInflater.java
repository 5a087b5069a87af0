package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

/**
 * Utility class for creating data bindings of inflated layouts and of existing root views
 * ({@link #bindRange(DataBindingComponent, ViewGroup, int, int)}).
 */
public final class BindingInflater {

	/**
	 * The data binder mapper.
	 */
	public static final DataBinderMapperImpl MAPPER = new DataBinderMapperImpl();

	/**
	 * Binds the child views of the parent from the start index on to specified layout id. A single child is
	 * bound on its own, multiple children are bound together as an array.
	 *
	 * @param component    the data binding component
	 * @param parent       the parent view group containing child views
	 * @param startIndex   the start index of first child
	 * @param layoutId     the layout id of all views in that range
	 * @param <T>          the type of {@link ViewDataBinding}
	 * @return a view data binding
	 */
	public static <T extends ViewDataBinding> T bindRange(
			DataBindingComponent component, ViewGroup parent, int startIndex, int layoutId) {
		int childCount = parent.getChildCount();
		int count = childCount - startIndex;
		if (count == 1) {
			return (T) MAPPER.getDataBinder(component, parent.getChildAt(childCount - 1), layoutId);
		} else {
			View[] views = new View[count];
			for (int i = 0; i < count; i++) {
				views[i] = parent.getChildAt(i + startIndex);
			}
			return (T) MAPPER.getDataBinder(component, views, layoutId);
		}
	}

	/**
	 * Inflates view from given layout and returns its binding.
	 *
	 * @param inflater  inflater object
	 * @param layoutId  layout id
	 * @param parent    the parent view group to which the new view will be added
	 * @param attachToParent whether to attach the view in parent
	 * @param component the data binding component
	 * @param <T>       the type of {@link ViewDataBinding}
	 * @return view binding
	 */
	public static <T extends ViewDataBinding> T inflate(
			LayoutInflater inflater, int layoutId, ViewGroup parent,
			boolean attachToParent, DataBindingComponent component) {
		boolean attachedToParent = (parent != null) && attachToParent;
		int startIndex = 0;
		if (attachedToParent) {
			startIndex = parent.getChildCount();
		}
		final View view = inflater.inflate(layoutId, parent, attachToParent);
		if (attachedToParent) {
			return bindRange(component, parent, startIndex, layoutId);
		} else {
			return (T) MAPPER.getDataBinder(component, view, layoutId);
		}
	}

	/**
	 * Sets content view of the activity and returns the binding of that content view.
	 *
	 * @param activity activity which wants to set content view
	 * @param layoutId layout id
	 * @param <T>      the type of {@link ViewDataBinding}
	 * @return binding
	 */
	public static <T extends ViewDataBinding> T setContentViewAndBind(
			Activity activity, int layoutId) {
		activity.setContentView(layoutId);
		ViewGroup root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		return bindRange(null, root, 0, layoutId);
	}
}
