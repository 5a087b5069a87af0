/*
 * Endless-scroll hook for CRWS connection results that requests the next page of journeys. It
 * reaches the pending-task fragment through the parent fragment's activity. It skips the request
 * when a TASK_LOAD_NEXT_JOURNEYS task with the fragment's tag already exists; otherwise it queues
 * a page request that continues from the last connection in the list. Most paths finish by posting
 * a runnable to the connections list to update the UI.
 */
package unnamed;

import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections;
import cz.pelvedex.praguepublictransport.connections.fragment.ConnectionsResultsFragment;
import cz.pelvedex.praguepublictransport.managers.CrwsResultsLinearLayoutManager;

public final class CrwsLoadMoreScrollListener extends EndlessScrollListener {
    public final ConnectionsResultsFragment fragment;

    public CrwsLoadMoreScrollListener(ConnectionsResultsFragment fragment, CrwsResultsLinearLayoutManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(int totalItemsCount, boolean logAnalytics) {
        ConnectionsResultsFragment f = this.fragment;
        SearchResultFragment resultsContainerFragment = (SearchResultFragment) f.getParentFragment();
        // Without a parent results fragment no request is made, and only the UI update is posted.
        if (resultsContainerFragment == null) {
            f.binding.connections.post(new UiUpdateRunnable(this, 1));
        } else {
            String taskTag = f.taskTag;
            PendingTaskFragment pendingTasks = null;
            if (resultsContainerFragment.getActivity() != null) {
                pendingTasks = ((PendingTaskFragment.TaskFragmentHost) resultsContainerFragment.getActivity()).getPendingTaskFragment();
            }

            // A missing task fragment is treated as "no task running", so the code goes on to
            // build a request.
            if (pendingTasks != null ? !pendingTasks.hasTask("TASK_LOAD_NEXT_JOURNEYS", taskTag) : true) {
                // Only a last item that is a connection can anchor the next page; for any other
                // item nothing is requested or posted.
                Object lastItem = f.adapter.getItem(f.adapter.getItemCount() - 1);
                if (lastItem instanceof CrwsConnections.CrwsConnectionInfo) {
                    int connectionId = ((CrwsConnections.CrwsConnectionInfo)lastItem).connectionId;
                    if (logAnalytics) {
                        AnalyticsLogger.instance.logEventWithType("routes_load_next", "crws");
                    }

                    // Both the stored result state id and the connection id must be non-zero. If
                    // either is zero, the progress-hide runnable is posted instead of a request.
                    if (f.resultStateId != 0 && connectionId != 0) {
                        CrwsConnections.CrwsGetConnectionsPageParam pageParam = new CrwsConnections.CrwsGetConnectionsPageParam(f.resultStateId, connectionId, 2);
                        taskTag = f.taskTag;
                        PendingTaskFragment taskFragment = null;
                        if (resultsContainerFragment.getActivity() != null) {
                            taskFragment = ((PendingTaskFragment.TaskFragmentHost) resultsContainerFragment.getActivity()).getPendingTaskFragment();
                        }

                        // The task fragment is looked up again and the task is queued only if it
                        // is found; the UI update is posted either way.
                        if (taskFragment != null) {
                            taskFragment.executeTask("TASK_LOAD_NEXT_JOURNEYS", pageParam, null, false, taskTag);
                        }

                        f.binding.connections.post(new UiUpdateRunnable(this, 1));
                    } else {
                        f.binding.connections.post(new ProgressHideRunnable(1, this));
                    }
                }

            } else {
                f.binding.connections.post(new UiUpdateRunnable(this, 1));
            }
        }
    }
}
