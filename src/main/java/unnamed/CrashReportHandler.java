/*
 * Uncaught-exception handler that logs each throwable, with its tag, to the crash reporter's error
 * report.
 */
package unnamed;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler
{
	public final TaskScheduler crashReporter;
	public final String tag;

	public CrashReportHandler(TaskScheduler taskScheduler, String tag)
	{
		super();
		crashReporter = taskScheduler;
		this.tag = tag;
	}

	@Override
	public final synchronized void uncaughtException(Thread thread, Throwable th)
	{
		CrashReporter crashReport = crashReporter.getCrashReporter();
		CrashReport crashReport2 = crashReport.errorReport;
		crashReport2.log(th, tag);
	}
}
