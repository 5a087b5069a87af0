/*
 * Schedules and cancels exact alarms for work specs, keyed by an integer id per spec that is kept
 * in the work database. scheduleAlarm looks up or allocates that id. cancelAlarm and setExactAlarm
 * both rebuild the intent from the spec id and use the integer id as the pending intent request
 * code, so a cancel matches only an alarm set with the same id and spec.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

public final class AlarmManagerHelper {
    public static final String LOG_TAG = LogFactory.create("Alarms");

    public static void cancelAlarm(int i, Context context, String str) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Intent intent = AlarmIntentFactory.create(context, str);
        // The flag value differs by API level; if no pending intent comes back, or the alarm
        // service is missing, nothing is cancelled.
        PendingIntent service = PendingIntent.getService(context, i, intent, Build.VERSION.SDK_INT >= 23 ? 603979776 : 536870912);
        if (service == null || alarmManager == null) {
            return;
        }
        LogFactory.getInstance().log(LOG_TAG, "Cancelling existing alarm with (workSpecId, systemId) (" + str + ", " + i + ")", new Throwable[0]);
        alarmManager.cancel(service);
    }

    public static void scheduleAlarm(Context context, WorkManagerImpl workManagerImpl, String str, long j) {
        WorkDatabase workDatabase = workManagerImpl.workDatabase;
        SystemIdInfoDao systemIdInfoDao = workDatabase.t();
        LabelIndexKey systemIdInfo = systemIdInfoDao.getSystemIdInfo(str);
        // A spec that already has an id reuses it: the old alarm is cancelled first, then set
        // again for time j.
        if (systemIdInfo != null) {
            cancelAlarm(systemIdInfo.index, context, str);
            setExactAlarm(context, str, systemIdInfo.index, j);
            return;
        }
        JobSchedulerIdGenerator idGenerator = new JobSchedulerIdGenerator(workDatabase);
        int alarmId;
        // Locking on the class keeps two callers in this process from taking the same next id; the
        // new id is stored before the alarm is set.
        synchronized (JobSchedulerIdGenerator.class) {
            alarmId = idGenerator.nextId("next_alarm_manager_id");
        }
        systemIdInfoDao.insertSystemIdInfo(new LabelIndexKey(str, alarmId));
        setExactAlarm(context, str, alarmId, j);
    }

    public static void setExactAlarm(Context context, String str, int i, long j) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Intent intent = AlarmIntentFactory.create(context, str);
        PendingIntent service = PendingIntent.getService(context, i, intent, Build.VERSION.SDK_INT >= 23 ? 201326592 : 134217728);
        if (alarmManager != null) {
            alarmManager.setExact(0, j, service);
        }
    }
}
