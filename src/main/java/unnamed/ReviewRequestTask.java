/*
 * Task body that calls requestInAppReview on the client's bound service for the client's package,
 * passing fresh ReviewOptions and a c built from the client and the second TaskSetter. If the call
 * throws RemoteException, the error is logged under the PlayCore tag when that level is loggable,
 * and the second TaskSetter is failed with the exception wrapped in a RuntimeException. The first
 * TaskSetter is handed to the CallbackRunnable2 superclass.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

public final class ReviewRequestTask extends CallbackRunnable2 {
    public final ReviewClient manager;
    public final TaskSetter callback2;

    public ReviewRequestTask(ReviewClient client, TaskSetter callback, TaskSetter secondCallback) {
        super(callback);
        this.manager = client;
        this.callback2 = secondCallback;
    }

    @Override
    public final void execute() {
        TaskSetter callback = this.callback2;
        ReviewClient client = this.manager;
        String packageName = client.packageName;

        try {
            client.connection.service.requestInAppReview(packageName, ReviewOptions.create(), new com.google.android.play.core.review.c(client, callback));
        } catch (RemoteException e) {
            PlayCoreLogger logger = ReviewClient.logger;
            Object[] args = new Object[]{packageName};
            // Level 6 is Log.ERROR, so the message is only formatted when error logging is enabled
            // for the tag.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "error requesting in-app review for %s", args), e);
            }
            callback.trySetException(new RuntimeException(e));
        }
    }
}
