package cz.pelvedex.praguepublictransport.connections.lib.base;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.TicketAlarmScheduler;

public class BaseBroadcastReceivers$OnExactAlarmPermissionChangedReceiver
  extends BroadcastReceiver
{
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // Only ticket alarms are rebuilt here, never parking ones.
    if (AppPreferences.instance.getAccount().getSettings().isAlertOnTicketExpiration())
    {
      AlarmManager alarmManager = (AlarmManager)context.getSystemService("alarm");
      // canScheduleExactAlarms exists only from API 31, and the short-circuit keeps it from being
      // called on older systems.
      if ((Build.VERSION.SDK_INT >= 31) && (alarmManager.canScheduleExactAlarms()))
      {
        AppPreferences.instance.saveTicketAlarms(new ArrayList());
        TicketAlarmScheduler.getInstance().reload();
      }
    }
  }
}
