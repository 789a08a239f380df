package io.privonor.core.net

import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.text.format.DateUtils
import io.privonor.logger.LogTag
import io.privonor.sdk.internal.AppInfoUtils

class InstalledAppTracker {
    var appUsageMap: MutableMap<String, PartnerAppStats> = HashMap()
    var staleEntries: MutableMap<String, PartnerAppStats> = HashMap()

    fun refresh(context: Context, isFullUpdate: Boolean) {
        // A full update replaces the map with everything collected. A partial one trims it against
        // the stored partner apps below.
        appUsageMap = collectInstalledApps(context)
        if (!isFullUpdate) {
            val storedApps = PartnerAppDatabase.getInstance(context).partnerApps
            // This iterates over a copy. Only storedApps is mutated in the loop, and appUsageMap
            // is pruned afterwards.
            for (app in HashMap(appUsageMap).entries) {
                if (!storedApps.containsKey(app.key)) {
                    continue
                }
                val storedApp = storedApps[app.key]
                if (storedApp != null) {
                    // 8: uninstalled, 2: has usage data, 1: installed
                    if (storedApp.flags and 8 != 0
                        || storedApp.flags and 2 != 0 && storedApp.foregroundTime > 0
                        || app.value.flags and 1 != 0
                    ) {
                        // The stored apps that remain after this loop are the ones that are not
                        // uninstalled, not installed now, and have no usage. They are taken out of
                        // the upload map and kept as staleEntries.
                        storedApps.remove(app.key)
                    }
                }
            }
            for (k in storedApps.keys) {
                appUsageMap.remove(k)
            }
            staleEntries = storedApps
        }
    }

    fun serialize(context: Context): String {
        // An empty string means there is nothing to upload, and the database is not read.
        if (appUsageMap.isEmpty() && staleEntries.isEmpty()) {
            return ""
        }
        val storedApps = PartnerAppDatabase.getInstance(context).allPartnerApps
        val builder = StringBuilder()
        var appsSerialized = 0
        for (app in appUsageMap.values) {
            val packageName = app.packageName
            val firstInstallDateString =
                AppInfoUtils.dateToString(app.firstInstallTime)
            val foregroundTime = app.foregroundTime
            val flags = app.flags
            if (!StringChecks.isAnyEmpty(packageName, firstInstallDateString)
                && StringChecks.isValidPackageName(packageName)
            ) {
                // This is usage-only data with no install time and no recorded stored app. Once
                // the full list has been sent, such entries are left out.
                val isBackendAppListUncompleted = storedApps[packageName] == null
                        && app.firstInstallTime == 0.toLong()
                        && flags and 2 != 0
                        && app.foregroundTime == 0.toLong()
                if (isUsageFilterEnabled() && isBackendAppListUncompleted) {
                    continue
                }
                // The separator goes before every entry except the first one written. Entries that
                // were skipped do not count.
                if (appsSerialized != 0) {
                    builder.append('|')
                }
                // Each entry has the form
                // package^flags^installDate^pendingBalance^remainSession^seconds. Null or absent
                // stored values leave their fields empty but keep the carets. For example:
                // pkg^3^date^^^12.
                builder.append(packageName)
                    .append('^').append(flags)
                    .append('^').append(firstInstallDateString)
                    .append('^')
                val storedPartnerApp = storedApps[packageName]
                if (storedPartnerApp == null) {
                    builder.append('^')
                } else {
                    if (storedPartnerApp.pendingBalance != null) {
                        builder.append(storedPartnerApp.pendingBalance)
                    }
                    builder.append('^')
                    if (storedPartnerApp.remainSession != null) {
                        builder.append(storedPartnerApp.remainSession)
                    }
                }
                builder.append('^')
                // Foreground time is sent in seconds
                builder.append(foregroundTime / 1000)
                appsSerialized++
            }
        }
        return builder.toString()
    }

