/*
 * Stores and reads partner-app, activity-log and reward-level rows in a SQLite database that is
 * built lazily from the given context. The companion's static readers turn a cursor into an
 * ordered set, a list or a package-keyed map. Each query method opens the readable database,
 * passes the cursor to one of those readers inside `use` so it is closed, and on any exception
 * logs a warning and returns an empty, null, zero or -1 default. The write methods never touch the
 * database here: they wrap their arguments in a task object and submit it to the executor scope's
 * `io`, so only errors raised while submitting are caught. Building an instance also installs a
 * crash reporter as the default uncaught exception handler.
 */
package io.privonor.core.net

import android.content.Context
import android.database.Cursor
import java.util.TreeSet

/**
 * The context is captured only by the lazy database initializer below.
 */
internal class PartnerAppDatabase(context: Context) {

    /**
     * Shared static state and cursor readers, exposed to Java callers as plain static fields and
     * methods through the Jvm annotations.
     */
    companion object {
        @JvmField
        val lock = DatabaseProvider()

        @JvmField
        val logTag = LogTags.DATABASE

        /**
         * Volatile so that an instance assigned on one thread is seen by reads on other threads.
         */
        @Volatile
        @JvmField
        var instance: PartnerAppDatabase? = null

        @JvmStatic
        fun readActivityLogs(cursor: Cursor?): TreeSet<ActivityLog> {
            val activityLogs = TreeSet<ActivityLog>()

            // All column indexes are looked up before any row is read, so a missing column throws
            // IllegalArgumentException before anything is added.
            if (cursor != null) {
                val packageNameIndex = cursor.getColumnIndexOrThrow("package_name")
                val startIndex = cursor.getColumnIndexOrThrow("start")
                val stopIndex = cursor.getColumnIndexOrThrow("stop")
                val partnerAppIndex = cursor.getColumnIndexOrThrow("is_partner_app")
                val sendingIndex = cursor.getColumnIndexOrThrow("is_sending")
                val transactionIdIndex = cursor.getColumnIndexOrThrow("transaction_id")
                val updatedAtIndex = cursor.getColumnIndexOrThrow("updated_at")

                // Reads every row after the cursor's current position; a freshly queried cursor
                // starts before the first row, so all rows are read.
                while (cursor.moveToNext()) {
                    val activityLog = ActivityLog()
                    activityLog.packageName = cursor.getString(packageNameIndex)
                    activityLog.start = cursor.getLong(startIndex)
                    activityLog.stop = cursor.getLong(stopIndex)
                    // Only a stored 1 maps to true; 0 and any other integer map to false.
                    activityLog.isPartnerApp = cursor.getInt(partnerAppIndex) == 1
                    activityLog.isSending = cursor.getInt(sendingIndex) == 1
                    activityLog.transactionId = cursor.getString(transactionIdIndex)
                    activityLog.updatedAt = cursor.getLong(updatedAtIndex)

                    activityLogs.add(activityLog)
                }
            }

            return activityLogs
        }

        @JvmStatic
        fun readRewardLevels(cursor: Cursor?): List<RewardLevel> {
            if (cursor == null) {
                return listOf()
            }

            val rewardLevels = ArrayList<RewardLevel>()

            val levelIndex = cursor.getColumnIndexOrThrow("level")
            val packageNameIndex = cursor.getColumnIndexOrThrow("package_name")
            val secondsIndex = cursor.getColumnIndexOrThrow("seconds")
            val valueIndex = cursor.getColumnIndexOrThrow("value")
            val currencyIndex = cursor.getColumnIndexOrThrow("currency")

            while (cursor.moveToNext()) {
                val rewardLevel = RewardLevel()
                rewardLevel.level = cursor.getInt(levelIndex)
                rewardLevel.packageName = cursor.getString(packageNameIndex)
                rewardLevel.seconds = cursor.getLong(secondsIndex)
                rewardLevel.value = cursor.getLong(valueIndex)
                rewardLevel.currency = cursor.getString(currencyIndex)

                rewardLevels.add(rewardLevel)
            }

            return rewardLevels
        }

        @JvmStatic
        fun readPartnerAppStats(cursor: Cursor?): Map<String, PartnerAppStats> {
            if (cursor == null) {
                return mapOf()
            }

            val map = HashMap<String, PartnerAppStats>()
            val packageNameIndex = cursor.getColumnIndexOrThrow("package_name")
            val installedAtIndex = cursor.getColumnIndexOrThrow("installed_at")
            val flagsIndex = cursor.getColumnIndexOrThrow("flags")
            // Despite its name, this variable holds the column index of seconds_sum, not a value.
            var maxSeconds = cursor.getColumnIndexOrThrow("seconds_sum")

            while (cursor.moveToNext()) {
                val appStat = PartnerAppStats()
                appStat.packageName = cursor.getString(packageNameIndex)
                appStat.installedAt = cursor.getLong(installedAtIndex)
                appStat.flags = cursor.getInt(flagsIndex)
                appStat.secondsSum = cursor.getLong(maxSeconds)
                map[cursor.getString(packageNameIndex)] = appStat
            }

            return map
        }

        @JvmStatic
        fun readPartnerApps(cursor: Cursor?): Map<String, AppUsageInfo> {
            if (cursor == null) {
                return mapOf()
            }

            val partnerApps = HashMap<String, AppUsageInfo>(cursor.count)

            val packageNameIndex = cursor.getColumnIndexOrThrow("package_name")
            val installClickedIndex = cursor.getColumnIndexOrThrow("install_clicked")
            val installedIndex = cursor.getColumnIndexOrThrow("installed")
            val clickIndex = cursor.getColumnIndexOrThrow("click_uuid")
            val viewUUIDIndex = cursor.getColumnIndexOrThrow("view_uuid")
            val creativeSetUuidIndex = cursor.getColumnIndexOrThrow("creative_set_uuid")
            val targetingGroupUuidIndex = cursor.getColumnIndexOrThrow("targeting_group_uuid")
            val clickUrlIndex = cursor.getColumnIndexOrThrow("click_url")
            val viewUrlIndex = cursor.getColumnIndexOrThrow("view_url")
            val campaignUuidIndex = cursor.getColumnIndexOrThrow("campaign_uuid")
            val usageIndex = cursor.getColumnIndexOrThrow("usage")
            val rewardTimeIndex = cursor.getColumnIndexOrThrow("last_reward_time")
            val appNameIndex = cursor.getColumnIndexOrThrow("app_name")
            val installedAtIndex = cursor.getColumnIndexOrThrow("installed_at")
            val postInstallRewardCoinsIndex =
                cursor.getColumnIndexOrThrow("post_install_reward_coins")
            val hideEngagementNotifIndex =
                cursor.getColumnIndexOrThrow("hide_engagement_notif")
            // Reads the campaign_type column; its value decides the campaignType set below.
            val integrationIdIndex = cursor.getColumnIndexOrThrow("campaign_type")

            while (cursor.moveToNext()) {
                val partnerApp = AppUsageInfo()
                partnerApp.packageName = cursor.getString(packageNameIndex)
                partnerApp.installClicked = cursor.getLong(installClickedIndex)
                partnerApp.installed = cursor.getInt(installedIndex) == 1
                partnerApp.clickUuid = cursor.getString(clickIndex)
                partnerApp.viewUuid = cursor.getString(viewUUIDIndex)
                partnerApp.creativeSetUuid = cursor.getString(creativeSetUuidIndex)
                partnerApp.targetingGroupUuid = cursor.getString(targetingGroupUuidIndex)
                partnerApp.clickUrl = cursor.getString(clickUrlIndex)
                partnerApp.viewUrl = cursor.getString(viewUrlIndex)
                partnerApp.campaignUuid = cursor.getString(campaignUuidIndex)
                partnerApp.usage = cursor.getLong(usageIndex)
                partnerApp.lastRewardTime = cursor.getLong(rewardTimeIndex)
                partnerApp.appName = cursor.getString(appNameIndex)
                // A missing app name is only reported as a warning with an attached exception; the
                // row is still added to the map.
                if (partnerApp.appName == null) {
                    LoggerHolder.logger.value
                        .warn("Partner App name is null. This is used in user notification.")
                        .withTag(logTag)
                        .withError(Exception("Partner App name is null"))
                        .withData("packageName", partnerApp.packageName)
                        .log()
                }
                partnerApp.installedAt = cursor.getLong(installedAtIndex)
                partnerApp.postInstallRewardCoins = cursor.getInt(postInstallRewardCoinsIndex)
                partnerApp.hideEngagementNotif = cursor.getInt(hideEngagementNotifIndex) == 1
                val integrationId = cursor.getString(integrationIdIndex)
                // Rows without a campaign type fall back to the offerwall type
                partnerApp.campaignType =
                    if (StringUtil.isEmpty(integrationId)) {
                        if (StringUtil.isEmpty("offerwall")) null else "offerwall"
                    } else {
                        integrationId
                    }

                // This assignment is where a later row with the same package name overwrites an
                // earlier one.
                partnerApps[partnerApp.packageName] = partnerApp
            }

            return partnerApps
        }
    }

