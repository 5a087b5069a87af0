package unnamed;

import android.content.Context;

import cz.pelvedex.praguepublictransport.utils.CustomApplication;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

/**
 * The account synchronization that a pull-to-refresh of the identifier screen starts: new time keys
 * for the phone identifier (TimeKeysWorker). onFinished runs on the main thread once that work has
 * ended, or at once without a network (the work waits for one).
 */
public final class SynchronizationManager {
    private static final SynchronizationManager INSTANCE = new SynchronizationManager();
    private static final String TIME_KEYS_WORK = "cz.pelvedex.praguepublictransport.TimeKeysWorker";

    public static SynchronizationManager getInstance() {
        return INSTANCE;
    }

    public void synchronizeAsync(FragmentManager fragmentManager, Runnable onFinished) {
        Context context = CustomApplication.instance.getApplicationContext();
        IdentifierHelper.scheduleTimeKeysWorker();
        if (!DeviceStateUtils.isNetworkAvailable(context)) {
            onFinished.run();
            return;
        }
        LiveData<List<WorkInfo>> work = WorkManager.getInstance(context).getWorkInfosForUniqueWorkLiveData(TIME_KEYS_WORK);
        work.observeForever(new Observer<List<WorkInfo>>() {
            @Override
            public void onChanged(List<WorkInfo> infos) {
                if (infos.isEmpty() || infos.get(0).getState().isFinished()) {
                    work.removeObserver(this);
                    onFinished.run();
                }
            }
        });
    }
}
