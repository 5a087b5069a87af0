/*
 * Background task that persists one log line into shared preferences. It checks that the
 * preference store is initialized, works out whether this is the main process and caches the
 * answer on the logger, then builds a prefixed message capped at 1024 characters. It stores the
 * message through the store's LogCounter, which keeps one message slot plus a count and replaces
 * the slot with falling probability.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public final class PersistedLogTask implements Runnable {
    public final AppLogger logger;
    public final int severityIndex;
    public final String message;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public PersistedLogTask(AppLogger logger, int severityIndex, String message, Object firstArg, Object secondArg, Object thirdArg) {
        this.severityIndex = severityIndex;
        this.message = message;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.logger = logger;
    }

    @Override
    public final void run() {
        PreferenceStore2 preferences = ((NetworkService) this.logger.networkService).preferences;
        NetworkService.ensureInitialized(preferences);
        // If initialization still failed, the message goes only to logcat at priority 6
        // (Log.ERROR) and nothing is persisted.
        if (!preferences.initialized) {
            Log.println(6, this.logger.getTag(), "Persisted config not initialized. Not logging error/warn");
            return;
        }
        // A processCode of 0 means the process has not been resolved yet; once it is set to 'C' or
        // 'c', this block is skipped for that logger.
        if (this.logger.processCode == 0) {
            ProcessChecker processChecker = ((NetworkService) this.logger.networkService).processChecker;
            if (processChecker.isMainProcess == null) {
                // The second null test inside the lock stops two threads from both computing the
                // value.
                synchronized (processChecker) {
                    if (processChecker.isMainProcess == null) {
                        ApplicationInfo applicationInfo = ((NetworkService) processChecker.owner).context.getApplicationInfo();
                        String currentProcessName = ProcessUtils.getCurrentProcessName();
                        if (applicationInfo != null) {
                            String str = applicationInfo.processName;
                            // Main process means the app's declared process name equals the
                            // current process name; a null declared name counts as false.
                            processChecker.isMainProcess = Boolean.valueOf(str != null && str.equals(currentProcessName));
                        }
                        // Reached with null only when ApplicationInfo was null; the value then
                        // defaults to TRUE and a warning is logged.
                        if (processChecker.isMainProcess == null) {
                            processChecker.isMainProcess = Boolean.TRUE;
                            processChecker.getLogger().log.warn("My process not in the list of running processes");
                        }
                    }
                }
            }
            if (processChecker.isMainProcess.booleanValue()) {
                this.logger.processCode = 'C';
            } else {
                this.logger.processCode = 'c';
            }
        }
        if (this.logger.version < 0) {
            this.logger.version = 102001L;
        }
        // An index outside 0 to 8 throws StringIndexOutOfBoundsException.
        char charAt = "01VDIWEA?".charAt(this.severityIndex);
        char c = this.logger.processCode;
        long j = this.logger.version;
        String format = AppLogger.format(true, this.message, this.firstArg, this.secondArg, this.thirdArg);
        // The prefix is '2', the severity char, the process code and the version, so index 6 in
        // the main process with version 102001 gives 2EC102001.
        String join = SqlUtils.join(new StringBuilder("2").append(charAt).append(c).append(j), ":", format);
        if (join.length() > 1024) {
            join = join.substring(0, 1024);
        }
        // Without a LogCounter the line is built but not stored.
        LogCounter logCounter = preferences.logCounter;
        if (logCounter != null) {
            String str2 = logCounter.messageKey;
            String str3 = logCounter.countKey;
            PreferenceStore2 preferenceStore2 = logCounter.prefs;
            preferenceStore2.ensureOpen();
            boolean z = false;
            // A zero install key means the counter was never set up, so it is initialized before
            // the count is read.
            if (preferenceStore2.sharedPrefs().getLong(logCounter.installKey, 0L) == 0) {
                logCounter.initialize();
            }
            long j2 = preferenceStore2.sharedPrefs().getLong(str3, 0L);
            // For the first message the text is stored unconditionally and the count is set to 1.
            if (j2 <= 0) {
                SharedPreferences.Editor editor = preferenceStore2.sharedPrefs().edit();
                editor.putString(str2, join);
                editor.putLong(str3, 1L);
                editor.apply();
                return;
            }
            RandomSource randomSource = preferenceStore2.getRandomSource();
            // The new message is kept with probability about 1/(count+1). With a count of 3, the
            // fourth message replaces the stored one about a quarter of the time, so each message
            // seen has a roughly equal chance to be the one kept.
            if ((randomSource.getRandom().nextLong() & Long.MAX_VALUE) < Long.MAX_VALUE / (j2 + 1)) {
                z = true;
            }
            SharedPreferences.Editor editor2 = preferenceStore2.sharedPrefs().edit();
            if (z) {
                editor2.putString(str2, join);
            }
            // The count grows on every call, whether or not the message was kept.
            editor2.putLong(str3, j2 + 1);
            editor2.apply();
        }
    }
}
