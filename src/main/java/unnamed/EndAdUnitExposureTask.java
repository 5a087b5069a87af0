/*
 * Ends one exposure of an ad unit. The reporter keeps, for each id, a count of open exposures and
 * their start time. This task decrements the count and, when it reaches zero, reports that unit's
 * exposure duration. Once no unit is left open, it also reports the overall ad exposure duration.
 * Each duration is time minus the stored start and is reported against the current screen.
 */
package unnamed;

public final class EndAdUnitExposureTask implements Runnable {
    public final String adUnitId;
    public final long time;
    public final AdExposureReporter appMeasurement;

    public EndAdUnitExposureTask(AdExposureReporter reporter, String str, long j) {
        this.adUnitId = str;
        this.time = j;
        this.appMeasurement = reporter;
    }

    @Override
    public final void run() {
        AdExposureReporter reporter = this.appMeasurement;
        reporter.checkState();
        String str = this.adUnitId;
        Checks.checkNotEmpty(str);
        ExposureMap exposureCounts = reporter.adUnitCounts;
        Integer num = (Integer) exposureCounts.get(str);
        if (num != null) {
            ExposureMap exposureTimes = reporter.adUnitStartTimes;
            ScreenInfo screen = reporter.screenTracker().currentScreen(false);
            // Counts nest: with a count of 2 the task only stores 1, and a second end call brings
            // it to 0 and triggers reporting.
            int intValue = num.intValue() - 1;
            if (intValue == 0) {
                exposureCounts.remove(str);
                Long l = (Long) exposureTimes.get(str);
                if (l == null) {
                    reporter.logger().error.log("First ad unit exposure time was never set");
                } else {
                    long longValue = l.longValue();
                    exposureTimes.remove(str);
                    reporter.reportAdUnitExposure(str, this.time - longValue, screen);
                }
                if (exposureCounts.isEmpty()) {
                    long adExposureTime = reporter.adExposureStartTime;
                    // A start time of 0 means unset. After reporting, the start time is set back
                    // to 0 so the next exposure begins a new interval.
                    if (adExposureTime == 0) {
                        reporter.logger().error.log("First ad exposure time was never set");
                        return;
                    }
                    reporter.reportAdExposure(this.time - adExposureTime, screen);
                    reporter.adExposureStartTime = 0;
                    return;
                }
                return;
            }
            exposureCounts.put(str, Integer.valueOf(intValue));
            return;
        }
        // An id without a count was never started or has already ended, so it is only logged.
        reporter.logger().error.logWith(str, "Call to endAdUnitExposure for unknown ad unit id");
    }
}
