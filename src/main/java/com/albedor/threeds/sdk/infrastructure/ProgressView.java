/*
 * Runs a set of checks and records each outcome in a warning report. A view is built through
 * create, which assembles its collaborators. configure then sets the excluded check ids and
 * locale, and setService reacts to session triggers; each time the runtime error event is asked
 * for a map of checks, and that map is sent to runChecks. runChecks visits every key, runCheck
 * turns one check into a ProtocolErrorEvent, and the outcome lands in the report builder as a
 * warning or a result, which getMessage finally builds.
 */
package com.albedor.threeds.sdk.infrastructure;

import android.content.Context;

import com.albedor.threeds.sdk.api.configparameters.ConfigParameters;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.WindowInsetsApplier3;

public class ProgressView {
    private static int stepMark = 1;
    private static int stepCount = 0;
    /**
     * Starts empty, so no check is skipped until configure supplies a parsed exclusion set; it is
     * replaced wholesale rather than merged.
     */
    private Set<String> excludedIds;
    private final RuntimeErrorEvent runtimeErrorEvent;
    private Locale locale;
    private final ExclusionParser exclusionParser;
    /**
     * Held as an AtomicReference so the current mode can be shared with whoever passed it in;
     * setService is the only method here that changes it.
     */
    private final AtomicReference<SessionState.Mode> mode;
    private final WarningReport.Builder reportBuilder;

    public ProgressView(RuntimeErrorEvent runtimeErrorEvent, ExclusionParser exclusionParser, AtomicReference<SessionState.Mode> mode, WarningReport.Builder reportBuilder) {
        this.excludedIds = new HashSet<>();
        this.locale = Locale.getDefault();
        this.runtimeErrorEvent = runtimeErrorEvent;
        this.exclusionParser = exclusionParser;
        this.reportBuilder = reportBuilder;
        this.mode = mode;
    }