    /**
     * The database is created on the first access to `value`. The default lazy is synchronized, so
     * concurrent first calls still build only one AppDatabase.
     */
    @JvmField
    val database = lazy { AppDatabase(context) }

    /**
     * Wraps the current default handler in a CrashReporter and publishes that reporter as
     * CrashReporter.instance.
     */
    init {
        try {
            val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            // Because the handler is skipped when it is already a CrashReporter, building a second
            // instance does not wrap the reporter inside itself.
            if (defaultExceptionHandler !is CrashReporter)
            CrashReporter(defaultExceptionHandler).apply {
                Thread.setDefaultUncaughtExceptionHandler(this)
                CrashReporter.instance = this
            }
        } catch (ex: Exception) {
            // A failure here is logged under the crash-reporting tag and does not stop
            // construction.
            LogHelper.log(LoggerHolder.logger.value.warn("Error in setupReporting"), LogTags.CRASH_REPORTING, ex = ex)
        }
    }

    /**
     * A null package returns null without a query. Because readPartnerApps keys by package name,
     * any matching rows collapse into one entry, and firstOrNull returns it, or null when nothing
     * matches.
     */
    fun getPartnerApp(packageName: String?): AppUsageInfo? {
        packageName ?: return null

        try {
            database.value.readableDatabase.query(
                "PartnerApp",
                null,
                "package_name = ?",
                arrayOf(packageName),
                null,
                null,
                null
            ).use { appUsagesCursor ->
                val partnerApps = readPartnerApps(appUsagesCursor)
                return partnerApps.values.firstOrNull()
            }
        } catch (e: Exception) {
            LogHelper.log(LoggerHolder.logger.value.warn("Database operation failed"), logTag, ex = e)
        }
        return null
    }

