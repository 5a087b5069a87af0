/*
 * Keeps exact Android alarms in step with active parking sessions: each session gets an optional
 * warning alarm some minutes before its end and an alarm at the end, both broadcast to
 * ParkingExpirationReceiver. refresh reads the stored ParkingAlarm list into alarms.
 * LoadSessionsTask then loads active sessions off the main thread and passes them to
 * scheduleAlarms. scheduleAlarms keeps the alarms of known sessions, adds alarms for new ones,
 * cancels those whose sessions are gone and saves the list. A ParkingAlarm stores its two
 * PendingIntent request codes in priority and level, and cancelAlarms needs those codes to find
 * the alarms again.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import cz.pelvedex.praguepublictransport.database.ParkingSessionDatabase;
import cz.pelvedex.praguepublictransport.models.Account;
import cz.pelvedex.praguepublictransport.models.ParkingAlarm;
import cz.pelvedex.praguepublictransport.models.parking.ParkingSession;
import cz.pelvedex.praguepublictransport.utils.ParkingExpirationReceiver;

import com.google.common.collect.Sets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public final class AlarmScheduler {

    public Context context;
    public AlarmManager alarmManager;
    /**
     * Stored list read by refresh; scheduleAlarms uses it as the old set to keep, to number new
     * codes after and to compare against.
     */
    public ArrayList alarms;
    /**
     * Pending load, kept so refresh and clearAlarms can cancel it before it reaches
     * scheduleAlarms.
     */
    public LoadSessionsTask refreshTask;

    public static AlarmScheduler instance;

    /**
     * Built lazily on the first call, with the application context from AppState and the
     * AlarmManager from the alarm system service; later calls return the same object.
     */
    public static AlarmScheduler getInstance() {
        AlarmScheduler alarmScheduler = instance;
        if (alarmScheduler == null) {
            alarmScheduler = new AlarmScheduler();
            Context appContext = AppState.instance.context;
            alarmScheduler.context = appContext;
            Object androidService = appContext.getSystemService("alarm");
            alarmScheduler.alarmManager = (AlarmManager) androidService;
            instance = alarmScheduler;
        }
        return alarmScheduler;
    }

    /**
     * A PendingIntent matches by request code and by the intent's component and package, not by
     * its extras, so this bare intent cancels the alarms that scheduleAlarms set with extras. A
     * code of -1 means that alarm was never set; a null list or a missing AlarmManager does
     * nothing.
     */
    public final synchronized void cancelAlarms(ArrayList parkingAlarms) {
        int i;
        if (alarmManager != null) {
            if (parkingAlarms != null) {
                Intent priorityAlarmIntent = new Intent(context, ParkingExpirationReceiver.class);
                priorityAlarmIntent.setPackage("cz.pelvedex.praguepublictransport");
                Iterator it = parkingAlarms.iterator();
                while (it.hasNext()) {
                    ParkingAlarm alarm = (ParkingAlarm) it.next();
                    Object argsObjects[] = { alarm.name };
                    AppLogger.log.debug("Removing alarm for: %s", argsObjects);
                    i = alarm.priority;
                    if (i != -1) {
                        alarmManager.cancel(PendingIntent.getBroadcast(context, i, priorityAlarmIntent, AppUtilsKt.getImmutableFlags(PendingIntent.FLAG_UPDATE_CURRENT)));
                    }
                    i = alarm.level;
                    if (i != -1) {
                        alarmManager.cancel(PendingIntent.getBroadcast(context, i, priorityAlarmIntent, AppUtilsKt.getImmutableFlags(PendingIntent.FLAG_UPDATE_CURRENT)));
                    }
                }
            }
        }
    }

    public final void refresh() {
        // Load stored parking alarms and start refresh task
        alarms = AppPreferences.instance.getParkingAlarms();
        // Cancelling the older load stops its onPostExecute from running, so stale sessions never
        // reach scheduleAlarms.
        AsyncTask refreshTask = this.refreshTask;
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        this.refreshTask = new LoadSessionsTask();
        this.refreshTask.execute(new Void[0]);
    }

    /**
     * A session already named in alarms keeps its existing entry untouched, even if its end time
     * or the threshold has changed; a threshold of 0 or less sets only expiry alarms.
     */
    public final synchronized void scheduleAlarms(List<ParkingSession> activeParkingSessions, int alertThresholdMinutes) {
        if (alarmManager != null) {
            // Next request code follows the biggest level in current alarms
            int nextAlarmPriority = 0;
            // Only level is scanned. Example: stored levels 3 and 5 give a next code of 6; a null
            // or empty list starts at 0.
            if (alarms != null && !alarms.isEmpty()) {
                Iterator iterator = alarms.iterator();
                while (iterator.hasNext()) {
                    ParkingAlarm parkingAlarm = (ParkingAlarm) iterator.next();
                    if (parkingAlarm.level > nextAlarmPriority) {
                        nextAlarmPriority = parkingAlarm.level;
                    }
                }
                nextAlarmPriority = nextAlarmPriority + 1;
            } else {
                nextAlarmPriority = 0;
            }

            ArrayList newAlarms = new ArrayList();

            ServerClock server = ServerClock.instance;
            if (server == null) {
                throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
            }

            // Each read throws IllegalStateException when no ServerClock exists.
            long currentTimeFromServer = server.now().getTime();
            ServerClock serverTime2 = ServerClock.instance;
            if (serverTime2 == null) {
                throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
            }
            long timeOffset = 0;
            // When synced, timeOffset is device time minus server time, so syncedTimeWithOffset
            // equals device time and session ends move onto the device clock that AlarmManager
            // uses. Example: server 10:00:00 and device 10:00:30 give +30 s, so a session ending
            // at 11:00:00 alarms at 11:00:30. When unsynced, the offset is 0.
            if (serverTime2.synced) {
                long currentTimeOnDevice = new Date().getTime() - currentTimeFromServer;
                timeOffset = currentTimeOnDevice;
            }
            long syncedTimeWithOffset = currentTimeFromServer + timeOffset;

            for (ParkingSession parkingSession : activeParkingSessions) {
                String parkingSessionRequestId = parkingSession.getRequestId();
                boolean isInOldAlarms = false;

                if (alarms != null) {
                    Iterator alarmIterator = alarms.iterator();
                    while (alarmIterator.hasNext()) {
                        ParkingAlarm oldParkingAlarm = (ParkingAlarm) alarmIterator.next();
                        if (oldParkingAlarm.name.equals(parkingSessionRequestId)) {
                            isInOldAlarms = true;
                            if (!newAlarms.contains(oldParkingAlarm)) {
                                newAlarms.add(oldParkingAlarm);
                            }
                            break;
                        }
                    }
                }

                if (!isInOldAlarms) {
                    ParkingAlarm.Builder builder = new ParkingAlarm.Builder(0);

                    String requestId = parkingSession.getRequestId();
                    builder.name = requestId;

                    Intent intent = new Intent(context, ParkingExpirationReceiver.class);

                    long sessionTo = parkingSession.getTo().getTime() + timeOffset;
                    // Example: a session ending at 12:00 with a 15-minute threshold gives a
                    // warning at 11:45 and an expiry alarm at 12:00.
                    long timeBeforeExpiration = sessionTo - TimeUnit.MINUTES.toMillis(alertThresholdMinutes);

                    intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_MINUTES", alertThresholdMinutes);
                    String licensePlate = parkingSession.getLicensePlate();

                    intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_SPZ", licensePlate);
                    String place = parkingSession.getPlace();
                    intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_PLACE", place);
                    intent.setPackage("cz.pelvedex.praguepublictransport");

                    // The warning is set only for a positive threshold and a warning time still
                    // ahead; its code goes to priority, and the counter advances so the expiry
                    // alarm gets the next code.
                    if (alertThresholdMinutes > 0 && syncedTimeWithOffset < timeBeforeExpiration) {
                        intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_EXPIRED", false);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, nextAlarmPriority, intent, AppUtilsKt.getImmutableFlags(PendingIntent.FLAG_UPDATE_CURRENT));
                        setAlarm(pendingIntent, timeBeforeExpiration);
                        builder.priority = nextAlarmPriority;
                        nextAlarmPriority = nextAlarmPriority + 1;
                    }

                    // The same intent is reused with the expired flag set to true; a session
                    // already past its end gets no expiry alarm.
                    if (syncedTimeWithOffset < sessionTo) {
                        intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_EXPIRED", true);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, nextAlarmPriority, intent, AppUtilsKt.getImmutableFlags(PendingIntent.FLAG_UPDATE_CURRENT));
                        setAlarm(pendingIntent, sessionTo);
                        builder.level = nextAlarmPriority;
                        nextAlarmPriority++;
                    }

                    ParkingAlarm alarm = new ParkingAlarm();

                    alarm.name = builder.name;
                    alarm.priority = builder.priority;
                    alarm.level = builder.level;

                    newAlarms.add(alarm);
                }
            }

            // Entries in the stored list but absent from newAlarms belong to sessions no longer
            // active; TreeSet membership follows ParkingAlarm's natural ordering.
            TreeSet oldAlarmsSet = new TreeSet(this.alarms);
            TreeSet newAlarmsSet = new TreeSet(newAlarms);

            Sets.SetView difference = Sets.difference(oldAlarmsSet, newAlarmsSet);

            cancelAlarms(new ArrayList(difference));

            AppPreferences.instance.saveParkingAlarms(newAlarms);
        }
    }

    /**
     * The pending load is cancelled first; otherwise its scheduleAlarms call could set alarms
     * again right after they were cleared.
     */
    public final void clearAlarms() {
        AsyncTask refreshTask = this.refreshTask;
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        cancelAlarms(AppPreferences.instance.getParkingAlarms());
        AppPreferences.instance.saveParkingAlarms(new ArrayList());
    }

    /**
     * Type 0 is a wall-clock wakeup alarm.
     */
    public final void setAlarm(PendingIntent pendingIntent, long timeInMillis) {

        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager == null) return;

        Object timeInMillisString[] = new Object[]{new Date(timeInMillis).toString()};

        AppLogger.log.debug("Setting alarm at: %s", timeInMillisString);

        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 23 setExact is used; from 23 setExactAndAllowWhileIdle lets the alarm fire
        // during Doze; from 31 it is set only if exact alarms are permitted, and otherwise nothing
        // is scheduled.
        if (sdkInt < 23) {
            alarmManager.setExact(0, timeInMillis, pendingIntent);
        } else {
            if (sdkInt < 31) {
                alarmManager.setExactAndAllowWhileIdle(0, timeInMillis, pendingIntent);
            } else if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(0, timeInMillis, pendingIntent);
            }
        }
    }

    /**
     * Reads the sessions active at server time in the background and hands them to scheduleAlarms
     * on the main thread.
     */
    public final class LoadSessionsTask extends AsyncTask {

        @Override
        public final Object doInBackground(Object... params) {
            Context appContext = context;
            ParkingSessionDatabase database = ParkingSessionDatabase.getInstance(appContext);
            ParkingSessionDao parkingSessionDao = database.getParkingSessionDao();
            ServerClock serverTime = ServerClock.instance;
            if (serverTime != null) {
                Date currentTime = serverTime.now();
                return parkingSessionDao.getActiveSessions(currentTime);
            }
            // Without a ServerClock the failure is reported and null is returned rather than
            // thrown.
            Logger2.report("ServerTime not initialized. Call init(context) first.");
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            List list = (List<ParkingSession>) result;
            super.onPostExecute(list);

            Account account = AppPreferences.instance.getAccount();

            // With no account or no settings the threshold is 0, so only expiry alarms are set.
            if (account != null && account.getSettings() != null) {
                int minutesBefore = account.getSettings().getAlertOnParkingMinutesBefore();
                scheduleAlarms(list, minutesBefore);
            } else {
                scheduleAlarms(list, 0);
            }
        }
    }
}
