/*
 * Holds process-wide SDK singletons that are created lazily from provider objects, plus the
 * application context, which init sets once. init also starts activity tracking and reporting
 * logging.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.utils.ActivityTracker

object PrivonorCore {
    /**
     * Default [Backend] instance, created on first access.
     */
    @JvmStatic
    val defaultService: Backend by lazy(BackendApiProvider)

    val activityTracker: ActivityTracker by lazy(ActivityTrackerFactory)

    val reportingSender: ReportingSender by lazy(ReportingSenderFactory)

    internal val configStore = lazy(SharedPreferenceRepositoryProvider)

    @Volatile
    private var appContext: Context? = null

    /**
     * Returns the application context stored by [init].
     */
    @JvmStatic
    fun getAppContext(): Context {
        return appContext
            ?: throw UninitializedPropertyAccessException("lateinit property appContext has not been initialized")
    }

    @JvmStatic
    fun init(
        context: Context
    ) {
        // Already initialized; repeated calls are ignored
        if (appContext != null) return

        // This is double-checked locking: the unsynchronized check above is a fast path, and this
        // second check under the lock stops two racing callers from both running setup.
        synchronized(this) {
            if (appContext != null) return
            val applicationContext = context.applicationContext
            appContext = applicationContext
            activityTracker.setup()
            reportingSender.setUpLogging()
        }
    }
}
