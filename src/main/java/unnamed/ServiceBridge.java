/*
 * Wraps one untyped target whose expected type depends on the method called: connect and
 * disconnect treat it as a ResultCallbackService, completeWith as a CallbackRegistry, and
 * buildComponent as a Context. Each method casts target on entry, so calling one on a bridge that
 * holds another type throws ClassCastException. buildComponent wires a ServiceHolder's providers
 * from the context. The ViewGroup constructor stores the group's overlay rather than the group
 * itself.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.concurrent.Executor;

public final class ServiceBridge {
    public Object target;

    public ServiceBridge(ViewGroup target) {
        this.target = target.getOverlay();
    }

    public void connect (){
        try {
            ((ResultCallbackService) target).onComplete();
        }catch (RemoteException e){
            // A RemoteException from the callback goes to ErrorLogger instead of propagating.
            // disconnect does the same.
            ErrorLogger.handle(e);
        }
    }
    public void disconnect (){
        try {
            ((ResultCallbackService) target).onFailure();
        }catch (RemoteException e){
            ErrorLogger.handle(e);
        }
    }

    public ServiceBridge(Object target) {
        this.target = target;
    }

    public void completeWith(LifecycleDelegate delegate) {
        CallbackRegistry result = (CallbackRegistry) target;
        // The delegate is stored before the pending callbacks run, so each callback can already
        // see it.
        result.delegate = delegate;
        Iterator iterator = result.pending.iterator();
        while (iterator.hasNext()) {
            ((Callback2) iterator.next()).run();
        }
        // The list is cleared only after the loop, because clearing it inside would break the
        // iterator. Each pending callback runs once, and state is then reset to null.
        result.pending.clear();
        result.state = null;
    }

    public ServiceHolder buildComponent() {
        Context context = (Context) target;
        // Without a context, reportMissing is called with " must be set" and null is returned, so
        // callers must handle a null holder.
        if (context != null) {
            ServiceHolder holder = new ServiceHolder();
            holder.executorProvider = ProviderCache.wrap(ExecutorFactory.Holder.INSTANCE);
            ContextHolder contextHolder = new ContextHolder(context);
            holder.contextHolder = contextHolder;
            ContextBoundFactory boundFactory = new ContextBoundFactory(0, contextHolder);
            holder.contextFactoryProvider = ProviderCache.wrap(new CombinedFactory(2, contextHolder, boundFactory));
            // Holder fields are read back right after they are set, so each assignment must stay
            // ahead of its read. For example, contextRef is assigned to the holder before
            // storedRef reads it.
            ContextHolder sharedContext = holder.contextHolder;
            ContextRef contextRef = new ContextRef();
            contextRef.context = sharedContext;
            holder.contextRef = contextRef;
            InstanceProvider valueProvider = ProviderCache.wrap(new ContextValueFactory(sharedContext));
            ContextRef storedRef = holder.contextRef;
            InstanceProvider sharedProvider = ProviderCache.wrap(new SharedFactory(storedRef, valueProvider));
            holder.sharedProvider = sharedProvider;
            ConstantFactory constantFactory = new ConstantFactory(4);
            ContextHolder configContext = holder.contextHolder;
            // Combines the shared context, sharedProvider and a ConstantFactory into the
            // configuration step used by all three task factories.
            ConfiguredFactory configuredFactory = new ConfiguredFactory(configContext, sharedProvider, constantFactory);
            InstanceProvider<Executor> executorProvider = holder.executorProvider;
            InstanceProvider contextFactoryProvider = holder.contextFactoryProvider;
            // sharedProvider fills several argument positions of each task factory. The three
            // factories are then combined into a RootFactory and wrapped as rootProvider.
            ExecutorTaskFactory executorTaskFactory = new ExecutorTaskFactory(executorProvider, contextFactoryProvider,
                    configuredFactory, sharedProvider, sharedProvider);
            ContextTaskFactory contextTaskFactory = new ContextTaskFactory(configContext, contextFactoryProvider,
                    sharedProvider, configuredFactory, executorProvider, sharedProvider, sharedProvider);
            SharedTaskFactory sharedTaskFactory = new SharedTaskFactory(executorProvider, sharedProvider,
                    configuredFactory, sharedProvider);
            holder.rootProvider = ProviderCache.wrap(new RootFactory(executorTaskFactory, contextTaskFactory, sharedTaskFactory));
            return holder;
        }
        BuilderChecks.reportMissing(Context.class.getCanonicalName(), " must be set");
        return null;
    }

    public ServiceBridge() {}
}