    companion object {
        val LOG_TAG: LogTag = LogTags.INSTALLED_APP_TRACKER

        fun collectInstalledApps(context: Context): HashMap<String, PartnerAppStats> {
            val usageMap = collectUsageMap(context)
            val collectedApps = HashMap<String, PartnerAppStats>()

            // Every package with usage data gets an entry, flagged as usage only (2)
            for ((key, value) in usageMap) {
                val collectedApp = PartnerAppStats()
                collectedApp.packageName = key
                collectedApp.flags = 2
                collectedApp.foregroundTime = value
                collectedApps[key] = collectedApp
            }
            val pm = context.packageManager
            val installedApps = pm.getInstalledPackages(0)
            for (installedPackageInfo in installedApps) {
                val applicationInfo = installedPackageInfo.applicationInfo
                val filterEnabled = isUsageFilterEnabled()
                if (applicationInfo != null) {
                    // System apps are skipped here, so the flag 4 set below never applies when
                    // applicationInfo is present.
                    if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                        continue
                    }
                    if (filterEnabled
                        && SystemAppChecker.excludedPackagePrefixes.any { applicationInfo.packageName.startsWith(it) }
                    ) {
                        continue
                    }
                }
                // A package that already has usage data keeps its flag 2 and its foreground time,
                // and gains the install time and flag 1.
                val collectedApp = collectedApps[installedPackageInfo.packageName] ?: PartnerAppStats()
                collectedApp.packageName = installedPackageInfo.packageName
                collectedApp.firstInstallTime = installedPackageInfo.firstInstallTime

                val installedAppInfo = installedPackageInfo.applicationInfo
                if (installedAppInfo != null
                    && installedAppInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
                ) {
                    // 4: system app
                    collectedApp.flags = collectedApp.flags or 4
                }
                // 1: installed
                collectedApp.flags = collectedApp.flags or 1
                collectedApps[installedPackageInfo.packageName] = collectedApp
            }
            var changedPackages: List<String>
            try {
                val changedPackageNames = context.packageManager.getChangedPackages(0)
                changedPackages = if (changedPackageNames == null) {
                    joeLogger.warn("PackageManager#getChangedPackages returned null").withTag(LOG_TAG).log()
                    emptyList()
                } else {
                    changedPackageNames.packageNames
                }
            } catch (e: Exception) {
                LogHelper.logWithError(
                    joeLogger.error("Exception Raised While Retrieving Changed Packages"),
                    arrayOf(LOG_TAG),
                    e
                )
                changedPackages = emptyList()
            }
            // Changed packages that are neither installed nor in usage data are taken as
            // uninstalled. The foreground time of 1 keeps them counted as having usage.
            for (change in changedPackages) {
                if (collectedApps.containsKey(change)) {
                    continue
                }
                if (isUsageFilterEnabled()
                    && SystemAppChecker.isSystemApp(pm, change, isUsageFilterEnabled())
                ) {
                    continue
                }
                // 10: uninstalled (8) with usage flag (2)
                val collectedApp = PartnerAppStats()
                collectedApp.packageName = change
                collectedApp.flags = 10
                collectedApp.foregroundTime = 1
                collectedApps[change] = collectedApp
            }
            // Stored uninstalls fill in only packages not already collected, so live data always
            // wins over stored entries.
            val unuploadedUninstalls = PartnerAppDatabase.getInstance(context).uninstalled
            for (uninstall in unuploadedUninstalls.entries) {
                if (collectedApps.containsKey(uninstall.key)) {
                    continue
                }
                if (isUsageFilterEnabled()
                    && SystemAppChecker.isSystemApp(pm, uninstall.key, isUsageFilterEnabled())
                ) {
                    continue
                }
                collectedApps[uninstall.key] = uninstall.value
            }
            return collectedApps
        }

        /**
         * This is true once the full app list has been sent, and it turns on the extra filtering.
         */
        fun isUsageFilterEnabled(): Boolean {
            return PrivonorCore.fullAppListState
                .value
                .fullAppListSent
        }

        /**
         * Sums the foreground time per package from the usage stats. The queries go back from now
         * in windows that start at 7 days and double each time, until 730 days are covered or a
         * window returns no data.
         *
         * @param context
         * @return map of packageName to total usage time in milliseconds
         */
        private fun collectUsageMap(context: Context): Map<String, Long> {
            if (!AppInfoUtils.hasUsageStatsPermission(context)) {
                return emptyMap()
            }
            val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager?
                ?: return emptyMap()
            val usageMap = HashMap<String, Long>()
            val currentTime = System.currentTimeMillis()
            val pm = context.packageManager
            var windowDays = 7
            var hasUsageData = true
            var daysBack = 0
            // Windows double and stack backwards: 0-7, 7-21, 21-49, 49-105 days, and so on. The
            // last window starts past 730 days, so it can reach further back than that.
            while (daysBack < 730 && hasUsageData) {
                val windowStartDays = daysBack + windowDays
                val statsMap = usageStatsManager.queryAndAggregateUsageStats(
                    currentTime - windowStartDays * DateUtils.DAY_IN_MILLIS,
                    currentTime - daysBack * DateUtils.DAY_IN_MILLIS
                )
                for ((key, value) in statsMap) {
                    // System packages are dropped before any entry is made, so they never reach
                    // the result with only the usage flag.
                    if (SystemAppChecker.isSystemApp(pm, key, isUsageFilterEnabled())) {
                        continue
                    }
                    if (!usageMap.containsKey(key)) {
                        usageMap[key] = value.totalTimeInForeground
                    } else {
                        // The windows do not overlap, so summing gives the total foreground time
                        // over the whole covered span.
                        usageMap[key] = value.totalTimeInForeground + (usageMap[key] ?: 0L)
                    }
                }
                // An empty window ends the loop, so older usage beyond a gap with no data is never
                // queried.
                hasUsageData = statsMap.isNotEmpty()
                windowDays *= 2
                daysBack = windowStartDays
            }
            return usageMap
        }
    }
}
