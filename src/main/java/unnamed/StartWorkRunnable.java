/*
 * When run, passes workSpecId and runtimeExtras on through processor; all three fields must be set
 * first.
 */
package unnamed;

import androidx.work.WorkerParameters;

public final class StartWorkRunnable implements Runnable
{

    public yl3 processor;

    public String workSpecId;

    public WorkerParameters.RuntimeExtras runtimeExtras;

    @Override
    public void run()
    {

        processor.j.h(workSpecId, runtimeExtras);
    }

}
