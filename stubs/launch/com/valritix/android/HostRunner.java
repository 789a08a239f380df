// Stand-in for the Android host (a stand-in, not the app): Robolectric's runner, plus the step of
// Android's start that Robolectric 4.18.1 leaves off unless asked: the manifest's content providers
// (androidx.startup's InitializationProvider, which starts WorkManager and the process lifecycle)
// are installed before Application.onCreate; and the device's id (Settings.Secure.ANDROID_ID, which
// every device has and Robolectric leaves unset), made once per run as a device makes its own; and
// after each test the process runs on for a few seconds of its clock, and until its loopers are quiet,
// so that what the app left pending on the main looper (a tap throttle's window, a delayed post) and
// the engine calls in flight end before Robolectric clears the loopers (app singletons outlive a test; a window never closed would drop later taps),
// and the tap collector that this test's boot of the app started in GlobalThrottler (an app singleton)
// ends with it, so that each test's app, like a process's, has only its own (an older one ran each
// tap once more), and the survey SDK that this test's app configured (an SDK singleton) is quit the
// SDK's own way, so that the next test's app configures its own and does not take over one whose
// page load was dropped with this test's looper (its start then never loads the page); and the
// device's clock shows the time of day: Robolectric's clock, which the instrumented engine packages
// read as System.currentTimeMillis, starts near 1970, while the rest of the app reads the wall clock
// (a room's voice end time, set by the bridge, read as long past by the room drawer); and before each
// test androidx FileProvider's cache of file roots is emptied (each test's app has its own folders);
// and the device's GL texture limit is set, which the image cropper reads through EGL (absent from the host);
// and a test still running after three minutes prints where the main thread stands, so that a run
// that hangs tells where; and an activity that finishes is paused, stopped and destroyed once the main
// looper is idle, as Android does, and a single-task activity (MainActivity) launched again stands for
// the instance running, which finishes: Robolectric keeps every instance running, so the earlier one's
// room overlay kept the engine's chat stream, which takes one listener at a time, and at the next
// sign-in the new overlay was refused it ("Only one Observer allowed at a time") and its chat stayed
// empty; and at a test's end the activities still running are taken down, as the process's end takes them (an earlier
// test's MainActivity left running kept its hold on the engine's routes and pushed each route once more on the app's router).
// The tests, the start launcher and the Unity plug-in's launcher run through it.
package com.valritix.android;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Collection;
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
        // The GL texture limit that the image cropper asks EGL for (the host has no EGL: NoClassDefFoundError), known as a
        // device knows its own: 2048, the cropper's own answer when its query fails.
        Field texture = sandbox.getRobolectricClassLoader().loadClass("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize");
        texture.setAccessible(true);
        texture.setInt(null, 2048);
        sandbox.getRobolectricClassLoader().loadClass(FinishedActivities.class.getName()).getMethod("watch").invoke(null);
    }

    /** Takes down the activities of this test's app that finish, as Android does; loaded in the test's sandbox. */
    public static final class FinishedActivities {
        /** This test's activities that are not destroyed yet. */
        private static java.util.Set<android.app.Activity> live = new java.util.LinkedHashSet<>();

        public static void watch() {
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            java.util.Set<android.app.Activity> live = new java.util.LinkedHashSet<>();
            FinishedActivities.live = live;
            app.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(android.app.Activity activity, android.os.Bundle state) {
                    // A single-task activity has one instance: the one launched now stands for it, the earlier one finishes.
                    for (android.app.Activity earlier : live) {
                        if (earlier.getClass() == activity.getClass() && singleTask(activity)) earlier.finish();
                    }
                    live.add(activity);
                }
                @Override public void onActivityDestroyed(android.app.Activity activity) { live.remove(activity); }
                @Override public void onActivityStarted(android.app.Activity activity) { }
                @Override public void onActivityResumed(android.app.Activity activity) { }
                @Override public void onActivityPaused(android.app.Activity activity) { }
                @Override public void onActivityStopped(android.app.Activity activity) { }
                @Override public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle state) { }
            });
            android.os.Looper.getMainLooper().getQueue().addIdleHandler(() -> {
                if (org.robolectric.RuntimeEnvironment.getApplication() != app) return false; // a later test's app
                for (android.app.Activity activity : new java.util.ArrayList<>(live)) {
                    if (activity.isFinishing() && !activity.isDestroyed()) takeDown(activity);
                }
                return true;
            });
        }

        /** At the test's end its process ends: the activities still running are taken down, as a device's are. */
        public static void takeDownAll() {
            for (android.app.Activity activity : new java.util.ArrayList<>(live)) {
                if (activity.isDestroyed()) continue;
                try {
                    activity.finish();
                    takeDown(activity);
                } catch (RuntimeException e) {
                    System.err.println("Taking down " + activity + ": " + e);
                }
            }
            live.clear();
        }

        private static boolean singleTask(android.app.Activity activity) {
            try {
                int mode = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode;
                return mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_INSTANCE;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        private static void takeDown(android.app.Activity activity) {
            android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
            androidx.lifecycle.Lifecycle.State state = activity instanceof androidx.lifecycle.LifecycleOwner
                    ? ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().getCurrentState() : androidx.lifecycle.Lifecycle.State.RESUMED;
            if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) instrumentation.callActivityOnPause(activity);
            if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) instrumentation.callActivityOnStop(activity);
            instrumentation.callActivityOnDestroy(activity);
        }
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
            // Until every looper has been quiet for a moment (two seconds at most): an engine call still queued on
            // the GL thread, or its answer on its way to the main looper, would be cleared with them, and the app
            // singleton awaiting it (the sounds player) would wait for good, in every later test.
            Class<?> looper = loader.loadClass("org.robolectric.shadows.ShadowLooper");
            Method shadow = loader.loadClass("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class);
            loader.loadClass(FinishedActivities.class.getName()).getMethod("takeDownAll").invoke(null);
            long end = System.currentTimeMillis() + 2000;
            for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
                looper.getMethod("idleMainLooper", long.class, TimeUnit.class).invoke(null, 5L, TimeUnit.SECONDS);
                Thread.sleep(10);
                boolean idle = true;
                for (Object each : (Collection<?>) looper.getMethod("getAllLoopers").invoke(null)) {
                    idle &= !((Thread) each.getClass().getMethod("getThread").invoke(each)).isAlive()
                            || (Boolean) looper.getMethod("isIdle").invoke(shadow.invoke(null, each));
                }
                quiet = idle ? quiet + 1 : 0;
            }
            Object survey = loader.loadClass("com.minolin.tapsdk.MinoLin").getField("INSTANCE").get(null);
            survey.getClass().getMethod("quitAndCleanup").invoke(survey);
        } catch (ReflectiveOperationException | InterruptedException e) {
            System.err.println("After " + method.getName() + ": " + e.getCause());
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
