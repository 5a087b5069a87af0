/*
 * Keeps exact alarms for ticket expiry in step with the tickets in the database. reload loads the
 * saved alarm records and runs AlarmSyncTask, which queries tickets off the main thread. On the
 * main thread, it keeps the record of any ticket that already has one and schedules two broadcasts
 * to TicketExpirationReceiver for each new ticket: one three minutes before validity ends and one
 * at the end. Records left out of the new list are cancelled and the new list is saved. clearAll
 * cancels every saved record and stores an empty list.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import cz.pelvedex.praguepublictransport.database.TicketsDatabase;
import cz.pelvedex.praguepublictransport.models.Ticket;
import cz.pelvedex.praguepublictransport.models.TicketAlarm;
import cz.pelvedex.praguepublictransport.utils.TicketExpirationReceiver;

import com.google.common.collect.Sets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

public final class TicketAlarmScheduler {
	//~ Instance fields --------------------------------------------------------------------------------------------------------

	public AlarmManager	alarmManager;


	/**
	 * Saved records as of the last reload. sortKey holds the ticket id, while type and flags hold
	 * the request codes of the pre-expiry and expiry broadcasts, with -1 meaning none.
	 */
	public ArrayList<TicketAlarm>	alarms;
	/**
	 * The running sync. Cancelling it with true stops its onPostExecute from running, so an
	 * outdated result cannot overwrite a newer one.
	 */
	public AlarmSyncTask	syncTask;


	public Context		context;

	//~ Methods ----------------------------------------------------------------------------------------------------------------

	public static TicketAlarmScheduler getInstance()
	{
		// Made on first call from the context in AppState.instance, which must already be set;
		// later calls return the same object.
		TicketAlarmScheduler instance = TicketAlarmScheduler.instance;
		if (instance == null) {
			instance = new TicketAlarmScheduler();
			AppState appContext = AppState.instance;
			Context context = (Context) appContext.context;
			instance.context = context;
			instance.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			TicketAlarmScheduler.instance = instance;
		}
		return instance;
	}


	public final synchronized void cancelAlarms(ArrayList alarms)
	{
		if (alarmManager == null) {
			return;
		}
		if (alarms == null) {
			return;
		}

		// PendingIntent matching ignores extras, so a bare intent with the same component, package
		// and stored request code finds each scheduled broadcast.
		Intent intent = new Intent(context, TicketExpirationReceiver.class);
		intent.setPackage("cz.pelvedex.praguepublictransport");
		for (TicketAlarm alarm : (ArrayList<TicketAlarm>) alarms) {
			Logger.instance.log("Removing alarm for: %d", alarm.sortKey);
			if (alarm.type != -1) {
				PendingIntent pi = PendingIntent.getBroadcast(context, alarm.type, intent,
															  AppUtilsKt.getImmutableFlags(0));
				alarmManager.cancel(pi);
			}
			if (alarm.flags != -1) {
				PendingIntent pi = PendingIntent.getBroadcast(context, alarm.flags, intent,
															  AppUtilsKt.getImmutableFlags(0));
				alarmManager.cancel(pi);
			}
		}
	}

	public final void scheduleAlarm(PendingIntent pi, long when)
	{
		if (alarmManager == null) {
			return;
		}

		Logger.instance.log("Setting alarm at: %s", new Date(when).toString());

		// Below API 23 setExact is used. From 23 up to 30 setExactAndAllowWhileIdle also fires
		// during Doze. From 31 the alarm is set only if exact alarms are permitted; otherwise
		// nothing is scheduled and nothing is reported.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, when, pi);
		}
		else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pi);
		}
		else {
			if (alarmManager.canScheduleExactAlarms()) {
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when, pi);
			}
		}
	}

	public final void reload()
	{
		// Read before the task starts, so onPostExecute compares query results against this
		// snapshot.
		alarms = AppPreferences.instance.getTicketAlarms();

		if (syncTask != null) {
			syncTask.cancel(true);
		}
		syncTask = new AlarmSyncTask();
		syncTask.execute();
	}

	public final void clearAll()
	{
		if (syncTask != null) {
			syncTask.cancel(true);
		}
		cancelAlarms(AppPreferences.instance.getTicketAlarms());
		AppPreferences.instance.saveTicketAlarms(new ArrayList<>());
	}

	//~ Inner Classes ----------------------------------------------------------------------------------------------------------

	public final class AlarmSyncTask
			extends AsyncTask<Void, Void, List<Ticket>> {
		/** {@inheritDoc} */
		@Override
		public final List<Ticket> doInBackground(Void... voids)
		{
			// Runs off the main thread. It returns null after reporting the problem if ServerClock
			// has not been created.
			AbstractTicketRepository dao = TicketsDatabase.getInstance(context).getPaymentCardDao();
			ServerClock serverTime = ServerClock.instance;
			if (serverTime != null) {
				return dao.getFromDateWithLimit(serverTime.getDate(),
				                                TicketUtils.getTicketActivationProtectionMillis());
			}
			ErrorUtils.reportIllegalState("ServerTime not initialized. Call init(context) first.");
			return null;
		}

		/** {@inheritDoc} */
		@Override
		public final void onPostExecute(List<Ticket> items)
		{
			super.onPostExecute(items);
			synchronized (TicketAlarmScheduler.this) {
				if (alarmManager == null) {
					return;
				}

				// One past the largest expiry request code among saved records, or 0 if there are
				// none. For example, saved flags 3 and 7 give 8, so the next new ticket gets codes
				// 8 and 9.
				int firstId = 0;
				if (alarms != null && !alarms.isEmpty()) {
					for (TicketAlarm alarm : alarms) {
						if (alarm.flags > firstId) {
							firstId = alarm.flags;
						}
					}
					firstId++;
				}
				ArrayList<TicketAlarm> newAlarms = new ArrayList<>();
				ServerClock serverTime = ServerClock.instance;
				if (serverTime == null) {
					throw new IllegalStateException("ServerTime not initialized. Call init(context) first.");
				}
				// When synced, the device-minus-server difference moves the server-based expiry
				// onto the device clock that RTC alarms use. For example, a device 2 minutes ahead
				// gives 120000 ms, so the alarm fires 2 device-minutes later.
				long deviceTimeOffset = 0;
				if (serverTime.synced) {
					Date serverDate = serverTime.getDate();
					deviceTimeOffset = new Date().getTime() - serverDate.getTime();
				}
				nextItem:
				for (Ticket item : items) {
					if (alarms != null) {
						for (TicketAlarm alarm : alarms) {
							// A ticket that already has a record keeps it unchanged and is not
							// scheduled again; contains stops one record from being added twice.
							if (alarm.sortKey == item.getTid()) {
								if (!newAlarms.contains(alarm)) {
									newAlarms.add(alarm);
								}
								continue nextItem;
							}
						}
					}
					TicketAlarm.Builder builder = new TicketAlarm.Builder(0);
					builder.sortKey = item.getTid();
					Intent intent = new Intent(context, TicketExpirationReceiver.class);
					long time = item.getValidUntil().getTime() + deviceTimeOffset;
					// 3 * 60 * 1000 = 180000 ms before the expiry time.
					long preTime = time - (3 * 60 * 1000);
					intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_PRICE", item.getProduct().getPrice());
					intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_CAPPING",
									item.getProduct().getPricingType() == 2);
					intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_CONGRESS",
									item.getProduct().getPricingType() == 3);
					intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_EXPIRED", false);
					intent.setPackage("cz.pelvedex.praguepublictransport");
					PendingIntent pi = PendingIntent.getBroadcast(context, firstId, intent,
																  AppUtilsKt.getImmutableFlags(0));
					scheduleAlarm(pi, preTime);
					builder.type = firstId;
					firstId++;

					// The same intent is reused with the flag flipped. Its own request code makes
					// it a separate PendingIntent, because a matching code would return the first
					// one with its old extras.
					intent.putExtra("cz.pelvedex.praguepublictransport.EXTRA_EXPIRED", true);
					pi = PendingIntent.getBroadcast(context, firstId, intent, AppUtilsKt.getImmutableFlags(0));
					scheduleAlarm(pi, time);
					TicketAlarm alarm = new TicketAlarm();
					alarm.sortKey = builder.sortKey;
					alarm.type = builder.type;
					alarm.flags = firstId;
					newAlarms.add(alarm);
					firstId++;
				}
				// TreeSet orders by TicketAlarm's comparison. Whatever Sets.difference yields from the
				// old and new sets is cancelled before the new list replaces the stored one.
				TreeSet<TicketAlarm> oldAlarms = alarms != null ? new TreeSet<TicketAlarm>(alarms) : new TreeSet<TicketAlarm>();
				TreeSet<TicketAlarm> newAlarmSet = new TreeSet<>(newAlarms);
				Sets.SetView<TicketAlarm> toRemove = Sets.difference(oldAlarms, newAlarmSet);
				cancelAlarms(new ArrayList<>(toRemove));
				// Only the stored list changes; the alarms field keeps the old records until the
				// next reload reads them back.
				AppPreferences.instance.saveTicketAlarms(newAlarms);
			}
		}
	}

	//~ Static fields/initializers ---------------------------------------------------------------------------------------------

	public static TicketAlarmScheduler instance;
}
