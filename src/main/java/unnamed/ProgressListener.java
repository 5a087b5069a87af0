/*
 * Callback for a float progress value from a source, flagging whether the user caused it.
 */
package unnamed;

public interface ProgressListener<S> {
    void onProgress(S source, float value, boolean fromUser);
}
