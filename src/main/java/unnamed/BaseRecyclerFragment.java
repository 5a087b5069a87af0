/*
 * Fragment for a recycler list on one fixed layout, with a swipe-refresh wrapper, an error view
 * and an empty view. onViewCreated starts with refresh turned off and then calls loadContent;
 * subclasses call setupRecyclerView and the show and hide helpers from there.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class BaseRecyclerFragment extends BaseBindingFragment<FragmentBaseRecyclerViewBinding> {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Refresh starts off. A subclass must call setRefreshEnabled(true) before the listener
		// from getRefreshListener can be reached.
		setRefreshEnabled(false);
		binding.swipeRefresh.setColorSchemeColors(ColorResources.getBrandColors());
		binding.swipeRefresh.setOnRefreshListener(getRefreshListener());

		loadContent();
	}

	public abstract void loadContent();

	@Override
	public final int getLayoutId()
	{
		return LayoutRes.fragment_base_recycler_view;
	}

	public final void setupRecyclerView(LinearLayoutManager layoutManager, RecyclerView.Adapter adapter)
	{
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setAdapter(adapter);

		Integer bottomPaddingResId = getBottomPaddingResId();
		if (bottomPaddingResId != null) {
			int paddingBottom = context.getResources().getDimensionPixelSize(bottomPaddingResId);
			// This replaces all of the padding: left, top and right become 0.
			binding.recyclerView.setPadding(0, 0, 0, paddingBottom);
		}
	}

	public final void setRefreshEnabled(boolean isEnabled)
	{
		// This also stops any running refresh spinner, whatever isEnabled is.
		binding.swipeRefresh.setRefreshing(false);
		binding.swipeRefresh.setEnabled(isEnabled);
	}

	public final void hideErrorView()
	{
		binding.errorView.setVisibility(View.GONE);
	}

	public final void hideProgressView()
	{
		// Hides emptyView, the same view that showEmptyState shows.
		binding.emptyView.setVisibility(View.GONE);
	}

	public Integer getBottomPaddingResId()
	{
		return null;
	}

	public SwipeRefreshLayout.OnRefreshListener getRefreshListener()
	{
		return null;
	}

	public final void showEmptyState(int imageResId, int textResId)
	{
		binding.emptyView.setVisibility(View.VISIBLE);

		// Passing -1 in either argument hides that part; for example, showEmptyState(-1, textId)
		// shows only the text.
		if (imageResId != -1) {
			binding.emptyImage.setVisibility(View.VISIBLE);
			binding.emptyImage.setImageDrawable(ContextCompat.getDrawable(context, imageResId));
		}
		else {
			binding.emptyImage.setVisibility(View.GONE);
		}
		if (textResId != -1) {
			binding.emptyText.setVisibility(View.VISIBLE);
			binding.emptyText.setText(getString(textResId));
		}
		else {
			binding.emptyText.setVisibility(View.GONE);
		}
	}
}
