/*
 * Carries one feature-gated remote call together with the TaskSetter that receives its outcome.
 * execute runs the registered remote call against the request's client and passes the completer
 * along. Failures go back into the completer, except DeadObjectException, which propagates to the
 * caller. registerCompletion records the completer in the registry's pendingTasks and attaches a
 * listener for when its task finishes.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class FeatureAvailabilityCall extends FeatureCheck {
    public final CodeDetector callback;
    public final TaskSetter completer;
    public final FeatureSpec feature;

    public FeatureAvailabilityCall(int i, FeatureSpec featureSpec, TaskSetter taskCompletionSource, CodeDetector featureDetector) {
        super(i);
        this.completer = taskCompletionSource;
        this.feature = featureSpec;
        this.callback = featureDetector;
        // Mode 2 cannot be combined with auto-resolving features, so construction aborts here. If
        // fail returns, the throw null that follows raises a NullPointerException.
        if (i == 2 && featureSpec.autoResolveMissingFeatures) {
            CompatUtils.fail("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final void failWithStatus(Status status) {
        // getClass raises a NullPointerException here if callback is null, before the status is
        // converted.
        this.callback.getClass();
        ApiException exception = GooglePayRequestFactory.toApiException(status);
        this.completer.trySetException(exception);
    }

    @Override
    public final void failWithException(Exception exc) {
        this.completer.trySetException(exc);
    }

    @Override
    public final void execute(FeatureRequest featureRequest) throws DeadObjectException {
        TaskSetter taskCompletionSource = this.completer;
        // The catch order matters. DeadObjectException is a RemoteException, so it must be caught
        // and rethrown first. Other RemoteExceptions become a Status, and runtime errors fail the
        // task directly.
        try {
            FeatureSpec featureSpec = this.feature;
            com.google.android.gms.common.api.a.e client = featureRequest.client;
            featureSpec.registration.remoteCall.accept(client, taskCompletionSource);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e2) {
            failWithStatus(BaseFeatureCheck.toStatus(e2));
        } catch (RuntimeException e3) {
            taskCompletionSource.trySetException(e3);
        }
    }

    @Override
    public final void registerCompletion(TaskRegistry registry, boolean flag) {
        Map pendingTasks = registry.pendingTasks;
        // The task stays in pendingTasks with its flag until PaymentCardSettingsCallback runs on
        // completion.
        pendingTasks.put(this.completer, Boolean.valueOf(flag));
        this.completer.source.addOnCompleteListener(new PaymentCardSettingsCallback(registry, this.completer));
    }

    @Override
    public final boolean isSupported(FeatureRequest featureRequest) {
        // Answers with the spec's auto-resolve flag and ignores the request.
        return this.feature.autoResolveMissingFeatures;
    }

    @Override
    public final Feature[] getAvailableFeatures(FeatureRequest featureRequest) {
        // Returns the spec's feature array itself, not a copy.
        return this.feature.features;
    }
}
