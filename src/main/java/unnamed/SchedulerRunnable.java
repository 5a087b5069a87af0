/*
 * Runs by reading one static field of the alarm-manager scheduler receiver into a local, and does
 * no other work.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class SchedulerRunnable implements java.lang.Runnable {


    @Override
    public final void run() {
        int i = AlarmManagerSchedulerBroadcastReceiver.initFlag;
    }
}
