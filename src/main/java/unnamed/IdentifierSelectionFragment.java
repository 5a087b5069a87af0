/*
 * Fragment that lists the user's identifiers, preselects one and hands it to the host when the
 * action is confirmed. onViewCreated reads the arguments written by newInstance, sets up the
 * button and an empty adapter, and starts IdentifierLoadTask. The task loads and filters
 * identifiers from the database off the main thread. Its onPostExecute then picks the selection,
 * toggles the layouts and fills the adapter. The host must implement IdentifierSelectionListener,
 * which onAttach stores, onDetach clears and onPositiveButtonClicked calls with the selected
 * identifier.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.models.Identifier;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IdentifierSelectionFragment extends BaseBindingFragment<ListLayoutBinding> implements DialogResultListener {

	public BaseActivity activity;
	public IdentifierAdapter adapter;
	public IdentifierSelectionListener listener;
	public List<Identifier> identifiers;
	public String type;
	public Identifier selectedIdentifier;
	/**
	 * -1 means no identifier was requested. onPostExecute replaces it with the id it picks.
	 */
	public int selectedId = -1;

	/**
	 * Creates the fragment with its arguments.
	 *
	 * @param idIdentifier already selected identifier id
	 * @param type         selection type, e.g. "move" or "buy_pass_new"
	 * @param forDialog    whether the pass is transferable; in "move" mode only identifiers
	 *                     whose personalization differs from it are listed
	 */
	public static IdentifierSelectionFragment newInstance(int idIdentifier, String type, boolean forDialog) {
		// These keys must match the ones read in onViewCreated. That method falls back to "move",
		// -1 and false when a key or the whole bundle is missing.
		Bundle bundle = new Bundle();
		bundle.putString("cz.pelvedex.praguepublictransport.BUNDLE_TYPE", type);
		bundle.putInt("cz.pelvedex.praguepublictransport.BUNDLE_IDENTIFIER_ID", idIdentifier);
		bundle.putBoolean("cz.pelvedex.praguepublictransport.BUNDLE_PASS_TRANSFERABLE", forDialog);
		IdentifierSelectionFragment fragment = new IdentifierSelectionFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// A host that does not implement the listener is passed to Checks2.reportMissingListener
		// and listener stays null, so later callbacks are skipped.
		if (context instanceof IdentifierSelectionListener) {
			this.listener = (IdentifierSelectionListener) context;
		} else {
			Checks2.reportMissingListener(context, " must implement OnActionButtonClickedListener");
		}
	}

	@Override
	public final int getLayoutId() {
		return LayoutRes.fragment_identifier_selection;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the host activity is not a BaseActivity.
		activity = (BaseActivity) getActivity();
	}

	@Override
	public final void onPositiveButtonClicked(int actionId) {
		// Only action id 715 is forwarded. The null check covers a click that arrives after
		// onDetach has cleared the listener.
		if (actionId == 715) {
			if (listener != null) {
				listener.onActionButtonClicked(selectedIdentifier);
			}
		}
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The progress bar shows and the content stays hidden until the load task's onPostExecute
		// swaps them.
		binding.subtitleView.setVisibility(View.GONE);
		binding.contentLayout.setVisibility(View.GONE);
		binding.progressBar.setVisibility(View.VISIBLE);

		boolean forDialog = false;
		type = "move";
		Bundle arguments = getArguments();
		if (arguments != null) {
			type = arguments.getString("cz.pelvedex.praguepublictransport.BUNDLE_TYPE", "move");
			selectedId = arguments.getInt("cz.pelvedex.praguepublictransport.BUNDLE_IDENTIFIER_ID", -1);
			forDialog = arguments.getBoolean("cz.pelvedex.praguepublictransport.BUNDLE_PASS_TRANSFERABLE", false);
		}

		// In "move" mode the card gets a medium top margin, while every other type keeps the top
		// margin at 0. The side margins are the same in both cases.
		if (type.equals("move")) {
			binding.actionButton.setText(getString(StringRes.identifier_selection_move_btn));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.card.getLayoutParams();
			params.setMargins(getResources().getDimensionPixelSize(DimenIds.padding_pre_medium),
					getResources().getDimensionPixelSize(DimenIds.padding_pre_medium),
					getResources().getDimensionPixelSize(DimenIds.padding_pre_medium),
					0);
			binding.card.setLayoutParams(params);
		} else {
			binding.actionButton.setText(getString(StringRes.passes_buy_btn_continue));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.card.getLayoutParams();
			params.setMargins(getResources().getDimensionPixelSize(DimenIds.padding_pre_medium),
					0,
					getResources().getDimensionPixelSize(DimenIds.padding_pre_medium),
					0);
			binding.card.setLayoutParams(params);
		}

		binding.actionButton.setOnClickListener(new ClickActionHandler(4, this));

		// The adapter starts empty with no selection. onPostExecute sets selectedId before
		// replacing the items, so the chosen row is marked when the list first appears.
		adapter = new IdentifierAdapter(context, new ArrayList<>(), LayoutRes.item_identifier_selection);
		adapter.selectedId = -1;
		binding.recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		binding.recycler.setAdapter(adapter);
		binding.recycler.setNestedScrollingEnabled(false);

		adapter.listener = new OwnBikeFilterCallbacks(this);

		// A new task starts each time the view is created. Results that arrive while the fragment
		// is not visible are dropped in onPostExecute.
		IdentifierLoadTask task = new IdentifierLoadTask(type, forDialog);
		task.execute();
	}

	public final void updateInfoText(boolean personalized) {
		// Only "buy_pass_new" shows this hint. For a personalized identifier the text is set but
		// hidden; otherwise the non-personalized text is shown. onPostExecute calls this after
		// making messageView visible, so the final visibility is decided here.
		if (binding == null || !"buy_pass_new".equals(type)) {
			return;
		}
		if (personalized) {
			binding.messageView.setText(getString(StringRes.identifier_selection_personalized_info));
			binding.messageView.setVisibility(View.GONE);
		} else {
			binding.messageView.setText(getString(StringRes.identifier_selection_non_personalized_info));
			binding.messageView.setVisibility(View.VISIBLE);
		}
	}

	public interface IdentifierSelectionListener {
		void onPositionChanged(int position);

		void onActionButtonClicked(Identifier identifier);

		boolean canSelectIdentifier(Identifier identifier);

		void onDismissRequested();
	}

	public final class IdentifierLoadTask extends AsyncTask<Void, Void, List<Identifier>> {

		public final String type;
		/**
		 * In "move" mode, only identifiers whose isPersonalized() differs from this flag are kept.
		 * Other types ignore the flag.
		 */
		public final boolean personalizedFilter;

		public IdentifierLoadTask(String type, boolean personalizedFilter) {
			this.type = type;
			this.personalizedFilter = personalizedFilter;
		}

		@Override
		public final List<Identifier> doInBackground(Void... voids) {
			IdentifiersDatabase instance = IdentifiersDatabase.getInstance(context);
			PassDaoBase passDao = instance.passDao();

			// Without an initialized ServerClock the task returns null, and onPostExecute then
			// shows the empty state.
			ServerClock instance1 = ServerClock.instance;
			if (instance1 == null) {
				Logger2.log("ServerTime not initialized. Call init(context) first.");
				return null;
			}
			Date tick = instance1.getCurrentDate();
			List<Identifier> identifiers = instance.identifierDao().getAll();

			if (identifiers != null) {
				String deviceId = IdentifierHelper.getDeviceId(context);
				for (Identifier identifier : identifiers) {
					identifier.setPasses(passDao.getPassesForTypeAfter(identifier.getId(), tick));
					// Only the identifier bound to this device is touched. It is marked registered
					// while validUntil is still after now; otherwise the stored device id is
					// cleared.
					if (deviceId != null && deviceId.equals(identifier.getDeviceId())) {
						if (identifier.getValidUntil() != null && identifier.getValidUntil().after(tick)) {
							identifier.setRegistered(true);
						} else {
							IdentifierHelper.clearDeviceId();
						}
					}
				}
			}

			List<Identifier> tempIdentifiers = TicketUtils.sortIdentifiers(identifiers).getAllIdentifiers();
			List<Identifier> idContains = new ArrayList<>();

			for (Identifier identifier : tempIdentifiers) {
				// An identifier is listed only if it has no cancel reason and a validUntil after
				// now. For example, in "move" mode with personalizedFilter true, a valid
				// non-personalized identifier is kept and a personalized one is dropped.
				if (TextUtils.isEmpty(identifier.getCancelReason()) && identifier.getValidUntil() != null && identifier.getValidUntil().after(tick)) {
					if (type.equals("move")) {
						if (personalizedFilter != identifier.isPersonalized()) {
							idContains.add(identifier);
						}
					} else {
						idContains.add(identifier);
					}
				}
			}
			return idContains;
		}

		@Override
		public final void onPostExecute(List<Identifier> identifiers) {
			// isVisible() is false once the fragment is hidden or removed, so stale results never
			// touch the views.
			if (!isVisible()) {
				return;
			}
			binding.progressBar.setVisibility(View.GONE);
			binding.card.setVisibility(View.GONE);

			// Both null (no server clock) and an empty list hide the content and show container
			// instead.
			if (identifiers == null || identifiers.isEmpty()) {
				binding.contentLayout.setVisibility(View.GONE);
				binding.container.setVisibility(View.VISIBLE);
				binding.frame.setVisibility(View.GONE);
				binding.titleView.setVisibility(View.GONE);
				return;
			}

			boolean personalized = false;

			// If the requested id was removed by the filter (an expired identifier, for example),
			// the selection falls back to the first item of the sorted list.
			if (selectedId != -1) {
				boolean found = false;
				for (Identifier identifier : identifiers) {
					if (identifier.getId() == selectedId) {
						selectedIdentifier = identifier;
						found = true;
						personalized = identifier.isPersonalized();
						break;
					}
				}
				if (!found) {
					selectedIdentifier = identifiers.get(0);
					selectedId = selectedIdentifier.getId();
					personalized = selectedIdentifier.isPersonalized();
				}
			} else if ("move".equals(IdentifierSelectionFragment.this.type)) {
				selectedIdentifier = identifiers.get(0);
				selectedId = selectedIdentifier.getId();
				personalized = selectedIdentifier.isPersonalized();
			} else {
				//select id with most passes
				int maxPasses = -2;
				for (Identifier identifier : identifiers) {
					int passesSize = identifier.getActivePassesCount();
					if (maxPasses < passesSize) {
						maxPasses = passesSize;
						selectedIdentifier = identifier;
						selectedId = selectedIdentifier.getId();
						personalized = selectedIdentifier.isPersonalized();
					}
				}
			}

			// Title and message are hidden in "move" mode. In other modes both are shown here, and
			// updateInfoText may then hide the message again.
			if ("move".equals(IdentifierSelectionFragment.this.type)) {
				binding.titleView.setVisibility(View.GONE);
				binding.messageView.setVisibility(View.GONE);
			} else {
				binding.titleView.setVisibility(View.VISIBLE);
				binding.messageView.setVisibility(View.VISIBLE);
			}

			updateInfoText(personalized);

			IdentifierSelectionFragment.this.identifiers = identifiers;
			binding.contentLayout.setVisibility(View.VISIBLE);
			binding.frame.setVisibility(View.VISIBLE);
			binding.card.setVisibility(View.VISIBLE);
			adapter.selectedId = selectedId;
			adapter.replaceItems(identifiers, false);
		}
	}
}
