/*
 * Registers how each SDK service type is produced, binding it either to a shared supplier instance
 * or to a supplier built around a ThreeDS2Service that wraps an Android Context. Several provide
 * methods first fetch their dependencies with Injector.get. They then build the result directly,
 * or by reflection on a class returned by ClassResolver.resolve, through a static "get" method or
 * a two-argument constructor. A failed reflective call is unwrapped to its cause and rethrown
 * unchecked through sneakyThrow. Providers that call Injector.get rely on the types they ask for,
 * such as ServiceConfig and ServiceFactory, being bound as well.
 */
package com.albedor.threeds.sdk.infrastructure;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public class SDKAlreadyInitializedException extends BaseModule {

	/**
	 * Every Context-dependent supplier receives the same threeDS2Service, so all of them read one
	 * shared Context.
	 */
	public SDKAlreadyInitializedException(ThreeDS2Service threeDS2Service) {
		bind(ServiceContext.class, new ServiceContextProvider(threeDS2Service));
		// The sign of this clock reading is folded into -1, 0 or 1 and used only as a term in the
		// resolver arguments below.
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		// Some bound types are resolved at runtime from encoded identifiers.
		bind((Class) ClassResolver.resolve(1451 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), 60 - (elapsedRealtimeNanos < 0L ? -1 : (elapsedRealtimeNanos == 0L ? 0 : 1))), Severity.INSTANCE);
		// Types whose creation needs no Context are bound to a shared INSTANCE supplier, while
		// those that need one get a new supplier holding threeDS2Service.
		bind(ServiceFactory.class, Providers.instance(ServiceFactorySupplier.INSTANCE));
		bind(ServiceLogger.class, Providers.instance(ServiceLoggerSupplier.INSTANCE));
		bind(ServiceLoggerProvider.class, new ServiceLoggerProviderSupplier(threeDS2Service));
		bind(ServiceHandler.class, Providers.instance(ServiceHandlerSupplier.INSTANCE));
		bind(ServiceHandlerProvider.class, Providers.instance(new ServiceHandlerProviderSupplier(threeDS2Service)));
		bind(ChallengeStatusReceiver.class, Providers.instance(new ChallengeStatusReceiverSupplier(threeDS2Service)));
		bind(TransactionHandler.class, Providers.instance(Transaction.INSTANCE));
		bind(RequestParametersProvider.class, Providers.instance(new RequestParametersProviderSupplier(threeDS2Service)));
		bind(ServiceRegistry.class, Providers.instance(ServiceRegistrySupplier.INSTANCE));
		bind(ServiceSettings.class, Providers.instance(ServiceSettingsSupplier.INSTANCE));
		bind(RuntimeErrorReporter.class, Providers.instance(SDKRuntimeException.INSTANCE));
		bind(ServiceConfig.class, Providers.instance(new SDKNotInitializedException(threeDS2Service)));
		bind(ServiceConfigProvider.class, Providers.instance(new ServiceConfigProviderSupplier(threeDS2Service)));
		bind(WarningReporter.class, Providers.instance(Warning.INSTANCE));
		bind(ServiceFactoryWrapper.class, Providers.instance(ServiceFactoryWrapperSupplier.INSTANCE));
		bind(ServiceResources.class, Providers.instance(ServiceResourcesSupplier.INSTANCE));
		bind(ConfigStore.class, Providers.instance(new AuthenticationRequestParameters(threeDS2Service)));
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		// The packed position is reduced to its sign before use, like the clock reading above, and
		// feeds only the resolver arguments for this binding.
		bind((Class) ClassResolver.resolve(365 - (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1)), (char) (19370 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), 63 + (android.os.Process.myPid() >> 22)), Providers.instance(ResolvedServiceSupplier.INSTANCE));
	}

	/**
	 * Reports ChallengeParameters as the listener type of this module.
	 */
	@Override
	public Class<? extends ServiceEventListener> listenerClass() {
		return ChallengeParameters.class;
	}

	/**
	 * Holds the Context for the providers; the private constructor means instances come only from
	 * of(), which does no null check.
	 */
	public static final class ThreeDS2Service {
		private final Context context;

		private ThreeDS2Service(Context context) {
			this.context = context;
		}

		public static ThreeDS2Service of(Context context) {
			return new ThreeDS2Service(context);
		}
	}

	/**
	 * The resolved class is called through a static get(ServiceLoggerProvider) with a null
	 * receiver, so that method must be static or invoke fails.
	 */
	static ServiceHandler provideServiceHandler() {
		try {
			ServiceLoggerProvider serviceLoggerProvider = Injector.get(ServiceLoggerProvider.class);
			try {
				long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
				return (ServiceHandler) ((Class) ClassResolver.resolve(KeyEvent.normalizeMetaState(0) + 2969, (char) (packedPositionForGroup < 0L ? -1 : (packedPositionForGroup == 0L ? 0 : 1)), 66 - (ViewConfiguration.getKeyRepeatDelay() >> 16))).getMethod("get", new Class[]{ServiceLoggerProvider.class}).invoke(null, new Object[]{serviceLoggerProvider});
			} catch (Throwable e) {
				// Rethrow the underlying cause of a failed reflective call.
				Throwable cause = e.getCause();
				// An InvocationTargetException carries the exception thrown inside get as its
				// cause, and that exception is rethrown; lookup errors such as
				// NoSuchMethodException normally have no cause and are rethrown as they are.
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
		} catch (Throwable throwable) {
			// Checked throwables escape undeclared this way; sneakyThrow never returns, so the
			// throw keyword only satisfies the compiler.
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Follows the same reflective pattern as provideServiceHandler, but get takes the Context and
	 * the injected ServiceConfig, in that order.
	 */
	static ServiceConfigProvider provideServiceConfigProvider(ThreeDS2Service threeDS2Service) {
		try {
			Context context = threeDS2Service.context;
			ServiceConfig serviceConfig = Injector.get(ServiceConfig.class);
			try {
				return (ServiceConfigProvider) ((Class) ClassResolver.resolve(View.resolveSizeAndState(0, 0, 0) + 2585, (char) (3298 - Color.blue(0)), 61 - (ViewConfiguration.getScrollDefaultDelay() >> 16))).getMethod("get", new Class[]{Context.class, ServiceConfig.class}).invoke(null, new Object[]{context, serviceConfig});
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Built directly from the Context and the injected ServiceConfig, with no reflection.
	 */
	static ConfigStore provideConfigStore(ThreeDS2Service threeDS2Service) {
		return ConfigStoreFactory.valueOf(threeDS2Service.context, Injector.get(ServiceConfig.class));
	}

	/**
	 * The resolved class must expose a static get(Context), which receives the wrapped Context.
	 */
	static ServiceContext provideServiceContext(ThreeDS2Service threeDS2Service) {
		try {
			Context context = threeDS2Service.context;
			try {
				return (ServiceContext) ((Class) ClassResolver.resolve(1321 - View.resolveSizeAndState(0, 0, 0), (char) (TextUtils.indexOf("", '0', 0, 0) + 27669), TextUtils.getCapsMode("", 0, 0) + 62)).getMethod("get", new Class[]{Context.class}).invoke(null, new Object[]{context});
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Wraps whatever ServiceFactory the injector resolves, so it depends on the ServiceFactory
	 * binding.
	 */
	static ServiceFactoryWrapper provideServiceFactoryWrapper() {
		return ServiceFactoryWrapper.instance(Injector.get(ServiceFactory.class));
	}

	static ServiceLoggerProvider provideServiceLoggerProvider(ThreeDS2Service threeDS2Service) {
		return new ServiceLoggerProvider(threeDS2Service.context);
	}

	/**
	 * Combines the Context with the injected ServiceFactory.
	 */
	static ServiceHandlerProvider provideServiceHandlerProvider(ThreeDS2Service threeDS2Service) {
		return ServiceHandlerProvider.instance(threeDS2Service.context, Injector.get(ServiceFactory.class));
	}

	static RequestParametersProvider provideRequestParametersProvider(ThreeDS2Service threeDS2Service) {
		return new RequestParametersProvider(threeDS2Service.context);
	}

	static ServiceConfig provideServiceConfig(ThreeDS2Service threeDS2Service) {
		return ServiceConfigFactory.create(threeDS2Service.context);
	}

	static ChallengeStatusReceiver provideChallengeStatusReceiver(ThreeDS2Service threeDS2Service) {
		return ChallengeStatusReceiverFactory.create(threeDS2Service.context);
	}

	static ServiceFactory provideServiceFactory() {
		return createServiceFactory();
	}

	/**
	 * Fetches the ServiceContext and a second dependency whose type is found at runtime, then
	 * constructs the factory from both.
	 */
	private static ServiceFactory createServiceFactory() {
		try {
			ServiceContext serviceContext = Injector.get(ServiceContext.class);
			float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
			Object dependency = Injector.get((Class) ClassResolver.resolve((complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1)) + 1451, (char) (ViewConfiguration.getTouchSlop() >> 8), 59 + TextUtils.getCapsMode("", 0, 0)));
			try {
				long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
				Class factoryClass = (Class) ClassResolver.resolve(1383 - View.resolveSizeAndState(0, 0, 0), (char) (35854 + (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1))), 67 - ImageFormat.getBitsPerPixel(0));
				Class dependencyClass = (Class) ClassResolver.resolve(ExpandableListView.getPackedPositionChild(0L) + 1452, (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), 59 - (android.os.Process.myTid() >> 22));
				// The constructor is matched by the exact parameter types (ServiceContext,
				// dependencyClass), so dependency must be an instance of the resolved dependency
				// class; errors thrown inside the constructor arrive wrapped and are unwrapped
				// below.
				return (ServiceFactory) factoryClass.getDeclaredConstructor(new Class[]{ServiceContext.class, dependencyClass}).newInstance(new Object[]{serviceContext, dependency});
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown unchanged even
		// when it is a checked exception.
		throw (T) thrown;
	}
}
