/*
 * Reacts to page changes in the tickets pager of MyTicketsFragment. While the first tab is
 * current, it toggles the window's secure flag. On selection, it saves the tab index and updates
 * the menu items.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public final class ViewPagerListener implements ViewPager.OnPageChangeListener {
    public final MyTicketsFragment owner;

    public ViewPagerListener(MyTicketsFragment myTicketsFragment) {
        this.owner = myTicketsFragment;
    }

    @Override
    public final void onPageScrolled(int position, float f, int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        MyTicketsFragment myTicketsFragment = owner;
        if (myTicketsFragment.getCurrentTabIndex() == 0) {
            // State 1 is ViewPager's dragging state, so enableSecureFlag runs while a drag starts
            // from the first tab. Idle or settling clears the flag.
            if (i == 1) {
                SecureWindowUtils.enableSecureFlag(myTicketsFragment.getActivity());
                return;
            }
            Activity activity = myTicketsFragment.getActivity();
            List<String> list = SecureWindowUtils.secureScreens;
            Window window = activity == null ? null : activity.getWindow();
            if (window != null) {
                // 8192 is WindowManager.LayoutParams.FLAG_SECURE. A detached fragment has no
                // activity and is skipped.
                window.clearFlags(8192);
            }
        }
    }

    @Override
    public final void onPageSelected(int i) {
        MyTicketsFragment myTicketsFragment = owner;
        myTicketsFragment.pendingTabIndex = i;
        AppPreferences.instance.saveLastMyTicketsTab(i);
        // The history item is shown only on tab 0.
        if (myTicketsFragment.ticketsHistoryItem != null) {
            myTicketsFragment.ticketsHistoryItem.setVisible(myTicketsFragment.pendingTabIndex == 0);
        }
        IdentifierInspectionFragment filterFragment = myTicketsFragment.longTermTicketsFragment;
        // Without a long-term tickets fragment, the NFC item is updated with false.
        if (filterFragment != null) {
            myTicketsFragment.updateNfcMenuItem(filterFragment.isPassVisible());
        } else {
            myTicketsFragment.updateNfcMenuItem(false);
        }
    }
}
