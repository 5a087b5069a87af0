/*
 * Creates threads for an executor, naming every thread with the prefix alone, with no counter, and
 * raising each to maximum priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory3 implements ThreadFactory
{

    public final String namePrefix;

    public NamedThreadFactory3(final java.lang.String namePrefix)
    {

        this.namePrefix = namePrefix;

    }

    public java.lang.Thread newThread(final java.lang.Runnable task)
    {

        java.lang.Thread thread = new java.lang.Thread(
            task,
            namePrefix
        );

        // Maximum priority lets the scheduler favour these threads over threads at normal
        // priority.
        thread.setPriority(java.lang.Thread.MAX_PRIORITY);

        return thread;

    }

}