    /**
     * Returns only rows with installed stored as 1, keyed by package name; a failure returns an
     * empty map.
     */
    fun getInstalledPartnerApps(): Map<String, AppUsageInfo> {
        try {
            database.value.readableDatabase.query(
                "PartnerApp",
                null,
                "installed = 1",
                null,
                null,
                null,
                null
            ).use { appUsagesCursor ->
                return readPartnerApps(appUsagesCursor)
            }
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Database operation failed").withTag(logTag).withError(e).log()
        }
        return emptyMap()
    }

    /**
     * Matches the literal stored campaign_type, so rows with an empty type are left out here even
     * though the reader would report them as offerwall.
     */
    fun getAdvancePartnerApps(): Map<String, AppUsageInfo> {
        try {
            database.value.readableDatabase.query(
                "PartnerApp",
                null,
                "installed = 1 AND (campaign_type = 'advance' OR campaign_type = 'advance_plus')",
                null,
                null,
                null,
                null
            ).use { appUsagesCursor ->
                return readPartnerApps(appUsagesCursor)
            }
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Database operation failed").withTag(logTag).withError(e).log()
        }
        return emptyMap()
    }

    /**
     * Reads the whole table with no filter; this is the source that hideEngagementNotifs edits.
     */
    fun getAllPartnerApps(): Map<String, AppUsageInfo> {
        try {
            database.value.readableDatabase.query(
                "PartnerApp",
                null,
                null,
                null,
                null,
                null,
                null
            ).use { appUsagesCursor ->
                return readPartnerApps(appUsagesCursor)
            }
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Database operation failed").withTag(logTag).withError(e).log()
        }
        return emptyMap()
    }

    /**
     * Null or empty input submits nothing. An error raised inside SavePartnerAppsTask is not
     * caught by this try block.
     */
    fun savePartnerApps(apps: Collection<AppUsageInfo>?) {
        if (apps.isNullOrEmpty()) return

        try {
            JoExecutorHolder.executorScope.value.io(SavePartnerAppsTask(this, apps))
        } catch (e: Exception) {
            LogHelper.log(LoggerHolder.logger.value.warn("Database operation failed"), logTag, ex = e)
        }
    }

