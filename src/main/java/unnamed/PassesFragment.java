/*
 * Lists the signed-in user's identifiers and their passes in a RecyclerView, and runs the
 * identifier actions the user confirms in dialogs. onViewCreated reads the launch arguments and
 * calls setupPassList. That calls loadPassesFromBackend, whose PendingActionTask reads the sorted
 * identifiers from the local database. It then either checks a pending order or registration,
 * fetches from the backend (fetchIdentifiers, then IdentifiersSyncTask, then showIdentifiers), or
 * shows the local data. showIdentifiers flattens identifiers into rows through addIdentifierItems.
 * Dialog actions depend on pending-id fields that are set before the dialog opens and cleared once
 * it is answered.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.activities.ProfileEditActivity;
import cz.pelvedex.praguepublictransport.api.BackendApi;
import cz.pelvedex.praguepublictransport.database.IdentifiersDatabase;
import cz.pelvedex.praguepublictransport.models.ErrorListItem;
import cz.pelvedex.praguepublictransport.models.Identifier;
import cz.pelvedex.praguepublictransport.models.IdentifiersResponse;
import cz.pelvedex.praguepublictransport.models.IdentifiersSortResult;
import cz.pelvedex.praguepublictransport.models.ListItem;
import cz.pelvedex.praguepublictransport.models.Pass;
import cz.pelvedex.praguepublictransport.models.PassOrder;
import cz.pelvedex.praguepublictransport.models.WarningListItem;
import cz.pelvedex.praguepublictransport.support.LinearLayoutManagerWithVerticalSmoothScroller;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassesFragment extends BaseAccountFragment<TicketListBinding> {

    /**
     * Pending ids for the confirmation dialogs with request codes 718 (delete), 717 (block) and
     * 719 (personalize). Each is read in onPositiveButtonClicked and cleared there, or in
     * onCancelled or onIndexChanged, so a stale id never carries over to a later dialog.
     */
    public Integer identifierIdToDelete = null;
    public Integer identifierIdToBlock = null;
    /**
     * Sent as the "blocked" property, so one request can either block or unblock. The request is
     * only sent when both this flag and identifierIdToBlock are non-null.
     */
    public Boolean blockedFlag = null;
    public Integer identifierIdToPersonalize = null;
    /**
     * Consumed once by showIdentifiers, which turns it into an "identifier-expiration" action. It
     * is used only when no pass highlight takes priority.
     */
    public Integer expiringIdentifierId = null;
    /**
     * Set from a "new-pass" argument or from handlePassOrderResult. showIdentifiers consumes and
     * nulls it, but only on a call with canShowProgressDialog true.
     */
    public Integer highlightPassId = null;

    /**
     * When true, validPasses and expiredPasses are added inline to the list. Otherwise a
     * view-type-10 row with a click listener stands in for them.
     */
    public boolean showExtraSections = false;

    /**
     * Filled from the launch arguments; pendingOrderId can also come from preferences.
     * PendingActionTask nulls each one once its check call is enqueued, so each is checked only
     * once.
     */
    public String pendingRegistrationId;
    public String pendingOrderId;
    public ListPresenter passAdapter;
    /**
     * Remembered while storage permissions are requested in exportPass, then reused in
     * onRequestPermissionsResult under request code 101.
     */
    public int pendingPassId;
    /**
     * Kept so that a new fetchIdentifiers call can cancel the previous request.
     */
    public Call<List<Identifier>> identifiersCall;
    public ActivityResultLauncher<Intent> launcher;
    /**
     * Only the newest load is kept. AsyncTask.cancel(false) lets a running doInBackground finish,
     * but a cancelled task never gets onPostExecute, so older loads cannot overwrite the list.
     */
    public PendingActionTask loadTask;
    /**
     * Created lazily in showIdentifiers to post the delayed scroll and highlight task.
     */
    public Handler handler;

    @Override
    public final int getLayoutId() {
        return LayoutRes.fragment_passes;
    }

    @Override
    public final Integer getTitleResId() {
        return StringRes.account_settings_passes_title;
    }

    @Override
    public final boolean isConnectionDetail() {
        return true;
    }

    /**
     * Creates a new instance of PassesFragment with optional action parameters and logs
     * the opening of the screen.
     *
     * <p>The action parameters can be used to direct the fragment to perform specific actions
     * after loading, such as scrolling to a highlighted item.</p>
     *
     * @param displayPart The part of the app from which this screen is opened.
     * @param actionType The type of action to perform after loading (for example "new-purchase" or "new-pass"),
     *                  or null for no action.
     * @param scrollToId The ID of the item the action refers to, or null for no specific focus.
     * @return A new instance of PassesFragment configured with the provided parameters.
     */
    public static PassesFragment newInstance(String displayPart,
                                             @Nullable String actionType,
                                             @Nullable String scrollToId) {
        // Logs the screen open when the instance is built, whether or not it is ever shown.
        AnalyticsLogger.instance.logSettingOpen("account_my_passes", displayPart);
        Bundle args = new Bundle();
        // Both keys are stored even when null. onViewCreated reads them with a null default, and
        // showIdentifiers reads them again on every list build.
        args.putString("cz.pelvedex.praguepublictransport.BUNDLE_ACTION_TYPE", actionType);
        args.putString("cz.pelvedex.praguepublictransport.BUNDLE_SCROLL_TO_ID", scrollToId);
        PassesFragment fragment = new PassesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final boolean shouldLoadParkingUser() {
        return false;
    }

    @Override
    public final void refreshContent() {
        // No custom content refresh needed for PassesFragment
    }

    @Override
    public final void onAccountChanged() {
        // Rebuilds the screen for the new account: setupPassList either reloads for a verified
        // user or clears everything.
        setupPassList();
    }

    @Override
    public final void onCancelled(int requestCode) {
        // Clears only the pending state of the dismissed dialog; codes other than 717 to 719 have
        // no pending state.
        switch (requestCode) {
            case 718:
                identifierIdToDelete = null;
                break;
            case 717:
                identifierIdToBlock = null;
                blockedFlag = null;
                break;
            case 719:
                identifierIdToPersonalize = null;
                break;
            default:
                break;
        }
    }

    /**
     * Performs the action requested through the dialog with the given request code.
     *
     * @param requestCode the integer identifier for the dialog request, used to differentiate between
     *                    various types of actions requested by the user.
     */
    @Override
    public final void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case 718:
                if (identifierIdToDelete != null) {
                    // The id is unboxed into a local here because the field is cleared below,
                    // before DetailCallback runs.
                    int id = identifierIdToDelete;
                    cancelAccountCall();
                    showProgressDialog(getString(StringRes.identifier_progress_dialog));
                    BackendApi.IdentifiersApi api = BackendApi.createAuthenticatedRetrofit(context, AppState.instance.location).create(BackendApi.IdentifiersApi.class);
                    api.deleteIdentifier(id).enqueue(new DetailCallback(this, id));
                } else {
                    ((BaseActivity) getActivity()).showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.err_unknown_error), -1);
                }
                // Cleared whether or not the request went out, so the field never outlives its
                // dialog.
                identifierIdToDelete = null;
                break;
            case 717:
                // Both values must be present. For example, flag false with id 12 sends
                // {"blocked": false} for identifier 12 through updateIdentifierRemote.
                if (blockedFlag != null && identifierIdToBlock != null) {
                    JsonObject requestObject = new JsonObject();
                    requestObject.addProperty("blocked", blockedFlag);
                    int id = identifierIdToBlock;
                    updateIdentifierRemote(id, requestObject);
                } else {
                    ((BaseActivity) getActivity()).showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.err_unknown_error), -1);
                }
                identifierIdToBlock = null;
                blockedFlag = null;
                break;
            case 719:
                if (identifierIdToPersonalize != null) {
                    JsonObject requestObject = new JsonObject();
                    // Uses the same update endpoint as blocking, with only the property changed.
                    requestObject.addProperty("isPersonalized", true);
                    int id = identifierIdToPersonalize;
                    updateIdentifierRemote(id, requestObject);
                } else {
                    ((BaseActivity) getActivity()).showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.err_unknown_error), -1);
                }
                identifierIdToPersonalize = null;
                break;
            // Codes 720 and 722 both open the profile editor.
            case 720:
            case 722:
                openProfileEdit();
                break;
            case 721:
                showPhotoOptions(false);
                break;
            // Codes 737 and 738 open the same activity with different boolean extras; their
            // results come back under 918 and 919.
            case 737: {
                Intent intent = new Intent(this.context, ProfileEditActivity.class);
                intent.putExtra("ProfileEditActivity.extraInKarta", true);
                startActivityForResult(intent, 918);
                break;
            }
            case 738: {
                Intent intent = new Intent(this.context, ProfileEditActivity.class);
                intent.putExtra("ProfileEditActivity.extraLitacka", true);
                startActivityForResult(intent, 919);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onIndexChanged(int requestCode) {
        // Mirrors onCancelled for codes 717 to 719. Code 722 opens the photo options instead of
        // clearing state, and any other code is ignored.
        switch (requestCode) {
            case 718:
                identifierIdToDelete = null;
                break;
            case 717:
                identifierIdToBlock = null;
                blockedFlag = null;
                break;
            case 719:
                identifierIdToPersonalize = null;
                break;
            case 722:
                showPhotoOptions(false);
                break;
        }
    }

    @Override
    public final void onDataRefreshed() {
        // No custom data refresh needed for PassesFragment
    }

    @Override
    public final void onParkingUserChanged() {
        // No custom parking user change handling needed for PassesFragment
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because Android requires registerForActivityResult to run before
        // the fragment reaches STARTED; a later call throws IllegalStateException.
        launcher = registerForActivityResult(new PlacePickerContract(), new ActivityResultRouter(5, this));
    }

    @Override
    public final void onPause() {
        if (passAdapter != null) {
            // Passing null drops every pending runnable and message on the adapter's handler, so
            // nothing the adapter posted runs while the fragment is paused.
            passAdapter.handler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.tree.debug("On request permissions");
        // 101 matches the request code used in exportPass. On a grant, the export is retried with
        // the remembered pendingPassId; on a denial, a dialog explains the missing permission.
        if (requestCode == 101) {
            if (DocumentDownloadHelper.getInstance().areStoragePermissionsGranted(permissions, grantResults)) {
                exportPass(pendingPassId);
            } else {
                ((BaseActivity) getActivity()).showDialog(StringRes.ticket_invoice_permissions_title, StringRes.ticket_invoice_permissions_message, -1);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (passAdapter != null) {
            // Rebinds all rows from the adapter's current data without reloading it.
            passAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh stays disabled until showIdentifiers turns it on. Pulling calls
        // loadPassesFromBackend(true).
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setEnabled(false);
        binding.swipeRefresh.setColorSchemeResources(AppUtils.getBrandColors());
        binding.swipeRefresh.setOnRefreshListener(() -> loadPassesFromBackend(true));
        binding.emptyView.setVisibility(View.GONE);
        binding.contentView.setVisibility(View.VISIBLE);

        String expectedAction = null;
        Bundle args = getArguments();

        // "new-purchase" and "identifier-registration" store ids for PendingActionTask to check,
        // and "new-pass" sets a highlight. "add-identifier" clicks the FAB at once, but only when
        // the listener exists and the install-source check passes. Other actions are ignored here,
        // though showIdentifiers still reads them from the arguments.
        if (args != null) {
            expectedAction = args.getString("cz.pelvedex.praguepublictransport.BUNDLE_ACTION_TYPE", null);
            if ("new-purchase".equals(expectedAction)) {
                pendingOrderId = args.getString("cz.pelvedex.praguepublictransport.BUNDLE_SCROLL_TO_ID", null);
            } else if ("new-pass".equals(expectedAction)) {
                String recentPassId = args.getString("cz.pelvedex.praguepublictransport.BUNDLE_SCROLL_TO_ID", null);
                if (recentPassId != null) {
                    // For example, "42" becomes 42; a non-numeric id makes Integer.valueOf throw
                    // NumberFormatException.
                    highlightPassId = Integer.valueOf(recentPassId);
                }
            } else if ("identifier-registration".equals(expectedAction)) {
                pendingRegistrationId = args.getString("cz.pelvedex.praguepublictransport.BUNDLE_SCROLL_TO_ID", null);
            } else if ("add-identifier".equals(expectedAction)) {
                if (accountListener != null && !AppPreferences.instance.isAppNotInstalledFromOfficialSource()) {
                    accountListener.performFabClick();
                }
            }
        }

        binding.archivedItem.textView.setText(getString(StringRes.identifier_show_all));

        // The adapter starts with an empty list, and its listeners are all set before
        // setupPassList attaches it to the RecyclerView.
        passAdapter = new ListPresenter(context, new ArrayList<>(), LayoutRes.item_pass);
        
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // here; onPause clears it.
        passAdapter.handler = new Handler();
        
        passAdapter.warningListener = new CallbackAdapter3(5, this);

        passAdapter.identifierListener = new TicketActionsHandler(this);
        passAdapter.passListener = new TicketActionsHandler(this);

        passAdapter.actionListener = new ActionClickListener11(8, this);

        setupPassList();
    }

    /**
     * Starts a PendingActionTask that reads sorted identifiers from the local database. The flag
     * becomes forceRefresh, and the task's onPostExecute decides whether the network is contacted
     * at all.
     */
    public final void loadPassesFromBackend(boolean isServerRefresh) {
        if (AppUtilsKt.isUserVerified()) {
            // The binding null check covers calls made after the view is gone; only the layout
            // toggling is guarded.
            if (binding != null && binding.passesLayout.getVisibility() != View.VISIBLE) {
                binding.passesLayout.setVisibility(View.VISIBLE);
                binding.loadingView.setVisibility(View.GONE);
                binding.contentView.setVisibility(View.VISIBLE);
            }

            // Cancelling the previous task means only the newest task's onPostExecute runs.
            if (loadTask != null) {
                loadTask.cancel(false);
            }
            loadTask = new PendingActionTask(isServerRefresh);
            //noinspection ExecutorInsteadOfThread
            loadTask.execute();
        } else {
            // No verified user - reset the list state
            setupPassList();
        }
    }

    @Override
    public final void onScreenHidden() {
        super.onScreenHidden();
        PromoManager.Companion.getInstance().hide();
    }

    public final void exportPass(int passId) {
        List<String> missingStoragePermissions;
        // Runtime storage permissions are checked only above API 22. Because of the short circuit,
        // the missing-permission lookup and assignment run only when the SDK check passes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && !(missingStoragePermissions = DocumentDownloadHelper.getInstance().getMissingStoragePermissions(getContext())).isEmpty()) {
            // Export resumes in onRequestPermissionsResult under request code 101.
            pendingPassId = passId;
            requestPermissions(missingStoragePermissions.toArray(new String[0]), 101);
            return;
        }
        DocumentDownloadHelper.getInstance().openDocument(context, "pass", passId, null, "account_my_passes");
    }

    /**
     * For a verified user, shows the list, attaches a fresh layout manager and the adapter, then
     * loads. Otherwise it clears the rows, disables refresh, shows the loading view with an
     * add-identifier button, and cancels any load so that a finished task cannot repopulate the
     * list.
     */
    public final void setupPassList() {
        if (AppUtilsKt.isUserVerified()) {
            binding.passesLayout.setVisibility(View.VISIBLE);
            binding.loadingView.setVisibility(View.GONE);
            binding.recyclerView.setLayoutManager(new LinearLayoutManagerWithVerticalSmoothScroller(context));
            binding.recyclerView.setAdapter(passAdapter);
            binding.recyclerView.setNestedScrollingEnabled(true);
            loadPassesFromBackend(true);
        } else {
            if (passAdapter != null) {
                passAdapter.clear();
            }
            binding.swipeRefresh.setEnabled(false);
            binding.passesLayout.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.addIdentifierButton.setOnClickListener(new ActionClickListener6(3, this));

            if (loadTask != null) {
                loadTask.cancel(false);
            }
        }
    }

    /**
     * Adds one identifier's rows in a fixed order: an optional warning row, then the identifier,
     * then its passes or an empty-state row. A blank cancel reason allows an "expired" warning; a
     * non-blank one can only give "blocked". For example, "BlockedByUser" lowercases to
     * "blockedbyuser" and yields "blocked", and validUntil is then not checked.
     */
    public final void addIdentifierItems(ArrayList<Object> listItems, Identifier identifier, Date now) {
        if (identifier != null) {
            String identifierWarningType = null;

            if (TextUtils.isEmpty(identifier.getCancelReason())) {
                // Date.after is strict, so a validUntil equal to now is not yet expired.
                if ((identifier.getValidUntil() != null) && now.after(identifier.getValidUntil())) {
                    identifierWarningType = "expired";
                    listItems.add(new WarningListItem(getString(StringRes.identifier_expired_title), identifierWarningType));
                }
            } else {
                String cancelReason = (identifier.getCancelReason()).toLowerCase();
                switch (cancelReason) {
                    case "blocked":
                    case "blockedbyuser":
                    case "blockedbyissuer":
                    case "blockedbyadmin":
                        identifierWarningType = "blocked";
                        listItems.add(new WarningListItem(getString(StringRes.identifier_blocked_title), identifierWarningType));
                        break;
                    default:
                        break;
                }
            }

            listItems.add(identifier);

            // A null or empty pass list gives an ErrorListItem. Its message holds the warning type
            // only when a warning row was added above.
            if ((identifier.getPasses() == null) || (identifier.getPasses().isEmpty())) {
                if (TextUtils.isEmpty(identifierWarningType)) {
                    ErrorListItem errorListItem = new ErrorListItem();
                    errorListItem.title = getString(StringRes.passes_identifier_empty);
                    listItems.add(errorListItem);
                } else {
                    ErrorListItem errorListItem = new ErrorListItem();
                    errorListItem.title = getString(StringRes.passes_identifier_empty);
                    errorListItem.message = identifierWarningType;
                    listItems.add(errorListItem);
                }
            } else {
                List<Pass> passes = identifier.getPasses();
                int passCount = passes.size();
                // At least one pass exists here, so passCount - 1 is a valid index. The flag is
                // set on the identifier's own pass object, not on a copy.
                passes.get(passCount - 1).setLast(true);

                if (TextUtils.isEmpty(identifierWarningType)) {
                    listItems.addAll(passes);
                } else {
                    // Every pass gets the identifier's warning type, for example "blocked", before
                    // the passes are added.
                    for (Pass pass : passes) {
                        pass.setIdentifierWarningType(identifierWarningType);
                    }

                    listItems.addAll(passes);
                }
            }
        }
    }

    /**
     * Each element is cast to Identifier, so any other ListItem subtype throws ClassCastException.
     * A null or empty list adds nothing. validPasses and expiredPasses also go through here, so
     * they must hold Identifier objects.
     */
    public final void addIdentifierListItems(ArrayList<Object> listItems, List<? extends ListItem> identifiers, Date now) {
        if ((identifiers != null) && !identifiers.isEmpty()) {
            for (ListItem identifier : identifiers) {
                addIdentifierItems(listItems, (Identifier) identifier, now);
            }
        }
    }

    /**
     * Replaces any in-flight request with a new one keyed by the device id. Both a successful
     * response and a failure feed IdentifiersSyncTask, which syncs the database and then calls
     * showIdentifiers.
     */
    public final void fetchIdentifiers(boolean shouldUseCache) {
        if (identifiersCall != null) {
            identifiersCall.cancel();
        }
        BackendApi.IdentifiersApi api = BackendApi.createOptionalRetrofit(context, AppState.instance.location, shouldUseCache).create(BackendApi.IdentifiersApi.class);
        identifiersCall = api.getIdentifiers(IdentifierHelper.getDeviceId(context));
        // When the fragment is not added, the call is still created and stored but never sent.
        if (isAdded()) {
            identifiersCall.enqueue(new Callback<List<Identifier>>() {
                @Override
                public void onResponse(@NonNull Call<List<Identifier>> call, @NonNull Response<List<Identifier>> response) {
                    // Retrofit's body() is null for a non-2xx status, so a server error is synced
                    // like a failure, just without logging.
                    if (isAdded()) {
                        //noinspection ExecutorInsteadOfThread
                        new IdentifiersSyncTask().execute(new IdentifiersResponse(response.body()));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<Identifier>> call, @NonNull Throwable t) {
                    // Cancelled calls are skipped, so cancelling an older request for a newer
                    // fetch does not trigger a sync with null data.
                    if (!call.isCanceled() && isAdded()) {
                        Logger.tree.debug("Identifiers download failed");
                        //noinspection ExecutorInsteadOfThread
                        new IdentifiersSyncTask().execute(new IdentifiersResponse(null));
                        Logger.error(t);
                    }
                }
            });
        }
    }

    /**
     * Shows either the archived items or the empty view. isLoaded selects the error variants: true
     * gives ic_no_tickets_error and passes_download_error. Both branches end with
     * hideLoadingState.
     */
    public final void updateEmptyState(IdentifiersSortResult sortResult, ArrayList<Object> passes, Date now) {
        int archivedCount = sortResult.getItemCount();
        boolean archivedPassesPresent = archivedCount > 0;
        boolean hasError = sortResult.isLoaded;
        int errorIconRes = hasError ? DrawableResources2.ic_no_tickets_error : DrawableResources2.ic_no_tickets;
        int textRes = hasError ? StringRes.passes_download_error : StringRes.passes_empty;

        // With extra sections on and, say, 3 archived items, validPasses and expiredPasses are
        // added to the rows and the list is shown instead of the empty view.
        if (showExtraSections && archivedPassesPresent) {
            // Extra sections: Show archived items below valid passes immediately
            // Add all passes to the adapter
            addIdentifierListItems(passes, sortResult.validPasses, now);
            addIdentifierListItems(passes, sortResult.expiredPasses, now);

            // Update the adapter with all data including archived items
            passAdapter.setItems((List) passes);

            // Hide empty state since we have archived passes to show
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            // If we can't show extra sections or there are no archived passes,
            // show the empty state with the archived passes count option if needed
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyImage.setImageDrawable(ContextCompat.getDrawable(context, errorIconRes));
            binding.emptyText.setText(textRes);
            binding.recyclerView.setVisibility(View.GONE);

            // The empty view replaces the list, so the adapter's rows are cleared too.
            passAdapter.clear();

            // Show archived passes count if there are any
            binding.archivedItem.getRoot().setVisibility(archivedCount <= 0 ? View.GONE : View.VISIBLE);
            binding.archivedItem.textView.setOnClickListener(new EmptyPassesShowAllClickListener(this, passes, sortResult, now));
        }

        hideLoadingState();
    }

    /**
     * Inserts the view-type-11 header only when there is no default identifier and at least one
     * identifier matches MobileAppIdentifierPredicate. Index 0 puts it above every other row.
     */
    public static void addMissingIdentifierHeader(ArrayList<Object> passes, List<Identifier> identifiers, Identifier defaultIdentifier) {
        // Add the missing identifier header if passes are present but no default identifier
        if (defaultIdentifier == null && identifiers != null && !identifiers.isEmpty()) {
            boolean hasCloseCardIdentifierWithPasses = identifiers.stream()
                    .anyMatch(new MobileAppIdentifierPredicate());

            if (hasCloseCardIdentifierWithPasses) {
                ListItem header = new ListItem();
                header.setViewType(11);
                // Add at top
                passes.add(0, header);
            }
        }
    }

    /**
     * Only toggles the FAB. It shows with argument 1 for a verified user who passes the
     * install-source check, is hidden otherwise, and nothing happens without an accountListener.
     */
    public final void hideLoadingState() {
        if (accountListener != null) {
            if (AppUtilsKt.isUserVerified() && !AppPreferences.instance.isAppNotInstalledFromOfficialSource()) {
                accountListener.showFab(1);
            } else {
                accountListener.hideFab();
            }
        }
    }

    /** A pass move that failed (PassDetailCallback): the progress dialog goes away and an error shows. */
    public final void onLoadFailed() {
        dismissProgressDialog();
        ((BaseActivity) getActivity()).showAlertDialog(getString(StringRes.dialog_error), getString(StringRes.err_unknown_error), -1);
    }

    /**
     * Sends a partial update such as {"blocked": true} or {"isPersonalized": true}, behind a
     * progress dialog. Both outcomes run IdentifierSaveTask, and that task dismisses the dialog
     * and reloads the list.
     */
    public final void updateIdentifierRemote(int identifierId, JsonObject requestObject) {
        cancelAccountCall();
        showProgressDialog(getString(StringRes.identifier_progress_dialog));
        BackendApi.IdentifiersApi api = BackendApi.createAuthenticatedRetrofit(context, AppState.instance.location).create(BackendApi.IdentifiersApi.class);
        api.renameBlockPersonalizeIdentifier(identifierId, requestObject).enqueue(new Callback<Identifier>() {
            @Override
            public void onResponse(@NonNull Call<Identifier> call, @NonNull Response<Identifier> response) {
                // body() is null for error statuses. IdentifierSaveTask then skips the upsert but
                // still reloads.
                if (isVisible()) {
                    //noinspection ExecutorInsteadOfThread
                    new IdentifierSaveTask().execute(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Identifier> call, @NonNull Throwable t) {
                if (isVisible()) {
                    Logger.error(t);
                    //noinspection ExecutorInsteadOfThread
                    new IdentifierSaveTask().execute();
                }
            }
        });
    }

    /**
     * "litacka" maps to "litacka" and "inkarta" maps to "in_card". Anything else, including null,
     * maps to "card", because equals is called on the literal.
     */
    public static String cardTypeKey(@Nullable String cardType) {
        if ("litacka".equals(cardType)) {
            return "litacka";
        }

        if ("inkarta".equals(cardType)) {
            return "in_card";
        }
        return "card";
    }

    /**
     * Builds the flat row list from sortResult and picks any delayed scroll action.
     */
    public final synchronized void showIdentifiers(IdentifiersSortResult sortResult, boolean canShowProgressDialog) {
        String expectedAction = null;
        String itemId = null;
        ArrayList<Object> passes = new ArrayList<>();
        ServerClock serverClock = ServerClock.instance;
        // Every expiry check in this build uses the ServerClock's time, so the clock must be
        // initialized first.
        if (serverClock == null) throw new IllegalStateException(
                "ServerTime not initialized. Call init(context) first."
        );

        Date now = serverClock.getTime();
        List<Identifier> identifiers = sortResult.getAllIdentifiers();

        // Refresh is turned back on unless a pending order or registration check is still in
        // flight. For example, PendingActionTask calls this with false while pendingOrderId is
        // still set, so refresh stays disabled until handlePassOrderResult enables it.
        if (canShowProgressDialog || (TextUtils.isEmpty(pendingOrderId) && TextUtils.isEmpty(pendingRegistrationId))) {
            binding.swipeRefresh.setRefreshing(false);
            binding.swipeRefresh.setEnabled(true);
        }

        binding.contentView.setVisibility(View.GONE);

        // The row path needs isLoaded false and at least one identifier; anything else falls to
        // the empty state.
        if (!sortResult.isLoaded && !identifiers.isEmpty()) {
            Bundle args = getArguments();

            int archivedCount = sortResult.getItemCount();

            // Action priority is a pass highlight (only when canShowProgressDialog), then an
            // expiring identifier, then the launch arguments. The first two are nulled so each
            // applies once, while the arguments are read again on every build.
            if (args != null) {
                if (highlightPassId != null && canShowProgressDialog) {
                    if (getActivity() != null) {
                        PromoManager.Companion.getInstance().show(getActivity(), PromoManager.Screen.COUPONS);
                    }
                    expectedAction = "highlight-pass";
                    itemId = String.valueOf(highlightPassId);
                    highlightPassId = null;
                } else if (expiringIdentifierId != null) {
                    expectedAction = "identifier-expiration";
                    itemId = String.valueOf(expiringIdentifierId);
                    expiringIdentifierId = null;
                } else {
                    expectedAction = args.getString("cz.pelvedex.praguepublictransport.BUNDLE_ACTION_TYPE", null);
                    itemId = args.getString("cz.pelvedex.praguepublictransport.BUNDLE_SCROLL_TO_ID", null);
                }
            }

            // Row order is the default identifier, then registered, unregistered, expired and
            // inactive identifiers.
            addIdentifierItems(passes, sortResult.defaultIdentifier, now);
            addIdentifierListItems(passes, sortResult.registeredIdentifiers, now);
            addIdentifierListItems(passes, sortResult.unregisteredIdentifiers, now);
            addIdentifierListItems(passes, sortResult.expiredIdentifiers, now);
            addIdentifierListItems(passes, sortResult.inactiveIdentifiers, now);

            if (showExtraSections) {
                addIdentifierListItems(passes, sortResult.validPasses, now);
                addIdentifierListItems(passes, sortResult.expiredPasses, now);
            } else if (archivedCount > 0 && !passes.isEmpty()) {
                // Appended after all the identifier rows. Its click listener is set on the adapter
                // along with it.
                ListItem showMoreButton = new ListItem();
                showMoreButton.setViewType(10);
                passes.add(showMoreButton);
                passAdapter.archivedClickListener = new IdentifiersSortClickListener(this, sortResult, now);
            }

            // If no rows came out, the empty-state logic takes over even though identifiers exist.
            if (passes.isEmpty()) {
                updateEmptyState(sortResult, passes, now);
            } else {
                hideLoadingState();

                // Add the missing identifier header if passes are present but no default identifier
                addMissingIdentifierHeader(passes, identifiers, sortResult.defaultIdentifier);

                passAdapter.setItems((List) passes);
                binding.emptyView.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);

                // Only these three actions schedule the delayed task; for example "new-purchase"
                // from the arguments schedules nothing. The task runs 300 ms after the rows are
                // set.
                if (!TextUtils.isEmpty(expectedAction) && !TextUtils.isEmpty(itemId) &&
                        ("identifier-expiration".equals(expectedAction)
                                || "pass-expiration".equals(expectedAction)
                                || "highlight-pass".equals(expectedAction))) {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    final String expectedActionFinal = expectedAction;
                    final String itemIdFinal = itemId;
                    final Bundle argsFinal = args;
                    handler.postDelayed(new IdentifierExpirationTask(
                            this, expectedActionFinal, itemIdFinal, argsFinal
                    ), 300);
                }
            }
        } else {
            updateEmptyState(sortResult, passes, now);
        }
    }

    /**
     * Clears the stored pending order, turns refresh back on and closes the progress dialog.
     * Statuses 2, 3 and 5 only remember the first coupon's id as highlightPassId; for example,
     * coupons [57, 60] give 57. The list is not reloaded here.
     */
    public final void handlePassOrderResult(@Nullable PassOrder order) {
        AppPreferences.instance.savePendingPassOrder(null);
        binding.swipeRefresh.setEnabled(true);
        dismissProgressDialog();
        if (order == null) {
            ((BaseActivity) getActivity()).showDialog(StringRes.tickets_buy_pay_error_title, StringRes.passes_buy_pay_error_message_common, -1);
            return;
        }
        switch (order.getStatus()) {
            case 2:
            case 3:
                if (order.getCoupons() != null && !order.getCoupons().isEmpty()) {
                    highlightPassId = order.getCoupons().get(0).getId();
                    return;
                }
                return;
            case 4:
                ((BaseActivity) getActivity()).showAlertDialog(getString(StringRes.tickets_buy_pay_cancelled_title), "", -1);
                return;
            case 5:
                if (order.getCoupons() != null && !order.getCoupons().isEmpty()) {
                    highlightPassId = order.getCoupons().get(0).getId();
                    return;
                }
                return;
            default:
                ((BaseActivity) getActivity()).showDialog(StringRes.tickets_buy_pay_error_title, StringRes.passes_buy_pay_error_message_common, -1);
                return;
        }
    }

    /**
     * Saves a moved pass locally and picks the message for the move direction. For example, with
     * the device identifier 5, a stored pass on 5 and an incoming pass on 9, movedFromDevice is
     * set.
     */
    public final class PassMoveTask extends AsyncTask<Pass, Void, Void> {
        public boolean movedToDevice = false;
        public boolean movedFromDevice = false;

        protected Void doInBackground(Pass... params) {
            if (params.length > 0) {
                Pass passToMove = params[0];
                IdentifiersDatabase database = IdentifiersDatabase.getInstance(context);
                if (passToMove != null) {
                    String deviceId = IdentifierHelper.getDeviceId(context);
                    Identifier currentDeviceIdentifier = database.identifierDao().getByDeviceId(deviceId);
                    // Both the device identifier and a stored copy of the pass must exist,
                    // otherwise both flags stay false and the generic message is shown.
                    if (currentDeviceIdentifier != null) {
                        Pass existingPass = database.passDao().getPassById(passToMove.getId());
                        if (existingPass != null) {
                            if (passToMove.getIdentifierId() == currentDeviceIdentifier.getId()) {
                                movedToDevice = true;
                            } else if (existingPass.getIdentifierId() == currentDeviceIdentifier.getId()) {
                                movedFromDevice = true;
                            }
                        }
                    }
                    // The pass is saved even when no direction could be determined.
                    database.passDao().savePass(passToMove);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (isAdded()) {
                boolean toDevice = movedToDevice;
                boolean fromDevice = movedFromDevice;
                if (isVisible()) {
                    dismissProgressDialog();
                    if (((BaseActivity) getActivity()) != null) {
                        if (toDevice) {
                            ((BaseActivity) getActivity()).showAlertDialog(getString(StringRes.passes_moved_dialog_title), getString(StringRes.passes_moved_to_device_dialog_msg), -1);
                        } else if (fromDevice) {
                            ((BaseActivity) getActivity()).showAlertDialog(getString(StringRes.passes_moved_dialog_title), getString(StringRes.passes_moved_from_device_dialog_msg), -1);
                        } else {
                            ((BaseActivity) getActivity()).showAlertDialog(getString(StringRes.passes_moved_dialog_title), getString(StringRes.passes_moved_dialog_msg), -1);
                        }
                    }
                    // Reloads from local data; a network fetch follows only if PendingActionTask's
                    // other conditions call for one.
                    loadPassesFromBackend(false);
                }
                // The header is refreshed whenever the fragment is added, even when it is not
                // visible.
                if (navigationListener != null) {
                    navigationListener.refreshHeader();
                }
            }
        }
    }

    /**
     * Deletes the identifier row locally by id; a null id skips the delete.
     */
    public final class IdentifierDeleteTask extends AsyncTask<Integer, Void, Void> {
        @Override
        protected Void doInBackground(Integer... params) {
            if (params.length > 0) {
                Integer identifierId = params[0];
                IdentifiersDatabase database = IdentifiersDatabase.getInstance(context);
                if (identifierId != null) {
                    database.identifierDao().deleteById(identifierId);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is dismissed before the visibility check; only the reload and header
            // refresh need the fragment to be visible.
            dismissProgressDialog();
            if (isVisible()) {
                loadPassesFromBackend(false);
                if (navigationListener != null) {
                    navigationListener.refreshHeader();
                }
            }
        }
    }

    /**
     * Upserts the identifier returned by the server. A null argument or no argument skips the
     * write.
     */
    public final class IdentifierSaveTask extends AsyncTask<Identifier, Void, Void> {
        protected Void doInBackground(Identifier... params) {
            if (params.length > 0) {
                Identifier identifierToSave = params[0];
                IdentifiersDatabase database = IdentifiersDatabase.getInstance(context);
                if (identifierToSave != null) {
                    database.identifierDao().upsert(identifierToSave);
                }
            }
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            if (isAdded()) {
                dismissProgressDialog();
                loadPassesFromBackend(false);
                if (navigationListener != null) {
                    navigationListener.refreshHeader();
                }
            }
        }
    }

    /**
     * Writes the downloaded identifiers to the database, then re-sorts them from the database, and
     * shows the result.
     */
    public final class IdentifiersSyncTask extends AsyncTask<IdentifiersResponse, Void, IdentifiersSortResult> {
        protected IdentifiersSortResult doInBackground(IdentifiersResponse... params) {
            // Captured before the sync, so a failed download can be told apart after re-sorting.
            // Callers always pass exactly one argument.
            List<Identifier> identifiers = params[0].identifiers;
            IdentifierHelper.syncIdentifiers(context, params[0]);
            IdentifiersSortResult sortResult = IdentifierHelper.getSortedIdentifiers(context);
            // Marks the result as loaded only when the download gave null, there is no default
            // identifier, and every identifier is counted by getItemCount. For example, 0
            // identifiers and a count of 0 give 0 <= 0, so the empty state shows the download
            // error.
            if (identifiers == null && sortResult.defaultIdentifier == null) {
                List<Identifier> allIdentifiers = sortResult.getAllIdentifiers();
                if (allIdentifiers.size() <= sortResult.getItemCount()) {
                    sortResult.isLoaded = true;
                }
            }
            return sortResult;
        }

        protected void onPostExecute(IdentifiersSortResult sortResult) {
            // Scheduled on every sync, visible or not.
            IdentifierHelper.scheduleTimeKeysWorker();
            if (isVisible()) {
                showIdentifiers(sortResult, true);
                if (navigationListener != null) {
                    navigationListener.refreshHeader();
                }
            }
        }
    }

    /**
     * Reads sorted identifiers off the main thread. onPostExecute then tries, in order: a pending
     * registration or order check, a cached fetch when deviceIdReady is set, a forced network
     * fetch when online, and otherwise the local data alone.
     */
    public final class PendingActionTask extends AsyncTask<Void, Void, IdentifiersSortResult> {
        public final boolean forceRefresh;

        public PendingActionTask(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }

        protected IdentifiersSortResult doInBackground(Void... params) {
            return IdentifierHelper.getSortedIdentifiers(context);
        }

        protected void onPostExecute(IdentifiersSortResult sortResult) {
            if (isVisible()) {
                // The stored pending order is used only when no order id came from the arguments.
                String orderId = AppPreferences.instance.getPreferences().getString("pending_pass_order", null);
                List<Identifier> identifiers = sortResult.getAllIdentifiers();
                if (TextUtils.isEmpty(pendingOrderId) && !TextUtils.isEmpty(orderId)) {
                    pendingOrderId = orderId;
                }
                // A registration check takes precedence. If both ids are set, the order id is kept
                // for a later load.
                if (!TextUtils.isEmpty(pendingOrderId) || !TextUtils.isEmpty(pendingRegistrationId)) {
                    if (!identifiers.isEmpty()) {
                        // Local rows are shown first only when there are some; otherwise the list
                        // waits for the callback.
                        showIdentifiers(sortResult, false);
                    }
                    if (TextUtils.isEmpty(pendingRegistrationId)) {
                        String pendingOrderId2 = pendingOrderId;
                        if (isAdded()) {
                            showProgressDialog(getString(StringRes.tickets_buy_progress_dialog));
                            final BackendApi.PassesApi api = BackendApi.createAuthenticatedRetrofit(context, AppState.instance.location).create(BackendApi.PassesApi.class);
                            Call orderCall = api.getOrderStatus(pendingOrderId2);
                            // Nulled after the call is built, so later loads do not check the same
                            // order again. If the fragment is not added, the id is kept.
                            pendingOrderId = null;
                            orderCall.enqueue(new OrderStatusCallback(PassesFragment.this));
                            return;
                        }
                        return;
                    }
                    String registrationId = pendingRegistrationId;
                    if (isAdded()) {
                        showProgressDialog(getString(StringRes.identifier_registration_check_progress_dialog));
                        final BackendApi.IdentifiersApi api2 = BackendApi.createAuthenticatedRetrofit(context, AppState.instance.location).create(BackendApi.IdentifiersApi.class);
                        Call registrationCall = api2.checkIdentifierRegistration(registrationId);
                        // Same one-shot rule as for the order id.
                        pendingRegistrationId = null;
                        registrationCall.enqueue(new RegistrationCheckCallback(PassesFragment.this));
                        return;
                    }
                    return;
                } else if (IdentifierHelper.deviceIdReady) {
                    // One-shot flag, cleared before the fetch so that the next load takes another
                    // path.
                    IdentifierHelper.deviceIdReady = false;
                    if (!identifiers.isEmpty()) {
                        showIdentifiers(sortResult, false);
                    }
                    binding.swipeRefresh.setRefreshing(true);
                    fetchIdentifiers(true);
                    return;
                } else if (forceRefresh) {
                    // When online, the local rows are shown first and then a fetch bypasses the
                    // cache. When offline, the local data is shown with canShowProgressDialog
                    // true, which also re-enables refresh and allows a pending highlight.
                    if (DeviceStateUtils.isOnline(context)) {
                        if (!identifiers.isEmpty()) {
                            showIdentifiers(sortResult, false);
                        }
                        fetchIdentifiers(false);
                    } else {
                        showIdentifiers(sortResult, true);
                    }
                } else {
                    showIdentifiers(sortResult, true);
                }
            }
        }
    }
}
