/*
 * One runnable runs four unrelated deferred jobs, chosen by the type code. Code 0 finishes a
 * sign-in by handing an account accessor and scopes to the client manager. Code 1 sets or removes
 * a conditional user property in the measurement processor. Code 2 sends app-launch data to the
 * measurement service. Any other code runs a task continuation and chains onto the task it
 * returns. target and argument are cast per case, so they must match the code.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzp;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.Set;
import java.util.concurrent.CancellationException;

public final class ResultDispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ResultDispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object argument = this.argument;
        Object target = this.target;
        // Stays null unless the resolve-account response carries a binder.
        com.google.android.gms.common.internal.b accountAccessor = null;
        switch (type) {
            case 0:
                SignInCoordinator signInCoordinator = (SignInCoordinator) target;
                zak signInResponse = (zak) argument;
                ConnectionResult connectionResult = signInResponse.b;
                // The resolve-account response is checked only when b is 0. Otherwise the outer
                // ConnectionResult goes straight to onSignInFailed.
                if (connectionResult.b == 0) {
                    zav resolveAccountResponse = signInResponse.c;
                    Preconditions.checkNotNull(resolveAccountResponse);
                    ConnectionResult connectionResult2 = resolveAccountResponse.c;
                    // A nonzero b in the nested result reports that failure instead. This early
                    // return repeats the h call made at the shared exit, so each path calls it
                    // once.
                    if (connectionResult2.b != 0) {
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(String.valueOf(connectionResult2)), new Exception());
                        signInCoordinator.callback.onSignInFailed(connectionResult2);
                        signInCoordinator.signInClient.h();
                        return;
                    }
                    ClientManager clientManager = signInCoordinator.callback;
                    IBinder iBinder = resolveAccountResponse.b_3;
                    // queryLocalInterface returns the local object when the binder lives in this
                    // process. Otherwise the binder is wrapped in a proxy that carries the
                    // IAccountAccessor descriptor.
                    if (iBinder != null) {
                        int accessorStubValue = com.google.android.gms.common.internal.b.a.e;
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (queryLocalInterface instanceof com.google.android.gms.common.internal.b) {
                            accountAccessor = (com.google.android.gms.common.internal.b) queryLocalInterface;
                        } else {
                            accountAccessor = new com.google.android.gms.common.internal.c(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
                        }
                    }
                    Set scopes = signInCoordinator.scopes;
                    clientManager.getClass();
                    // Both the accessor and the scopes must be present. If either is missing,
                    // sign-in fails with a new ConnectionResult(4).
                    if (accountAccessor == null || scopes == null) {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        clientManager.onSignInFailed(new ConnectionResult(4));
                    } else {
                        clientManager.accountAccessor = accountAccessor;
                        clientManager.scopes = scopes;
                        // The accessor and scopes are stored first. The client receives them right
                        // away only if the manager is already connected.
                        if (clientManager.connected) {
                            clientManager.client.c(accountAccessor, scopes);
                        }
                    }
                } else {
                    signInCoordinator.callback.onSignInFailed(connectionResult);
                }
                signInCoordinator.signInClient.h();
                return;
            case 1:
                MeasurementProcessor processor = ((Repository2) target).processor;
                // ensureInitialized runs before any property work.
                processor.ensureInitialized();
                zzaf conditionalProperty = (zzaf) argument;
                // A null c.b() selects removal, and anything else selects setting. Both branches
                // look up app metadata by the property's app id and do nothing when none exists.
                if (conditionalProperty.c.b() == null) {
                    processor.getClass();
                    String appId = conditionalProperty.a;
                    Preconditions.checkNotNull(appId);
                    zzp appMetadata = processor.getAppMetadata(appId);
                    if (appMetadata != null) {
                        processor.removeConditionalUserProperty(conditionalProperty, appMetadata);
                        return;
                    }
                    return;
                }
                processor.getClass();
                String appId2 = conditionalProperty.a;
                Preconditions.checkNotNull(appId2);
                zzp appMetadata2 = processor.getAppMetadata(appId2);
                if (appMetadata2 != null) {
                    processor.setConditionalUserProperty(conditionalProperty, appMetadata2);
                    return;
                }
                return;
            case 2:
                zzp launchMetadata = (zzp) argument;
                MeasurementServiceConnection measurementServiceConnection = (MeasurementServiceConnection) target;
                IAppMeasurementService measurementService = measurementServiceConnection.service;
                // With no bound service, the launch data is dropped and only an error is logged.
                if (measurementService == null) {
                    measurementServiceConnection.getLogger().errorLog.log("Discarding data. Failed to send app launch");
                    return;
                }
                try {
                    // The steps run in order: the service call, then the local database records
                    // the launch as sent, then queued data is flushed and a disconnect is
                    // scheduled. A RemoteException skips the remaining steps and is logged.
                    measurementService.disconnectApp(launchMetadata);
                    ((NetworkService) measurementServiceConnection.context).getLocalDatabase().onAppLaunchSent();
                    measurementServiceConnection.sendQueuedData(measurementService, null, launchMetadata);
                    measurementServiceConnection.scheduleDisconnect();
                    return;
                } catch (RemoteException e) {
                    measurementServiceConnection.getLogger().errorLog.logWithValue(e, "Failed to send app launch to the service");
                    return;
                }
            default:
                ContinuationRunner continuationRunner = (ContinuationRunner) target;
                TaskCompletionSource taskCompletionSource = continuationRunner.completion;
                Task nextTask;
                try {
                    // The continuation runs on the finished task's result. The catches below sort
                    // a failed or cancelled result into the matching runner callback.
                    nextTask = continuationRunner.continuation.then(((Task) argument).getResult());
                } catch (RuntimeExecutionException e2) {
                    // A cause that is an Exception goes to onFailure. Any other cause, such as an
                    // Error or null, fails the completion with the wrapper itself.
                    if (e2.getCause() instanceof Exception) {
                        continuationRunner.onFailure((Exception) e2.getCause());
                        return;
                    }
                    taskCompletionSource.setException(e2);
                    return;
                } catch (CancellationException unused) {
                    continuationRunner.onCanceled();
                    return;
                } catch (Exception e3) {
                    taskCompletionSource.setException(e3);
                    return;
                }
                // A null continuation result counts as a failure and is reported as a
                // NullPointerException.
                if (nextTask == null) {
                    taskCompletionSource.setException(new NullPointerException("Continuation returned null"));
                    return;
                }
                // The runner is registered for success, failure and cancellation of the returned
                // task, all through the shared immediate executor.
                ImmediateExecutor executor = SharedInstances2.immediateExecutor;
                nextTask.addOnSuccessListener(executor, continuationRunner);
                nextTask.addOnFailureListener(executor, continuationRunner);
                nextTask.addOnCanceledListener(executor, continuationRunner);
                return;
        }
    }
}
