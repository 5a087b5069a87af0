/*
 * Handles swipes through a trip's alternative trains in a pager where page 4 is the current train,
 * lower pages are earlier trains and higher pages are later ones. While a drag is in progress,
 * swipe-to-refresh is switched off. When a page is selected, the listener moves the pager back if
 * a task is still running or if the swipe went past the last known train. Otherwise it stores the
 * page offset as the selected train index. If no alternatives are loaded yet, it starts the
 * alternatives task; otherwise it loads the auxiliary description for the new page.
 */
package unnamed

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import cz.pelvedex.praguepublictransport.R
import cz.pelvedex.praguepublictransport.connections.crws.CrwsConnections
import kotlin.math.abs

class AlternativesPageListener(
    @JvmField val callbacks: TripResultsAdapter.ConnectionViewHolder,
    @JvmField val connId: Int,
    @JvmField val trainInfo: CrwsConnections.CrwsConnectionTrainInfo,
    @JvmField val connectionFragment: TripResultsAdapter,
    @JvmField val pager: TripParentBinding,
    @JvmField val tripIndex: Int,
    @JvmField val journeyKey: String
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {
        val tasks = connectionFragment.callback
        // Turns off pull-to-refresh while the user drags the pager sideways, and turns it back on
        // when the pager is idle or settling.
        tasks.fragment.binding.swipeRefresh
            .isEnabled = state != ViewPager.SCROLL_STATE_DRAGGING
    }

    override fun onPageSelected(position: Int) {
        val pager = pager.viewPager
        val tasks = connectionFragment.callback
        // For example, position 2 gives offset -2, the second earlier train, and position 6 gives
        // offset 2.
        val offset = position - 4
        val paginationDirection = if (callbacks.currentPosition < position) "next" else "prev"
        AppLogger.logger.log(
            "Alternatives loaded: %d, %b",
            connId,
            trainInfo.hasTrains()
        )
        // While either task runs, no new selection is accepted: a message is shown and the pager
        // animates back. The old lastClickTime is passed before it is updated, so the report can
        // compare against the previous click.
        if (tasks.isTrainAlternativesRunning || tasks.isAuxDescRunning) {
            callbacks.reportDelayedClick(
                R.string.search_results_find_alternatives_in_progress,
                callbacks.lastClickTime
            )
            callbacks.lastClickTime = System.currentTimeMillis()
            pager.setCurrentItem(callbacks.currentPosition, true)
            return
        }
        var prevTrains = trainInfo.prevTrains
        val nextTrains = trainInfo.nextTrains
        var shouldStay = true
        // && binds tighter than ||. This branch runs for a backward swipe with previous trains, or
        // for a backward swipe when only next trains exist.
        if (prevTrains != null && !prevTrains.isEmpty() && offset < 0 || prevTrains != null && prevTrains.isEmpty() && nextTrains != null && !nextTrains.isEmpty() && offset < 0) {
            // Offset -1 maps to prevTrains[0]. With two earlier trains, position 1 gives offset -3
            // and index 2, which is past the end, so the pager moves one page forward. With no
            // earlier trains, index 0 is always past the end.
            val index = abs(offset) - 1
            if (index >= prevTrains.size && !(offset >= 0 && prevTrains.isEmpty())) {
                callbacks.reportDelayedClick(
                    R.string.search_results_no_more_alternatives,
                    callbacks.lastClickTime
                )
                callbacks.lastClickTime = System.currentTimeMillis()
                pager.setCurrentItem(position + 1)
                shouldStay = false
            }
        } else if (nextTrains != null && !nextTrains.isEmpty() && offset > 0 || nextTrains != null && nextTrains.isEmpty() && prevTrains != null && !prevTrains.isEmpty()) {
            // This equals offset - 1, so position 5 maps to nextTrains[0]. When only earlier
            // trains exist, position 4 gives -1 and stays, while position 5 or more bounces back.
            val index = position - 5
            if (index >= nextTrains.size) {
                callbacks.reportDelayedClick(
                    R.string.search_results_no_more_alternatives,
                    callbacks.lastClickTime
                )
                callbacks.lastClickTime = System.currentTimeMillis()
                pager.setCurrentItem(position - 1)
                shouldStay = false
            }
        }
        // The index is kept only when no bounce happened; the bounce's setCurrentItem leads to
        // another onPageSelected for the corrected page.
        if (shouldStay) trainInfo.selectedTrainIndex = offset
        AnalyticsLogger.instance.logEventWithTypeAndOrigin(
            "prev_next_swipe",
            paginationDirection,
            "crws"
        )
        // With no alternatives loaded, swiping is frozen and a placeholder is shown until the
        // fetch below returns.
        if (!trainInfo.hasTrains()) {
            pager.setSwipeEnabled(false)
            callbacks.showPlaceholder()
            val fetchIndex = pager.currentItem - 3
            val fragment = tasks.fragment
            val parent = fragment.parentFragment as SearchResultFragment?
            if (tasks.isTrainAlternativesRunning) {
                fragment.resetTrainExpansion(connId, tripIndex)
                return
            }
            if (parent != null) {
                fragment.binding.swipeRefresh.isRefreshing = false
                val rv = fragment.binding.resultsList
                rv.post(TicketsRunnable(1, tasks))
                fragment.scrollListener.reset()
                fragment.pendingTripIndex = connId
                parent.trackEvent("TASK_FIND_JOURNEYS", fragment.taskTag)
                parent.trackEvent("TASK_LOAD_PREV_JOURNEYS", fragment.taskTag)
                parent.trackEvent("TASK_LOAD_NEXT_JOURNEYS", fragment.taskTag)
                parent.trackEvent("TASK_GET_TRAIN_ALTERNATIVES", fragment.taskTag)
                parent.trackEvent("TASK_MAP_CONNECTION_TRAIN_AUX_DESC", fragment.taskTag)
                val param = CrwsConnections.CrwsGetConnectionTrainAlternativesParam(
                    fragment.resultStateId,
                    connId,
                    tripIndex,
                    journeyKey
                )
                val extras = Bundle()
                extras.putInt("conn_id", connId)
                extras.putInt("trip_ind", tripIndex)
                extras.putInt("position", fetchIndex)
                val taskTag = fragment.taskTag
                // If there is no activity, nothing is executed. An activity that does not
                // implement TaskFragmentHost makes this cast throw.
                val taskFragment = parent.activity?.let { it as PendingTaskFragment.TaskFragmentHost }?.pendingTaskFragment
                if (taskFragment != null) taskFragment.executeTask(
                    "TASK_GET_TRAIN_ALTERNATIVES",
                    param,
                    extras,
                    false,
                    taskTag
                )
            }
        } else if (shouldStay && callbacks.currentPosition != position && !tasks.isTrainAlternativesRunning) {
            callbacks.currentPosition = position
            val model = tasks.fragment.findConnectionById(connId)
            val auxDesc =
                model?.let { (it.trains[tripIndex] as CrwsConnections.CrwsConnectionTrainInfo).currentTrain.trainData.auxDesc }
            callbacks.showPlaceholder()
            tasks.fragment.loadTrainAuxDesc(connId, tripIndex, auxDesc)
        }
    }
}