    /**
     * Same submit pattern as save, but using UpdatePartnerAppsTask; hideEngagementNotifs relies on
     * this method returning early when its list is empty.
     */
    fun updatePartnerApps(apps: Collection<AppUsageInfo>?) {
        if (apps.isNullOrEmpty()) return

        try {
            JoExecutorHolder.executorScope.value.io(UpdatePartnerAppsTask(this, apps))
        } catch (e: Exception) {
            LogHelper.log(LoggerHolder.logger.value.warn("Database operation failed"), logTag, ex = e)
        }
    }

    /**
     * Returns logs for the package whose is_sending is 0. A null package or a failed query gives
     * an empty set.
     */
    fun getUnsentActivityLogs(activePackage: String?): TreeSet<ActivityLog> {
        activePackage ?: return TreeSet()
        try {
            database.value.readableDatabase.query(
                "AppActivityLog",
                null,
                "package_name = ? AND is_sending = 0",
                arrayOf(activePackage),
                null,
                null,
                null
            ).use { cursor ->
                return readActivityLogs(cursor)
            }
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Database operation failed").withTag(logTag).withError(e).log()
        }
        return TreeSet()
    }

    /**
     * The subquery finds the package's highest level, and the outer query returns that row; "LIMIT
     * 1" rides on the order-by string so at most one row comes back. Example: levels 1, 2 and 3
     * give level 3. With no rows, MAX is NULL, nothing matches, and the result is null.
     */
    fun getHighestRewardLevel(packageName: String?): RewardLevel? {
        packageName ?: return null
        try {
            database.value.readableDatabase.query(
                "RewardLevel rlo",
                arrayOf("rlo.*"),
                "rlo.package_name = ? AND rlo.level = (SELECT MAX(level) FROM RewardLevel WHERE package_name = ?)",
                arrayOf(packageName, packageName),
                null,
                null,
                "rlo.level DESC LIMIT 1"
            ).use { rewardLevelCursor ->
                return readRewardLevels(rewardLevelCursor).firstOrNull()
            }
        } catch (e: Exception) {
            LogHelper.log(LoggerHolder.logger.value.warn("Database operation failed"), logTag, ex = e)
        }
        return null
    }

    /**
     * Returns the highest level whose cumulative seconds do not exceed `seconds`. Example: levels
     * 1, 2 and 3 with 60, 120 and 300 seconds have running totals 60, 180 and 480. For seconds =
     * 200, levels 1 and 2 qualify, so level 2 is returned. For seconds = 30, nothing qualifies and
     * the result is null.
     */
    fun getRewardLevelForSeconds(packageName: String?, seconds: Long): RewardLevel? {
        packageName ?: return null
        try {
            // Cumulative seconds of all levels up to and including each row's level
            val columns = arrayOf(
                "rlo.*",
                "(SELECT SUM(rl.seconds) FROM RewardLevel rl WHERE rl.level <= rlo.level AND rl.package_name = rlo.package_name) AS cum_seconds"
            )
            // The WHERE clause filters on the cum_seconds alias defined in the columns. `seconds`
            // is a Long, so its interpolated text is only a number.
            val selection = "rlo.package_name = ? AND cum_seconds <= $seconds"

            database.value.readableDatabase.query(
                "RewardLevel rlo",
                columns,
                selection,
                arrayOf(packageName),
                null,
                null,
                "rlo.level DESC LIMIT 1"
            ).use { cursor ->
                return readRewardLevels(cursor).firstOrNull()
            }
        } catch (e: Exception) {
            LogHelper.log(LoggerHolder.logger.value.warn("Database operation failed"), logTag, ex = e)
        }
        return null
    }

    /**
     * Sums the seconds of every level up to and including `level`. Example: with 60, 120 and 300
     * seconds, level 2 gives 180. It returns -1 for a null package, a null or empty cursor, or a
     * failure.
     */
    fun getRewardSecondsUpTo(packageName: String?, level: Int): Long {
        packageName ?: return -1L
        try {
            database.value.readableDatabase.query(
                "RewardLevel",
                arrayOf("SUM(seconds)"),
                "package_name = ? AND level <= $level",
                arrayOf(packageName),
                null,
                null,
                null
            ).use { cursor -> return if (cursor != null && cursor.moveToNext()) cursor.getLong(0) else -1L }
        } catch (e: Exception) {
            LogHelper.log(LoggerHolder.logger.value.warn("Database operation failed"), logTag, ex = e)
        }
        return -1L
    }

