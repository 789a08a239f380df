package io.privonor.core.net

import android.content.Context
import io.privonor.logger.LogTag
import io.privonor.sdk.internal.AppInfoUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections
import java.util.TreeSet

/**
 * Samples the foreground app once per call and sends the partner app's usage when a send rule is
 * met.
 */
class IndividualAppTracker : UsageCollection() {

    fun collectUsage(context: Context?) {
        if (context == null) {
            LoggerHolder.logger.value.warn("Null context passed to collectUsage").withTag(logTag).log()
            return
        }
        if (!AppInfoUtils.isUsagePermissionAccepted(context)) {
            LoggerHolder.logger.value.warn("Not collecting usage, Permission not accepted").withTag(logTag).log()
            return
        }
        LoggerHolder.logger.value.debug("collect method called").withTag(logTag).log()
        // The lock is released in every path once it has been requested
        val lock = UsageLock.acquire(ServiceLocator.config.value)
        try {
            // Returns early when another collection already holds the lock; the finally block
            // still runs.
            if (!UsageCollection.isLockAcquired(lock)) {
                return
            }
            val currentTimeMillis = System.currentTimeMillis()
            val currentActivePackage = ActiveAppResolver.getActivePackage(context)
            // With no foreground package nothing is cached, so the last interval stays open until
            // a later call.
            if (currentActivePackage == null) {
                LoggerHolder.logger.value
                    .warn("collectUsageIndividual: no current active package; screen might be off.")
                    .withTag(logTag).log()
                return
            }
            // Starts as a zero-length interval; its end time is set when a later call sees it as
            // the last app.
            val currentActiveApp = ActivityInterval(currentActivePackage, currentTimeMillis, currentTimeMillis)
            val lastActiveApp = UsageCollection.getLastActiveApp(context)
            currentActiveApp.isPartnerApp = UsageCollection.isPartnerApp(context, currentActivePackage)
            if (currentActiveApp.isPartnerApp) {
                LoggerHolder.logger.value.debug("Active partner app")
                    .withData("currentActivePackage", currentActivePackage)
                    .withTag(logTag).log()
            }
            val unsentLogs = compareAppActivityLogEntries(context, lastActiveApp, currentActiveApp)
            if (unsentLogs != null) {
                LoggerHolder.logger.value.debug("IndividualAppTracker: Sending usage")
                    .withData("currentActivePackage", currentActivePackage)
                    .withTag(logTag).log()
                UsageCollection.sendUsage(context, unsentLogs)
            }
            // The "p" flag is stored as the inverse of the device state check.
            val deviceState = AppInfoUtils.checkDeviceState(context)
            ServiceLocator.config.value.put("p", !deviceState)
        } catch (e: Exception) {
            val report = ErrorReport("usage-collection")
            report.message = "Unhandled Exception in Individual App Tracker"
            report.cause = e
            report.send()
            LoggerHolder.logger.value.warn("Unhandled Exception in Usage Collection")
                .withError(e)
                .withTag(logTag).log()
        } finally {
            lock?.release(ServiceLocator.config.value)
        }
    }

