package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import cz.pelvedex.praguepublictransport.AppRunner;
import cz.pelvedex.praguepublictransport.activities.MainActivity;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The More tab's data sources update the six offline databases on request, on any network; the backend's are
 * newer than the prepacked ones, so each is downloaded and taken, and the screen shows the new time once the whole
 * chain has finished.
 */
@RunWith(AppRunner.class)
public class DatabaseInfoFragmentTest {
    @Test
    public void updateChecksEveryDatabaseAndShowsTheTime() throws Exception {
        // automatic updates off: the start queues the checks for an unmetered network; this device's is metered
        AppPreferences.instance.edit().putInt("database_update_interval", 0).commit();
        MainActivity main = MoreTab.open();
        MoreTab.tap(main, R.id.ll_sources);
        DatabaseInfoBinding screen = MoreTab.fragment(main.getSupportFragmentManager(), DatabaseInfoFragment.class).offlineDataFragment.binding;
        String before = screen.stopsUpdateValue.getText().toString();
        // the automatic update's row, tapped where it is drawn, offers its intervals
        MoreTab.touch(screen.updateIntervalRow);
        assertTrue(org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu() != null);

        screen.actionButton.performClick();
        long end = System.currentTimeMillis() + 20_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while ((!screen.actionButton.isEnabled() || before.equals(screen.stopsUpdateValue.getText().toString()))
                && System.currentTimeMillis() < end);

        assertTrue("update finished", screen.actionButton.isEnabled());
        String today = PragueDateUtilsKt.formatDate(new Date(), main.getString(R.string.date_pattern_full_long), "-");
        // today's check time, not "before": the start's own check may already have shown it in the same minute
        assertTrue(screen.stopsUpdateValue.getText().toString(), screen.stopsUpdateValue.getText().toString().startsWith(today.substring(0, 6)));
        assertTrue(screen.iptSettingsUpdateValue.getText().toString(), screen.iptSettingsUpdateValue.getText().toString().startsWith(today.substring(0, 6)));
        // each database was downloaded and stored (its downloaded size is kept), not only marked up to date
        assertTrue(AppPreferences.instance.getOfflineDbAutoUpdateSizeMap().keySet().toString(), AppPreferences.instance.getOfflineDbAutoUpdateSizeMap().keySet()
                .containsAll(List.of("Stops", "PointOfSales", "Parking", "Products", "Ipt", "IptSettings")));
    }

    /** An update while the start's chain still waits for an unmetered network cancels that chain, so no second one downloads the same databases. */
    @Test
    public void anUpdateCancelsTheChainTheStartQueued() throws Exception {
        AppPreferences.instance.edit().putInt("database_update_interval", 0).commit();
        MainActivity main = MoreTab.open();
        AppRunner.waitUntil(() -> !stopsWork(main).isEmpty());
        UUID queued = stopsWork(main).get(0).getId();
        MoreTab.tap(main, R.id.ll_sources);
        MoreTab.fragment(main.getSupportFragmentManager(), DatabaseInfoFragment.class).offlineDataFragment.binding.actionButton.performClick();
        AppRunner.waitUntil(() -> stopsWork(main).stream().noneMatch(work -> work.getId().equals(queued) && !work.getState().isFinished()));
    }

    private static List<WorkInfo> stopsWork(MainActivity main) {
        try {
            return WorkManager.getInstance(main).getWorkInfosByTag("cz.pelvedex.praguepublictransport.OfflineDatabasesWorkerstops").get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