    /**
     * When the new mode differs from the current one, the mode is stored first and the full
     * locale-based check set reruns under it; the checks for this trigger and detail then run
     * under the current mode. An unchanged mode skips the rerun and only runs the trigger checks.
     */
    public void setService(SessionState.Trigger trigger, SessionState.Mode newMode, String detail) {
        stepMark = (stepCount + 43) % 128;
        // The stored mode must be non-null here, since equals is called on it.
        if (!this.mode.get().equals(newMode)) {
            int next = stepCount + 79;
            stepMark = next % 128;
            this.mode.set(newMode);
            // The array holds the view and the check map, the shape runChecks reads.
            dispatch(new Object[]{this, this.runtimeErrorEvent.collectChecks(this.mode.get(), this.locale)}, 704022799, -704022799, System.identityHashCode(this));
            if (next % 2 == 0) {
                throw null;
            }
        }
        dispatch(new Object[]{this, this.runtimeErrorEvent.collectChecks(this.mode.get(), trigger, detail)}, 704022799, -704022799, System.identityHashCode(this));
        int next = stepMark + 93;
        stepCount = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    // Routes to one of the private factories; the three numbers together select the target.
    public static Object dispatch(Object[] args, int x, int y, int z) {
        int notX = ~x;
        int notY = ~y;
        int notZ = ~z;
        int selector = (~(notY | notZ) | notX) * 68
                + (~(y | (notX | notZ)) * -68 + ((~(x | y) | ~(notX | notY | notZ) | ~(z | y)) * -68 + (y * -67 + x * 69)));
        if (selector == 1) {
            return runCheck(args);
        }
        if (selector == 2) {
            return newInstance(args);
        }
        return runChecks(args);
    }

    /**
     * Each key's check goes through dispatch with the view, key and map, the arguments runCheck
     * reads. Its result is filed under the key's id, as a warning when isWarning is true and as a
     * plain result otherwise. An empty map adds nothing to the report.
     */
    private static Object runChecks(Object[] args) {
        ProgressView view = (ProgressView) args[0];
        Map map = (Map) args[1];
        int next = stepMark + 45;
        stepCount = next % 128;
        if (next % 2 != 0) {
            map.keySet().iterator();
            throw null;
        }
        Iterator iterator = map.keySet().iterator();
        stepCount = (stepMark + 83) % 128;
        while (iterator.hasNext()) {
            stepMark = (stepCount + 115) % 128;
            CheckKey key = (CheckKey) iterator.next();
            ProtocolErrorEvent result = (ProtocolErrorEvent) dispatch(new Object[]{view, key, map}, -687868460, 687868461, System.identityHashCode(view));
            int count;
            if (result.isWarning()) {
                stepMark = (stepCount + 81) % 128;
                view.reportBuilder.addWarning(key.getId(), result);
                count = stepCount;
                stepMark = (count + 25) % 128;
            } else {
                view.reportBuilder.addResult(key.getId(), result);
                count = (stepMark + 9) % 128;
                stepCount = count;
            }
            stepMark = WindowInsetsApplier3.combine((count | 0x11) << 1, (count ^ 0x11) - 1, 1, 128);
        }
        next = stepMark + 95;
        stepCount = next % 128;
        if (next % 2 != 0) {
            int unused = 80 / 0;
        }
        return null;
    }

    private static Object runCheck(Object[] args) {
        ProgressView view = (ProgressView) args[0];
        CheckKey key = (CheckKey) args[1];
        Map map = (Map) args[2];
        stepMark = (stepCount + 123) % 128;
        ProtocolErrorEvent result;
        try {
            // An excluded id is reported as skipped without running its check.
            if (view.excludedIds.contains(key.getId())) {
                int next = stepMark + 111;
                stepCount = next % 128;
                if (next % 2 == 0) {
                    result = ProtocolErrorEvent.skipped();
                } else {
                    ProtocolErrorEvent.skipped();
                    throw null;
                }
            } else {
                // A key with no check in the map yields the generic ProtocolErrorEvent.get()
                // result instead of failing.
                CheckRegistry.Check check = (CheckRegistry.Check) map.get(key);
                if (check == null) {
                    result = ProtocolErrorEvent.get();
                    stepCount = (stepMark + 61) % 128;
                    return result;
                }
                int next = stepCount + 41;
                stepMark = next % 128;
                if (next % 2 != 0) {
                    result = check.run();
                } else {
                    check.run();
                    throw null;
                }
                stepCount = (stepMark + 61) % 128;
                return result;
            }
        } catch (SecurityException e) {
            return ProtocolErrorEvent.securityFailure();
        } catch (RuntimeException e) {
            return ProtocolErrorEvent.get();
        }
        int next = stepMark + 31;
        stepCount = next % 128;
        if (next % 2 != 0) {
            int unused = 27 / 0;
        }
        return result;
    }

    /**
     * The arguments are the context, settings and session state that create passes. The mode
     * reference starts at the session's current mode, and the view starts with an empty exclusion
     * set and the default locale.
     */
    private static Object newInstance(Object[] args) {
        Context context = (Context) args[0];
        CheckSettings settings = (CheckSettings) args[1];
        SessionState sessionState = (SessionState) args[2];
        RuntimeErrorEvent runtimeErrorEvent = (RuntimeErrorEvent) RuntimeErrorEvent.dispatch(new Object[]{context, settings}, -1822058192, 1822058193, (int) System.currentTimeMillis());
        ExclusionParser exclusionParser = new ExclusionParser();
        AtomicReference<SessionState.Mode> mode = new AtomicReference<>(sessionState.currentMode());
        WarningReport.Builder reportBuilder = (WarningReport.Builder) WarningReport.dispatch(new Object[0], -427338455, 427338455, (int) System.currentTimeMillis());
        ProgressView view = new ProgressView(runtimeErrorEvent, exclusionParser, mode, reportBuilder);
        int next = stepCount + 63;
        stepMark = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return view;
    }

    public WarningReport getMessage() {
        stepCount = (stepMark + 49) % 128;
        // Builds the report from whatever runChecks has added to the builder up to this call.
        WarningReport report = this.reportBuilder.build();
        int next = stepCount + 69;
        stepMark = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return report;
    }

    public static ProgressView create(Context context, CheckSettings settings, SessionState sessionState) {
        return (ProgressView) dispatch(new Object[]{context, settings, sessionState}, -1431432309, 1431432311, (int) System.currentTimeMillis());
    }

    public void configure(ConfigParameters configParameters, Locale locale) {
        int next = stepMark + 93;
        stepCount = next % 128;
        // The exclusions and locale are assigned before the checks rerun, so this run already
        // skips the newly excluded ids and collects under the new locale.
        this.excludedIds = this.exclusionParser.parse(configParameters);
        this.locale = locale;
        dispatch(new Object[]{this, this.runtimeErrorEvent.collectChecks(this.mode.get(), this.locale)}, 704022799, -704022799, System.identityHashCode(this));
        if (next % 2 != 0) {
            throw null;
        }
        next = stepMark + 41;
        stepCount = next % 128;
        if (next % 2 != 0) {
            int unused = 51 / 0;
        }
    }
}
