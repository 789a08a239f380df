// Stand-in for the Android host (a stand-in, not the app): Robolectric's runner, plus the step of
// Android's start that Robolectric 4.18.1 leaves off unless asked: the manifest's content providers
// (androidx.startup's InitializationProvider, which starts WorkManager and the process lifecycle)
// are installed before Application.onCreate; and the device's id (Settings.Secure.ANDROID_ID, which
// every device has and Robolectric leaves unset), made once per run as a device makes its own; and
// after each test the process runs on for a few seconds of its clock, so that what the app left
// pending on the main looper (a tap throttle's window, a delayed post) ends before Robolectric
// clears the looper (app singletons outlive a test; a window never closed would drop later taps),
// and the tap collector that this test's boot of the app started in GlobalThrottler (an app singleton)
// ends with it, so that each test's app, like a process's, has only its own (an older one ran each
// tap once more), and the survey SDK that this test's app configured (an SDK singleton) is quit the
// SDK's own way, so that the next test's app configures its own and does not take over one whose
// page load was dropped with this test's looper (its start then never loads the page); and the
// device's clock shows the time of day: Robolectric's clock, which the instrumented engine packages
// read as System.currentTimeMillis, starts near 1970, while the rest of the app reads the wall clock
// (a room's voice end time, set by the bridge, read as long past by the room drawer); and before each
// test androidx FileProvider's cache of file roots is emptied (each test's app has its own folders);
// and a test still running after three minutes prints where the main thread stands, so that a run
// that hangs tells where.
// The tests and the start launcher run through it.
package com.valritix.android;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

public class HostRunner extends RobolectricTestRunner {
    private static final String DEVICE_ID = String.format("%016x", new SecureRandom().nextLong());

    private static final Timer WATCHDOG = new Timer("test watchdog", true);

    private Sandbox sandbox;

    private TimerTask hangReport;

    static {
        // A spinner tells its listener of a selection only when the selection changes, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        this.sandbox = sandbox;
        Thread main = Thread.currentThread();
        hangReport = new TimerTask() {
            @Override
            public void run() {
                System.out.println("Still in " + method.getName() + " after three minutes; the main thread:");
                for (StackTraceElement frame : main.getStackTrace()) System.out.println("\tat " + frame);
            }
        };
        WATCHDOG.schedule(hangReport, 180_000);
        TestEnvironment environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        Field secure = sandbox.getRobolectricClassLoader()
                .loadClass("org.robolectric.shadows.ShadowSettings$ShadowSecure").getDeclaredField("dataMap");
        secure.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Optional<String>> settings = (Map<String, Optional<String>>) secure.get(null);
        settings.put("android_id", Optional.of(DEVICE_ID));
        // A file provider's roots are the process's own folders, which each test's app has anew (androidx keeps them in a static cache).
        Field roots = sandbox.getRobolectricClassLoader().loadClass("androidx.core.content.FileProvider").getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        sandbox.getRobolectricClassLoader().loadClass("android.os.SystemClock")
                .getMethod("setCurrentTimeMillis", long.class).invoke(null, System.currentTimeMillis());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        hangReport.cancel();
        try {
            ClassLoader loader = sandbox.getRobolectricClassLoader();
            Object throttler = loader.loadClass("com.valritix.android.commonui.click.GlobalThrottler").getField("INSTANCE").get(null);
            Class<?> context = loader.loadClass("kotlin.coroutines.CoroutineContext");
            loader.loadClass("kotlinx.coroutines.JobKt").getMethod("cancelChildren", context, CancellationException.class)
                    .invoke(null, throttler.getClass().getMethod("getCoroutineContext").invoke(throttler), null);
            sandbox.getRobolectricClassLoader().loadClass("org.robolectric.shadows.ShadowLooper")
                    .getMethod("idleMainLooper", long.class, TimeUnit.class).invoke(null, 5L, TimeUnit.SECONDS);
            Object survey = loader.loadClass("com.minolin.tapsdk.MinoLin").getField("INSTANCE").get(null);
            survey.getClass().getMethod("quitAndCleanup").invoke(survey);
        } catch (ReflectiveOperationException e) {
            System.err.println("After " + method.getName() + ": " + e.getCause());
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