    companion object {
        @JvmField
        val logTag: LogTag = LogTags.USAGE_COLLECTION

        /**
         * Compares two [ActivityInterval]s, caches them and checks whether the usage time of a
         * partner app should be sent
         *
         * @param context the application Context
         * @param lastActiveApp the app that was in the foreground previously
         * @param currentActiveApp the app that is in the foreground now
         * @return a [TreeSet] of [ActivityInterval]s, representing the usage time that should be sent,
         * or null if nothing should be sent
         */
        @JvmStatic
        fun compareAppActivityLogEntries(
            context: Context,
            lastActiveApp: ActivityInterval?,
            currentActiveApp: ActivityInterval
        ): TreeSet<ActivityInterval>? {
            // Declared outside the try so the NPE handler can add it to the report.
            var lastActivePartnerApp: AppUsageInfo? = null
            return try {
                // A null lastActiveApp throws here and goes to the NPE handler, which reports and
                // rethrows it.
                val lastActivePackage = lastActiveApp!!.packageName
                val currentActivePackage = currentActiveApp.packageName
                if (lastActivePackage == null && currentActivePackage == null) {
                    return null
                }
                val database = DeviceDatabase.getInstance(context)
                // The previous interval ends exactly where the current one starts, so the two
                // never overlap.
                lastActiveApp.endTime = currentActiveApp.startTime
                database.saveActivityLogs(Collections.singletonList(lastActiveApp))

                LoggerHolder.logger.value.debug("Cached last active app")
                    .withData("lastActivePackage", lastActivePackage)
                    .withData(AppInfoUtils.logData(arrayOf("lastActiveApp", lastActiveApp)))
                    .withTag(logTag).log()

                // The current app is saved only when the foreground package changed, so one app in
                // a row makes one interval.
                if (lastActivePackage == null || lastActivePackage != currentActivePackage) {
                    database.saveActivityLogs(Collections.singletonList(currentActiveApp))
                    LoggerHolder.logger.value.debug("Cached current active app")
                        .withData("currentActivePackage", currentActivePackage)
                        .withData(AppInfoUtils.logData(arrayOf("currentActiveApp", currentActiveApp)))
                        .withTag(logTag).log()
                }
                LoggerHolder.logger.value.debug("Compare")
                    .withData("lastActivePackage", lastActivePackage)
                    .withData("currentActivePackage", currentActivePackage)
                    .withTag(logTag).log()

                // Rewards are checked only for the app that was just left, once its interval is
                // closed.
                if (lastActivePackage != null && lastActiveApp.isPartnerApp) {
                    LoggerHolder.logger.value.debug("Checking for rewards")
                        .withTag(logTag).log()
                    val dbPartnerApp = DeviceDatabase.getInstance(context).getPartnerApp(lastActivePackage)
                    lastActivePartnerApp = dbPartnerApp
                    if (dbPartnerApp == null) {
                        LoggerHolder.logger.value.error("Partner App with Usage Missing from Device DB!")
                            .withTag(logTag).log()
                        return null
                    }
                    val unsentLogs =
                        DeviceDatabase.getInstance(context).getUnsentActivityLogs(lastActivePackage)
                    val lastRewardTime = dbPartnerApp.lastRewardTime
                    LoggerHolder.logger.value.debug("Last reward time")
                        .withData("lastRewardTime", lastRewardTime)
                        .withTag(logTag).log()
                    var usage: Long = 0
                    for (temp in unsentLogs) {
                        val beginTime = temp.startTime
                        var endTime = temp.endTime
                        // Counts only time after lastRewardTime, e.g. start 100, end 500, last
                        // reward 300 gives 200; intervals wholly before the last reward add
                        // nothing.
                        if (endTime > beginTime && endTime > lastRewardTime) {
                            endTime = Math.max(beginTime, lastRewardTime)
                            usage += temp.endTime - endTime
                        }
                    }
                    val collectedUsage = dbPartnerApp.collectedUsage
                    LoggerHolder.logger.value.debug(
                        "Usage: " + usage + ", collected usage " + collectedUsage
                    ).withTag(logTag).log()
                    // Levels are looked up in seconds, while usage and collectedUsage are in
                    // milliseconds.
                    val oldTransactionLevel = DeviceDatabase.getInstance(
                        context
                    ).getRewardLevelForSeconds(
                        lastActivePackage,
                        collectedUsage / 1000
                    )
                    val transactionLevel = DeviceDatabase.getInstance(
                        context
                    ).getRewardLevelForSeconds(
                        lastActivePackage,
                        (usage + collectedUsage) / 1000
                    )
                    val config = ServiceLocator.config.value
                    val configuredInterval = config.getTypedValue(
                        "config_UsageCollectionSendInterval",
                        Long::class.javaObjectType,
                        300000L
                    )
                    var shouldSendUsage = true
                    // At or above the interval (default 300000 ms) usage is always sent; below it,
                    // only if the reward level rises.
                    if (usage < configuredInterval) {
                        if (oldTransactionLevel == null && transactionLevel == null) {
                            return null
                        }
                        // A missing level counts as 0, so reaching a first level counts as a rise.
                        shouldSendUsage = (if (transactionLevel != null) transactionLevel.level else 0) >
                            (if (oldTransactionLevel != null) oldTransactionLevel.level else 0)
                    }
                    // With config_RepeatMaxLevel on, the top level can be paid again once new
                    // usage reaches its own seconds.
                    if (!shouldSendUsage && config.getTypedValue(
                            "config_RepeatMaxLevel",
                            Boolean::class.javaObjectType,
                            false
                        )
                    ) {
                        val highestRewardLevel = DeviceDatabase.getInstance(
                            context
                        ).getHighestRewardLevel(lastActivePackage)
                        shouldSendUsage = (highestRewardLevel != null) &&
                            highestRewardLevel == transactionLevel &&
                            usage >= highestRewardLevel.seconds
                    }
                    if (shouldSendUsage) {
                        LoggerHolder.logger.value.debug("Should send usage now")
                            .withTag(logTag).log()
                        return unsentLogs
                    }
                }
                null
            } catch (exception: NullPointerException) {
                val data = JSONObject()
                try {
                    data.put("LastActiveApp", lastActiveApp?.toString() ?: "null")
                        .put("CurrentActiveApp", currentActiveApp.toString())
                        .put("LastActivePartnerApp", lastActivePartnerApp?.toString() ?: "null")
                } catch (ignored: JSONException) {
                }
                val report = ErrorReport("usage-collection")
                report.message = "NPE in compareAppActivityLogEntries"
                report.cause = exception
                report.extras["LastActiveApp"] = lastActiveApp?.toString()
                report.extras["CurrentActiveApp"] = currentActiveApp.toString()
                report.extras["LastActivePartnerApp"] = lastActivePartnerApp?.toString()
                report.send()
                throw exception
            }
        }
    }
}
