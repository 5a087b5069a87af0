package cz.pelvedex.praguepublictransport;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import stubs.server.StubServers;

/**
 * Runs each test in the app as the system starts it: the manifest's application (CustomApplication) after its
 * content providers, with the app's server settings pointed at the stand-ins (started once in each Robolectric
 * sandbox, {@link #stubs()}, which the tests reach too).
 * An exception that reaches a background thread's end is printed, as Android logs it, instead of ending the test VM
 * (the crash reporter hands it on to the default handler, or exits when there is none).
 */
public class AppRunner extends RobolectricTestRunner {
    private static StubServers stubs;

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Android's VM name: Retrofit then hands its answers to the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        // a bound service of the app's own manifest is created and bound as Android does (Robolectric's default hands a null binder)
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** The stand-ins that the app's settings point at. */
    public static synchronized StubServers stubs() {
        if (stubs == null) {
            stubs = StubServers.start();
        }
        return stubs;
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("FATAL EXCEPTION in " + thread.getName());
            e.printStackTrace(System.out);
            // on a device the process ends with it, and so do the database locks that the thread held
            try {
                sandbox.bootstrappedClass(AppRunner.class).getMethod("releaseLocks").invoke(null);
            } catch (ReflectiveOperationException failed) {
                failed.printStackTrace(System.out);
            }
        });
        sandbox.bootstrappedClass(AppRunner.class).getMethod("pointSettings").invoke(null);
        // Android creates the manifest's content providers (Firebase's and WorkManager's start-up) before the
        // application's onCreate; Robolectric does so only when asked
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        sandbox.bootstrappedClass(AppRunner.class).getMethod("device").invoke(null);
    }

    /**
     * The test's background work ends before its application is torn down and its files removed: its AsyncTasks and its
     * WorkManager's work (the offline databases' updates). Work cut off there fails with the database lock it holds,
     * which the next tests' tasks then wait on for good.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(AppRunner.class.getName()).getMethod("awaitTasks").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    private static final String[] DATABASES = {"Announcements", "Identifiers", "Ipt", "IptSettings", "Parking", "ParkingSession",
            "ParkingTowerSession", "ParkingZones", "PointOfSales", "Products", "Stops", "Tickets", "TimeKeys"};

    /** Lets go of the offline databases' locks that the current thread holds (a task that throws leaves them taken). */
    public static void releaseLocks() throws ReflectiveOperationException {
        for (String db : DATABASES) {
            for (java.lang.reflect.Field field : Class.forName("cz.pelvedex.praguepublictransport.database." + db + "Database").getDeclaredFields()) {
                if (field.getType() == java.util.concurrent.locks.ReentrantReadWriteLock.class && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    java.util.concurrent.locks.ReentrantReadWriteLock lock = (java.util.concurrent.locks.ReentrantReadWriteLock) field.get(null);
                    while (lock.isWriteLockedByCurrentThread()) {
                        lock.writeLock().unlock();
                    }
                    while (lock.getReadHoldCount() > 0) {
                        lock.readLock().unlock();
                    }
                }
            }
        }
    }

    public static void awaitTasks() throws ReflectiveOperationException, InterruptedException {
        java.util.List<java.util.concurrent.Executor> pools = new java.util.ArrayList<>(java.util.List.of(android.os.AsyncTask.THREAD_POOL_EXECUTOR));
        java.lang.reflect.Field workManager = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        workManager.setAccessible(true);
        if (workManager.get(null) instanceof androidx.work.impl.WorkManagerImpl last) {
            // its workers, and the task threads that hand a chain's next work on to them
            pools.add(last.getConfiguration().getExecutor());
            pools.add(last.getConfiguration().getTaskExecutor());
        }
        for (int i = 0; i < 400 && pools.stream().anyMatch(p -> p instanceof java.util.concurrent.ThreadPoolExecutor pool
                && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * What Android has and Robolectric leaves out, set before the app's first screen schedules work: the application
     * runs in its default process (WorkManager runs work only there) on a validated network (its CONNECTED constraint),
     * and the system's download provider is installed (documents are downloaded through it).
     */
    public static void device() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        android.net.ConnectivityManager network = app.getSystemService(android.net.ConnectivityManager.class);
        org.robolectric.Shadows.shadowOf(network.getNetworkCapabilities(network.getActiveNetwork()))
                .addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        android.content.pm.PackageInfo downloads = new android.content.pm.PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(downloads);
    }

    /**
     * Robolectric keeps one class loader for many tests, so the app's singletons of the last test's process are
     * dropped before the next application is created, once its background tasks have ended; then the settings the app reads before its own defaults
     * (servers-notes: which setting each stand-in feeds).
     */
    public static void pointSettings() throws ReflectiveOperationException, InterruptedException {
        // the last test's background work has ended (awaitTasks), on the singletons and database locks it started with
        // (the offline databases' downloads would swap files under the next test)
        awaitTasks();
        Map<String, String> urls = stubs().urls();
        String[][] singletons = {{"AppPreferences", "instance"}, {"AppPreferences", "prefs"},
                {"AnalyticsLogger", "instance"}, {"FilterMigrator", "instance"}, {"ServerClock", "instance"},
                {"ClientConfigHolder", "config"}, {"TicketsManager", "instance"}, {"ParkingManager", "instance"},
                {"AlertsManager", "instance"}, {"TicketAlarmScheduler", "instance"}, {"AlarmScheduler", "instance"},
                {"AppIdProvider", "appId"}, {"PhotoFileStorage", "instance"}};
        for (String[] s : singletons) {
            Class.forName("unnamed." + s[0]).getField(s[1]).set(null, null);
        }
        // and its databases (the next start opens its own files)
        for (String db : DATABASES) {
            java.lang.reflect.Field instance = Class.forName("cz.pelvedex.praguepublictransport.database." + db + "Database")
                    .getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // So is WorkManager's (the last application's database, schedulers and trackers; its delegate too, which
        // getInstance hands out first and initialize keeps while it is set), and androidx.startup's record of
        // the components it started for the last application: the next start's provider starts WorkManager and the
        // process lifecycle again, on its own application, as a new process does; and the backend's HTTP cache, in
        // the last application's cache directory
        String[][] started = {{"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"}, {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"},
                {"androidx.startup.AppInitializer", "sInstance"}, {"cz.pelvedex.praguepublictransport.api.BackendApi", "cache"}};
        for (String[] s : started) {
            java.lang.reflect.Field field = Class.forName(s[0]).getDeclaredField(s[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // and the process's lifecycle: a new process has no started activity, so its first one starts the app
        Object process = androidx.lifecycle.ProcessLifecycleOwner.get();
        String[][] fresh = {{"startedCounter", "0"}, {"resumedCounter", "0"}, {"pauseSent", "true"}, {"stopSent", "true"}};
        for (String[] f : fresh) {
            java.lang.reflect.Field field = process.getClass().getDeclaredField(f[0]);
            field.setAccessible(true);
            field.set(process, f[1].equals("0") ? (Object) 0 : (Object) true);
        }
        java.lang.reflect.Field registry = process.getClass().getDeclaredField("registry");
        registry.setAccessible(true);
        registry.set(process, new androidx.lifecycle.LifecycleRegistry((androidx.lifecycle.LifecycleOwner) process));
        String[][] settings = {
                {"unnamed.RetrofitInfo", "backendUrl", "backend"}, {"unnamed.RetrofitInfo", "pidHaloBaseUrl", "pidHalo"},
                {"unnamed.RetrofitInfo", "apiKey", null},
                {"unnamed.SessionStore", "serverUrl", "crws"}, {"unnamed.SessionStore", "photonBaseUrl", "photon"},
                {"unnamed.DeviceInfo", "iptUrl", "ipt"}, {"unnamed.DeviceInfo", "parkingUrl", "parking"},
                {"unnamed.DeviceInfo", "alternateParkingUrl", "parkingAlternate"},
                {"unnamed.DeviceInfo", "globdataUrl", "globdata"}, {"unnamed.DeviceInfo", "golemioUrl", "golemio"},
                {"unnamed.DeviceInfo", "pidUrl", "pid"}, {"unnamed.DeviceInfo", "pZoneUrl", "pZone"},
                {"unnamed.RetrofitInfo", "apiBaseUrl", "oict"}, {"unnamed.DeviceInfo", "apiKey", null},
                {"unnamed.DeviceInfo", "xApiKey", null}, {"unnamed.DeviceInfo", "golemioToken", null},
                {"unnamed.DeviceInfo", "golemioZToken", null},
                {"unnamed.DeviceInfo", "accessToken", null},
        };
        for (String[] s : settings) {
            try {
                Class<?> type = Class.forName(s[0]);
                Object instance = type.getField("instance").get(null);
                type.getField(s[1]).set(instance, s[2] == null ? "test" : urls.get(s[2]));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("setting " + s[0] + "." + s[1], e);
            }
        }
        // the mobility operators' logo address template (buildProviderUrl puts the operator's id for {providerId})
        unnamed.DeviceInfo.instance.templateUrl = urls.get("ipt") + "providers/{providerId}.png";
    }

    /** Runs the main looper (Retrofit's answers come on it) until found gives a value, at most 10 s; fails without one. */
    public static <T> T waitFor(java.util.function.Supplier<T> found) throws InterruptedException {
        T result = found.get();
        for (int i = 0; i < 100 && result == null; i++, result = found.get()) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        org.junit.Assert.assertNotNull(result);
        return result;
    }

    /** Signs the stand-in's test account in, as a login leaves it: the credentials, then what the backend answers merged in. */
    public static void signIn() throws java.io.IOException {
        cz.pelvedex.praguepublictransport.models.Account account = cz.pelvedex.praguepublictransport.models.Account.getDefault();
        account.setEmail("test@example.com");
        account.setPassword("Test1234");
        unnamed.AppPreferences.instance.saveAccount(account);
        unnamed.AppPreferences.instance.mergeAccount(cz.pelvedex.praguepublictransport.api.BackendApi.createLoginRetrofit(
                org.robolectric.RuntimeEnvironment.getApplication(), null).create(cz.pelvedex.praguepublictransport.api.BackendApi.AccountApi.class).getAccount().execute().body());
    }

    /** As waitFor, until the condition holds. */
    public static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        waitFor(() -> done.getAsBoolean() ? Boolean.TRUE : null);
    }
}
