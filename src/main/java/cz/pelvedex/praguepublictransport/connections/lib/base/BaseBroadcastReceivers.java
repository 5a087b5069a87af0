/*
 * Two receivers rebuild expiration alarms. On boot, ticket alarms and parking alarms are each
 * handled only when their alert setting is on: the saved list is emptied and its scheduler
 * rebuilds it. The exact-alarm receiver does the same for tickets only.
 */
package cz.pelvedex.praguepublictransport.connections.lib.base;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;

import unnamed.AlarmScheduler;
import unnamed.AppPreferences;
import unnamed.TicketAlarmScheduler;

public class BaseBroadcastReceivers {

public static class OnBootReceivedReceiver
  extends BroadcastReceiver
{
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (AppPreferences.instance.getAccount().getSettings().isAlertOnTicketExpiration())
    {
      // Emptying the stored list first means the scheduler rebuilds from no saved alarms.
      AppPreferences.instance.saveTicketAlarms(new ArrayList());
      TicketAlarmScheduler.getInstance().reload();
    }
    if (AppPreferences.instance.getAccount().getSettings().isAlertOnParkingExpiration())
    {
      AppPreferences.instance.saveParkingAlarms(new ArrayList());
      AlarmScheduler.getInstance().refresh();
    }
  }
}


public static class OnExactAlarmPermissionChangedReceiver
  extends BroadcastReceiver
{
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (AppPreferences.instance.getAccount().getSettings().isAlertOnTicketExpiration())
    {
      AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
      // The version check must come first because canScheduleExactAlarms exists only from Android
      // 12 (S). On older versions, or while exact alarms are denied, nothing is rescheduled.
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && (alarmManager.canScheduleExactAlarms()))
      {
        AppPreferences.instance.saveTicketAlarms(new ArrayList());
        TicketAlarmScheduler.getInstance().reload();
      }
    }
  }
}
}