    /**
     * Sums `value` over the half-open range lowerLevel < level <= upperLevel. Example: lower 1 and
     * upper 3 adds levels 2 and 3. It returns 0 for a null package, no row, or a failure.
     */
    fun getRewardValueBetween(packageName: String?, lowerLevel: Int, upperLevel: Int): Long {
        packageName ?: return 0L
        try {
            database.value.readableDatabase.query(
                "RewardLevel",
                arrayOf("SUM(value)"),
                "package_name = ? AND level > $lowerLevel AND level <= $upperLevel",
                arrayOf(packageName),
                null,
                null,
                null
            ).use { cursor -> return if (cursor != null && cursor.moveToNext()) cursor.getLong(0) else 0L }
        } catch (e: Exception) {
            LogHelper.log(LoggerHolder.logger.value.warn("Database operation failed"), logTag, ex = e)
        }
        return 0L
    }

    /**
     * An empty list submits nothing; otherwise the list is handed to SaveRewardLevelsAction as it
     * stands.
     */
    fun saveRewardLevels(rewardLevels: ArrayList<ActivityLog>) {
        if (rewardLevels.isEmpty()) return
        try {
            JoExecutorHolder.executorScope.value.io(SaveRewardLevelsAction(this, rewardLevels))
        } catch (e: Exception) {
            LogHelper.log(LoggerHolder.logger.value.warn("Database operation failed"), logTag, ex = e)
        }
    }

    /**
     * Null or empty input submits nothing; otherwise the levels go to an InsertActivityLogsTask.
     */
    fun insertRewardLevels(rewardLevels: List<RewardLevel>?) {
        if (rewardLevels.isNullOrEmpty()) return
        try {
            JoExecutorHolder.executorScope.value.io(InsertActivityLogsTask(this, rewardLevels))
        } catch (e: Exception) {
            LogHelper.log(LoggerHolder.logger.value.warn("Database operation failed"), logTag, ex = e)
        }
    }

    /**
     * Has no guard, so each call submits a new ClearAppActivityLogTask.
     */
    fun cleanUpOldData() {
        try {
            JoExecutorHolder.executorScope.value.io(ClearAppActivityLogTask(this))
        } catch (e: Exception) {
            LogHelper.log(LoggerHolder.logger.value.warn("Database operation failed"), logTag, ex = e)
        }
    }

    /**
     * The task is submitted only when the map has at least one entry.
     */
    fun updatePartnerAppStats(packageSecondsSumMap: HashMap<String, PartnerAppStats>) {
        try {
            if (packageSecondsSumMap.isNotEmpty())
                JoExecutorHolder.executorScope.value.io(
                    PartnerIconWriter(
                        this, packageSecondsSumMap
                    )
                )
        } catch (e: Exception) {
            LogHelper.log(LoggerHolder.logger.value.warn("Database operation failed"), logTag, ex = e)
        }
    }

    /**
     * The app name is passed on as given, including null.
     */
    fun updatePartnerAppName(packageName: String, appName: String?) {
        try {
            JoExecutorHolder.executorScope.value.io(
                AppSignatureSaveAction(
                    this,
                    packageName,
                    appName
                )
            )
        } catch (e: Exception) {
            LogHelper.log(LoggerHolder.logger.value.warn("Database operation failed"), logTag, ex = e)
        }
    }

    /**
     * Reads all partner apps on the calling thread, then sets the flag on the fetched objects
     * whose package is in the set and whose flag is not already set. Only those changed objects
     * are submitted. Unknown package names, already-hidden apps, or a failed read leave the list
     * empty, so nothing is submitted.
     */
    fun hideEngagementNotifs(packageNames: Set<String>) {
        val appsToUpdate = ArrayList<AppUsageInfo>()
        getAllPartnerApps().values.forEach { appUsageInfo ->
            if (appUsageInfo.packageName in packageNames && !appUsageInfo.hideEngagementNotif) {
                appUsageInfo.hideEngagementNotif = true
                appsToUpdate.add(appUsageInfo)
            }
        }

        updatePartnerApps(appsToUpdate)
    }

    /**
     * A null package submits nothing. Otherwise the level and package are handed to a
     * RewardLevelDeleteTask.
     */
    fun markActivityLogSent(packageName: String?, level: Int) {
        packageName ?: return
        try {
            JoExecutorHolder.executorScope.value.io(
                RewardLevelDeleteTask(
                    this,
                    level,
                    packageName
                )
            )
        } catch (e: Exception) {
            LogHelper.log(LoggerHolder.logger.value.warn("Database operation failed"), logTag, ex = e)
        }
    }
}
