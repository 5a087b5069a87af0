package cz.pelvedex.praguepublictransport.connections.lib.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import unnamed.AlarmScheduler;
import unnamed.AppPreferences;
import unnamed.TicketAlarmScheduler;

public class BaseBroadcastReceivers$OnBootReceivedReceiver
  extends BroadcastReceiver
{
  /**
   * Alarms registered with AlarmManager do not survive a reboot. For each alert kind whose setting
   * is on, stored alarms are cleared, then the scheduler rebuilds them.
   */
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (AppPreferences.instance.getAccount().getSettings().isAlertOnTicketExpiration())
    {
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
