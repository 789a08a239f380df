/*
 * Reacts to package-install broadcasts by checking whether the new package is a known partner app
 * and, if so, scanning all partner apps against the installed apps. Work leaves the receiver
 * thread through the IO executor. Scans are serialized through a shared queue of contexts: the
 * first queued context runs the scan, and each finished or failed scan removes the head and starts
 * the next. A scan reports an app when its install timestamp changed or its signature differs from
 * the cached one, then sends the installed-app list to the default service.
 */
package io.privonor.core.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import io.privonor.sdk.internal.AppInfoUtils
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Internal Broadcast Receiver class to be notified about new partner apps installed.
 * @hide
 */
internal class PartnerAppReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            val mAction = intent.action
            // Only package-added broadcasts are handled; the package name is the scheme-specific
            // part of the data URI, so "package:com.example.app" yields "com.example.app".
            if (mAction == Intent.ACTION_PACKAGE_ADDED) {
                val packageUri = intent.data
                if (packageUri != null) {
                    val mInstalledPackage = packageUri.schemeSpecificPart
                    LoggerHolder.logger.value.debug("Package installed. Checking if partner app...")
                        .withData("packageName", mInstalledPackage)
                        .withTag(TAG)
                        .log()
                    ExecutorProvider.runOnIo {
                        checkPartnerApp(
                            context,
                            mInstalledPackage
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error")
                .withError(ex).withTag(TAG).log()
        }
    }

    companion object {
        val TAG = LogTags.INSTALLED_APPS

        val pendingContexts = ConcurrentLinkedQueue<Context?>()

        /**
         * Unknown packages and redirect apps stop here; any other partner app starts a full scan
         * of all partner apps, not just this package.
         */
        fun checkPartnerApp(context: Context, mInstalledPackage: String?) =
            context.partnerAppDatabase.getPartnerApp(mInstalledPackage)?.let { app ->
                if (!app.isRedirectApp)
                    scanInstalledAppsAsync(context)
            }

        fun scanInstalledAppsAsync(context: Context) {
            ExecutorProvider.getIoExecutor().execute {
                enqueueScan(context)
            }
        }

        /**
         * Only the caller whose add leaves the queue with one element starts processing; later
         * callers just leave their context queued. The add and size check run together under a
         * lock, so exactly one of several concurrent callers sees a single element.
         */
        fun enqueueScan(context: Context) {
            try {
                // Only process if this is the first item in queue
                val isFirst = synchronized(pendingContexts) {
                    pendingContexts.add(context)
                    pendingContexts.size == 1
                }
                if (!isFirst) {
                    return
                }
                // The context stays at the queue head while it is processed, because
                // processNextPendingScan later removes the head unconditionally.
                processInstalledApps(context)
            } catch (ex: Exception) {
                LoggerHolder.logger.value.warn("Exception while handling installed apps from Intent Receiver")
                    .withTag(TAG)
                    .withError(ex)
                    .log()
                // A failed scan still removes its head and moves on, so the queue does not stay
                // blocked.
                advanceAfterFailure()
            }
        }

        private fun advanceAfterFailure() {
            try {
                processNextPendingScan()
            } catch (ex: Exception) {
                LoggerHolder.logger.value.warn("Exception while handling installed apps from Intent Receiver")
                    .withTag(TAG)
                    .withError(ex)
                    .log()
                // Errors keep advancing through the queue; remove on an empty queue throws
                // NoSuchElementException, which ends the recursion.
                if (ex !is NoSuchElementException) advanceAfterFailure()
            }
        }

        /**
         * Each early return here calls processNextPendingScan; while the head context stays
         * queued, later enqueueScan calls only add to the queue and start nothing. A null context
         * just advances.
         */
        fun processInstalledApps(context: Context?) {
            if (context == null) {
                processNextPendingScan()
                return
            }
            val packageManager = context.packageManager
            val partnerAppDB = context.partnerAppDatabase
            val partnerApps = partnerAppDB.allPartnerApps
            val cachedAppSignatures = partnerAppDB.cachedAppSignatures

            if (partnerApps.isEmpty()) {
                processNextPendingScan()
                return
            }

            val installedAppsTracker = InstalledAppTracker()
            val installedApps = installedAppsTracker.collectInstalledApps(context)
            var apiCallRequired = false

            // Only partner apps with a recorded click UUID that are currently installed are
            // examined.
            partnerApps?.forEach { app ->
                if (StringChecks.isNotNullOrEmpty(app.installedAppClickUUID) && installedApps.containsKey(app.partnerAppPackageName)) {
                    val installedApp = installedApps[app.partnerAppPackageName] ?: return@forEach
                    // A changed timestamp counts as a reinstall and is reported without checking
                    // signatures; for example, stored 1000 and installed 2000 is reported.
                    val shouldUpdateTimestamp = app.installedAppInstallTimestamp != installedApp.installTimestamp

                    if (app.isRedirectApp && installedApp.installTimestamp == 0L) {
                        return@forEach
                    }

                    if (shouldUpdateTimestamp) {
                        LoggerHolder.logger.value.info("Reinstalled app")
                            .withData(
                                "packageName",
                                app.partnerAppPackageName
                            ).withTag(TAG).log()
                        reportInstalledApp(context, app)
                        apiCallRequired = true
                    } else {
                        // "error_reading" marks a failed signature read, and that app is skipped
                        // for this scan.
                        val partnerAppLabel = AppInfoUtils.getAppSignature(packageManager, app.partnerAppPackageName)
                        if (partnerAppLabel == "error_reading") {
                            return@forEach
                        }
                        val cacheAppLabel = cachedAppSignatures[app.partnerAppPackageName]

                        // With no cached signature, the current one is stored without reporting; a
                        // matching signature skips the app; a different one is reported as an
                        // install.
                        when (cacheAppLabel) {
                            null -> {
                                partnerAppDB.updatePartnerAppName(
                                    app.partnerAppPackageName,
                                    partnerAppLabel
                                )
                            }

                            partnerAppLabel -> {
                                return@forEach
                            }

                            else -> {
                                LoggerHolder.logger.value.info("Installed app").withData(
                                    "packageName",
                                    app.partnerAppPackageName
                                ).withTag(TAG).log()
                                LoggerHolder.logger.value.debug("Is partner app")
                                    .withData("packageName", app.partnerAppPackageName).withTag(TAG).log()
                                reportInstalledApp(context, app)
                                apiCallRequired = true
                            }
                        }
                    }
                }
            }

            // The list is sent only if at least one app was reported; otherwise the queue advances
            // here.
            if (!apiCallRequired) {
                processNextPendingScan()
                return
            }

            try {
                ServiceLocator.getDefaultService().sendInstalledApps(context, ResponseStep(), installedApps.values)
            } catch (ex: Exception) {
                // A throwing send advances the queue; after a successful send this method does not
                // advance it.
                processNextPendingScan()
            }
        }


        /**
         * Removes the finished head, then processes the new head if there is one. The peek runs
         * outside the lock.
         */
        fun processNextPendingScan() {
            val hasNext = synchronized(pendingContexts) {
                pendingContexts.remove()
                pendingContexts.isNotEmpty()
            }
            if (hasNext) {
                // processInstalledApps can call back into this method, so a run of contexts that
                // need no send is drained on one call stack.
                processInstalledApps(pendingContexts.peek())
            }
        }

        /**
         * Dispatches an "app_installed" system event carrying the app ID, the click and view UUIDs
         * and, when the package info is readable, the formatted first-install and last-update
         * times. Any exception, including a null app or tracker, is logged and swallowed, so the
         * scan continues.
         */
        fun reportInstalledApp(context: Context, app: EngageAppInfo?) {
            try {
                val data = HashMap<String, String>()
                data["AppID"] = app!!.partnerAppPackageName
                data["ClickUUID"] = app.installedAppClickUUID
                data["ViewUUID"] =
                    app.installedAppViewUUID
                try {
                    val pInfo = context.packageManager.getPackageInfo(app.partnerAppPackageName, 0)
                    data["InstalledAt"] = AppInfoUtils.formatTimestamp(pInfo.firstInstallTime)
                    data["AppUpdatedAt"] = AppInfoUtils.formatTimestamp(pInfo.lastUpdateTime)
                } catch (e: PackageManager.NameNotFoundException) {
                    LoggerHolder.logger.value.debug(
                        "Cannot get the first install and last update " +
                                "time of " + app.partnerAppPackageName + " because of Android 11 restrictions."
                    )
                        .withTag(TAG)
                        .log()
                }
                val event = AnalyticsEvent(
                    "app_installed", EventOrigin.SYSTEM,
                    data, HashMap(), null
                )
                val tracker =
                    ServiceLocator.eventTracker
                tracker!!.dispatch(context, event)
            } catch (ex: Exception) {
                LoggerHolder.logger.value.warn("Unexpected error")
                    .withError(ex).withTag(TAG).log()
            }
        }
    }
}
