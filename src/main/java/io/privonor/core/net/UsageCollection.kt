/*
 * Filters recorded app-usage entries down to installed offerwall partner apps and posts them to
 * the usage endpoint, either directly or after requesting integrity verification over a hash of
 * the request. sendUsage drives the flow: it stamps every entry with one send id and time, runs
 * filterUsages (which relies on isInstalledPartnerApp and the campaign-type check), builds the
 * JSON body, and gives the reply to a UsageResponseHandler created with that send id. Flags in
 * PrivonorCore's config store can switch off sending, blank the last-usage lookup, or enable
 * verbose error reports. The notification helpers run on the UI executor and choose between a
 * reward notification and a toast.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.logger.LogTag
import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.R
import io.privonor.sdk.internal.Util
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Collects app usage entries and sends them to the backend.
 */
object UsageCollection {
    @JvmField
    val TAG: LogTag = LogTags.USAGE_COLLECTION

    /**
     * Each partner app key is followed by one space, so keys a and b give "a b ", with a trailing
     * space.
     */
    @JvmStatic
    fun joinMapKeys(context: Context): String {
        val builder = StringBuilder()
        for (key in PartnerAppDatabase.get(context).getAllPartnerApps().keys) {
            builder.append(key)
            builder.append(" ")
        }
        return builder.toString()
    }

    /**
     * Read the last usage from the activity log table.
     *
     * @param context the [Context]
     * @return the latest usage entry, or an empty entry if none is found
     */
    @JvmStatic
    fun getLastUsage(context: Context): ActivityLog {
        // When config flag "p" is set, the database is not read and an empty entry is returned.
        if (PrivonorCore.configStore.value.getTypedValue(
                "p", Boolean::class.java, false
            )
        ) {
            return ActivityLog(null, 0L, 0L)
        }
        val dbs: PartnerAppDatabase = PartnerAppDatabase.get(context)
        try {
            // The ORDER BY argument also carries the LIMIT, so at most the one row with the latest
            // start is read, and last() returns that row.
            dbs.database.value.getReadableDatabase().query(
                "AppActivityLog", null, null, null,
                null, null, "start DESC LIMIT 1"
            ).use { cursor ->
                val activityLogs = PartnerAppDatabase.readActivityLogs(cursor)
                if (activityLogs.isEmpty()) {
                    return ActivityLog(null, 0L, 0L)
                } else {
                    return activityLogs.last()
                }
            }
        } catch (e: Exception) {
            // Any query or read failure is logged and falls through to the empty entry below.
            LoggerHolder.logger.value
                .warn("Database operation failed").withTag(PartnerAppDatabase.logTag).withError(e).log()
        }

        return ActivityLog(null, 0L, 0L)
    }

    @JvmStatic
    fun isInstalledPartnerApp(context: Context, packageName: String?): Boolean {
        val partnerAppDatabase: PartnerAppDatabase = PartnerAppDatabase.get(context)
        var app: AppUsageInfo? = null
        // A null package name skips the query and yields false.
        if (packageName != null) {
            try {
                // Matches only a row for this package that is installed and has zero post-install
                // reward coins; if several rows match, the first one read is used.
                partnerAppDatabase.database.value.getReadableDatabase()
                    .query(
                        "PartnerApp", null,
                        "package_name = ? AND installed = 1 AND post_install_reward_coins = 0",
                        arrayOf(packageName), null, null, null
                    ).use { cursor ->
                        app = PartnerAppDatabase.readPartnerApps(cursor).values.firstOrNull()
                    }
            } catch (e: java.lang.Exception) {
                // Errors are logged and leave app null, so the result is false.
                LoggerHolder.logger.value
                    .warn("Database operation failed").withTag(PartnerAppDatabase.logTag).withError(e).log()
            }
        }
        return app != null
    }

    /**
     * A null package counts as eligible after a warning, and a package missing from the database
     * is rejected; otherwise only the campaign type "offerwall" qualifies.
     */
    private fun isPlaytimeAppForUsageCollection(context: Context, packageName: String?): Boolean {
        if (packageName == null) {
            LoggerHolder.logger.value.warn("Context or package name is null in Util.isPLaytimeApp")
                .withTag(Util.TAG)
                .withError(Exception("Package Name null OR context is null")).log()
            return true
        }
        val app = PartnerAppDatabase.get(context).getPartnerApp(packageName)
        if (app == null) {
            LoggerHolder.logger.value
                .warn("Partner App were Null, can't detect the campaign type for usage collection")
                .withData("packageName", packageName).withTag(Util.TAG)
                .withError(PlaytimeException.Errors.PARTNER_APP_IS_NULL.throwable).log()
            return false
        }
        return "offerwall" == app.campaignType
    }

    /**
     * Removes entries in place through the iterator: invalid ones, ones that are not installed
     * partner apps, non-offerwall campaigns, and ones outside the "bg" cutoff. Every kept entry
     * gets isPartnerApp set. A null package never reaches the campaign check from here, because
     * isInstalledPartnerApp already rejects it.
     */
    @JvmStatic
    fun filterUsages(context: Context, usages: TreeSet<ActivityLog>) {
        val usageIterator = usages.iterator()
        var lastValidUsage: ActivityLog? = null
        // The cutoff defaults to 0, so when it is unset only entries with a non-positive start or
        // stop fail the cutoff check.
        val bg = PrivonorCore.configStore.value.getTypedValue("bg", 0L)
        while (usageIterator.hasNext()) {
            val usage = usageIterator.next()
            val packageName = usage.packageName
            var isValid = true
            if (!usage.isValid()) {
                usageIterator.remove()
                isValid = false
            } else if (!isInstalledPartnerApp(context, packageName)) {
                usageIterator.remove()
                isValid = false
            } else if (!isPlaytimeAppForUsageCollection(
                    context, packageName
                )
            ) {
                usageIterator.remove()
                isValid = false
            } else if (usage.start <= bg || usage.stop <= bg) {
                // Either end at or before the cutoff drops the entry; for example, with bg = 1000,
                // an entry with start 900 and stop 1500 is removed.
                usageIterator.remove()
                isValid = false
            } else {
                usage.isPartnerApp = true
            }
            if (isValid) {
                // Times are divided by 1000 and truncated before they are compared. If the
                // previously kept entry starts at 5000 and this entry for the same package stops
                // at 5999, both give 5. The kept entry then takes this entry's start, and
                // lastValidUsage stays the same, so further entries can chain onto it.
                if ((lastValidUsage != null && usage.packageName == lastValidUsage.packageName
                            && usage.stop / 1000 == lastValidUsage.start / 1000)
                ) {
                    // Drop this usage if it belongs to the same package and stops in the same
                    // second the previously kept usage starts.
                    lastValidUsage.start = usage.start
                    usageIterator.remove()
                } else {
                    lastValidUsage = usage
                }
            }
        }
    }

    /**
     * Calls the usage endpoint with a given usage argument.
     *
     * @param context Context object used to read settings
     * @param usage   Usage object that holds usage entries to be sent
     */
    @JvmStatic
    fun sendUsage(context: Context, usage: TreeSet<ActivityLog>) {
        // Config flag "w" stops sending entirely, before any entry is touched.
        if (PrivonorCore.configStore.value.getTypedValue("w", false)) return
        // The whole batch shares one id and one timestamp, and the same id is given to the
        // response handler below.
        val sendId = UUID.randomUUID().toString()
        val sendTime = System.currentTimeMillis()
        try {
            // Old rows are cleaned and entries are stamped before filtering. An exception here is
            // logged and reported, but the method continues with whatever the set then holds.
            PartnerAppDatabase.get(context).cleanUpOldData()
            for (log in usage) {
                log.sendId = sendId
                log.sendTime = sendTime
            }

            filterUsages(context, usage)
        } catch (e: java.lang.Exception) {
            LoggerHolder.logger.value
                .warn("Could not get/store unsent usage entries in DB (Not Aborting)")
                .withTag(TAG).withError(e).log()
            reportUsageError(e, "Could not get/store unsent usage entries in DB (Not Aborting)")
        }
        // If nothing is left after filtering, no request is made and the handler is never called.
        if (usage.isEmpty()) return

        val service = PrivonorCore.getDefaultService()
        val handler = UsageResponseHandler(context, sendId)
        try {
            // If the service cannot initialise, the handler receives the error as response data
            // and nothing is sent.
            service.ensureInitialised(context)
        } catch (e: PlaytimeErrorException) {
            handler.handleUsageResponse(ResponseData(e))
            return
        }

        if (usage.isEmpty()) {
            handler.handleUsageResponse(ResponseData("Usage argument is empty", 821))
            return
        }

        val partnerApps: MutableCollection<AppUsageInfo> =
            PartnerAppDatabase.get(context).getAllPartnerApps().values
        // Maps each partner app's package name to its reward timestamp; a later app with the same
        // package overwrites an earlier one.
        val appRewardTimesMap = HashMap<String?, Any?>()
        for (app in partnerApps) {
            appRewardTimesMap.put(app.packageName, app.rewardTimestamp)
        }

        val jsonBody = JSONObject()
        try {
            val reduced: MutableList<UserAppUsage> =
                ArrayList<UserAppUsage>()
            for (activity in usage) {
                // A zero-length entry is reported and left out of the body, though it stays in the
                // set.
                if (activity.start == activity.stop) {
                    ErrorReport2("usage-collection").apply {
                        message = "Found app usage with start == stop"
                        addExtra("UsageStart", activity.start)
                        addExtra("UsageStop", activity.stop)
                        addExtra("UsagePackage", activity.packageName)
                        addExtra("UsageIsPartnerApp", activity.isPartnerApp)
                        addExtra("AllUsage", usage.toString())
                    }.send()
                    continue
                }
                // An entry counts as a campaign app only when its package is in the partner map
                // and Util.isEpoch rejects its reward timestamp.
                val campaignApp = appRewardTimesMap.containsKey(activity.packageName)
                        && !Util.isEpoch(appRewardTimesMap[activity.packageName])
                val userAppUsage = UserAppUsage(
                    activity.packageName,
                    Util.isoDate(activity.start),
                    Util.isoDate(activity.stop),
                    campaignApp
                )
                reduced.add(userAppUsage)
            }
            // If every entry was zero-length, a report is sent and the request is abandoned
            // without calling the handler.
            if (reduced.isEmpty()) {
                ErrorReport2("usage-collection").apply {
                    message = "aborted (empty) usage request."
                }.send()
                return
            }
            jsonBody.put("Platform", "android")
            val jsonArray = JSONArray()
            for (userAppUsage in reduced) {
                val jsonAppUsage = JSONObject()
                jsonAppUsage.put("AppID", userAppUsage.appId)
                jsonAppUsage.put("StartAt", userAppUsage.startAt)
                jsonAppUsage.put("StopAt", userAppUsage.stopAt)
                jsonAppUsage.put("CampaignApp", userAppUsage.isCampaignApp)
                jsonArray.put(jsonAppUsage)
            }
            jsonBody.put("UserAppUsages", jsonArray)
        } catch (e: JSONException) {
            // A JSON failure is thrown as LogShutdownHandler with code 813 instead of going to the
            // handler.
            throw LogShutdownHandler(813, "Failed to build request body", e)
        }

        val url = "https://api.sdk.example/" + String.format(
            "v1/user/%s/device/%s/sdk/%s/usage",
            service.configStore.getTypedValue("f", String::class.java, null),
            service.deviceId,
            service.sdkHash
        )

        // The send_usage event is dispatched before the request goes out, on both sending paths.
        PlaytimeEvent("send_usage", EventOrigin.SYSTEM).also {
            PrivonorCore.eventTracker.value.dispatch(context, it, null)
        }

        val headers: MutableMap<String, String?> =
            service.buildHeaders(context, null)
        val body: String = jsonBody.toString()
        val apiRequest = ApiRequest("POST", url, headers, null)
        apiRequest.body = body

        // With the integrity flag on, the request is not executed here; it is handed to
        // IntegrityVerificationCallback together with an IntegrityRequestExecutor after
        // verification is requested.
        if (service.configStore.getTypedValue("config_SendPlayIntegrityToken", Boolean::class.java, false)) {
            val requestExecutor = IntegrityRequestExecutor(service, handler)
            // Canonical form of the request that is hashed for the integrity verification
            val builder = StringBuilder()
            // The hashed text is the method, the URL without its base, the sorted params as
            // key=value lines, the filtered header lines, a blank line and the body. For example,
            // a header "Privonor-Id: AbC" contributes the line "privonor-id: abc".
            builder.append(apiRequest.method)
            builder.append("\n")
            var requestHash = ""
            builder.append(apiRequest.url.replaceFirst(Regex("https://api.sdk.example/"), ""))
            builder.append("\n")
            // Case-insensitive ordering makes the line order independent of insertion order and
            // letter case; keys that differ only in case collapse into one entry.
            val sortedParams = TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
            sortedParams.putAll(apiRequest.params)
            for ((key, value) in sortedParams) {
                builder.append(key)
                builder.append("=")
                builder.append(value)
                builder.append("\n")
            }
            val sortedHeaders = TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
            sortedHeaders.putAll(apiRequest.headers)
            for ((key, value) in sortedHeaders) {
                // Only non-null headers starting with "Privonor-" are included, and both name and
                // value are lowercased in the default locale.
                if (key.startsWith("Privonor-") && value != null) {
                    builder.append(key.lowercase(Locale.getDefault()))
                    builder.append(": ")
                    builder.append(value.lowercase(Locale.getDefault()))
                    builder.append("\n")
                }
            }
            // The extra newline separates the last header line from the body.
            val hashInput = builder.append("\n").append(apiRequest.body)
            try {
                // The canonical text is digested and hex-encoded. A NoSuchAlgorithmException is
                // only traced, and verification is still requested.
                requestHash = HashUtils.toHex(HashUtils.digest(hashInput.toString()))
            } catch (e: NoSuchAlgorithmException) {
                LoggerHolder.logger.value.trace("getRequestHash").withData("message", e.message)
                    .withError(e).withTag(ApiService.TAG).log()
            }
            PrivonorProtectionLibrary.requestVerification(
                context, requestHash, IntegrityVerificationCallback(apiRequest, requestExecutor)
            )
        } else {
            // Without the integrity flag, the request is executed directly and its response goes
            // to the handler.
            service.execute(
                apiRequest,
                true,
                handler
            )
        }
    }

    /**
     * Check if a semaphore of usage collection is still valid
     *
     * @param usageSem The semaphore of usage collection
     * @return True if the semaphore exists and has not expired, false otherwise
     */
    @JvmStatic
    fun isUsageSemAcquired(usageSem: Semaphore?): Boolean {
        // Save the time of this app tracker call
        PrivonorCore.configStore.value
            .getTypedValue("bh", Long::class.java, 0L)
        val lastAppTrackerCall = System.currentTimeMillis()
        // The call time is stored under "bh" on every call, even when the semaphore is missing or
        // expired.
        PrivonorCore.configStore.value
            .setTypedValue("bh", lastAppTrackerCall)
        LoggerHolder.logger.value
            .debug("App Tracker Semaphore Status").withData("usageSem", usageSem)
            .withTag(TAG).log()
        // A missing semaphore is reported (only when verbose usage logging is on) and makes the
        // result false.
        if (usageSem == null) {
            reportUsageError(null, "Could not acquire Usage Sem")
        }
        // The semaphore is valid only while the current time is strictly before expiryTime.
        return usageSem != null && System.currentTimeMillis() < usageSem.expiryTime
    }

    /**
     * Updates the text of the reward notification, or shows a toast when usage access
     * is not granted.
     */
    @JvmStatic
    fun updateNotificationText(old: NotificationData?, state: ReportState,
                               context: Context, diff: Long, reward_msg: String?,
    ) {
        // The notification is treated as new when there is no previous one or its state differs;
        // only then is usage access checked.
        val oldState = old?.state
        if (oldState == null || oldState != state.state) {
            val isAccessGranted = Util.isUsageAccessGranted(context)
            // With usage access, a time-based extra is added and a notification is shown; without
            // it, the reward message becomes the label and a toast is shown instead.
            if (isAccessGranted) {
                state.extra = getExtraText(diff, context, state)
                PlaytimeRewardNotifier.showRewardNotificationSafely(context, state)
            } else {
                state.label = reward_msg
                ToastHelper.showRewardToast(context, state)
            }
        } else {
            // Same state: the previous extra text is reused. old is non-null here because oldState
            // was non-null.
            state.extra = old!!.extra
            PlaytimeRewardNotifier.showRewardNotificationSafely(context, state)
        }
    }

    private fun getExtraText(diff: Long, context: Context, state: ReportState): String {
        // diff is divided by 60 and truncated. A diff of 150 gives the plural text for 2, and a
        // diff of 30 gives 0, which is raised to 1. A diff of 3600 or more, or of 0 or below,
        // gives the general text with no time.
        val minutes = diff / 60
        val minutesNotNull = if (minutes > 0) minutes.toInt() else 1
        return if (diff <= 0 || minutesNotNull >= 60) {
            context.resources.getString(R.string.fg_notification_2_text_more_general, state.label)
        } else {
            if (diff > 0) {
                context.resources.getQuantityString(
                    R.plurals.fg_notification_2_text_with_time,
                    minutesNotNull,
                    state.label,
                    minutesNotNull
                )
            } else {
                ""

            }
        }
    }

    @JvmStatic
    fun reportUsageError(exception: Exception?, message: String?) {
        try {
            val service = PrivonorCore.configStore.value
            val verbose = service.getTypedValue("VerboseUsageLogging", String::class.java, null)
            // A report is sent only when config "VerboseUsageLogging" is exactly "yes".
            if ("yes" != verbose) return
            ErrorReport2("usage-collection").apply {
                this.message = message
                exception?.let {
                    throwable = exception
                }
            }.send()
        } catch (e: Exception) {
            // Failures while reporting are logged and never reach the caller.
            LoggerHolder.logger.value
                .warn("sendReport: Failed to send usage error report").withTag(TAG).withError(e).log()
        }
    }

    @JvmStatic
    fun refreshNotification(old: NotificationData?, state: ReportState, context: Context) {
        // On the UI executor, the notification is re-shown only when a previous one exists with
        // the same state; a changed or absent state does nothing here.
        JoExecutorHolder.executorScope.value.ui {
            val oldState = old?.state
            if (oldState == null || oldState != state.state) return@ui
            PlaytimeRewardNotifier.showRewardNotificationSafely(context, state)
        }
    }

    @JvmStatic
    fun updateNotificationTextAsync(old: NotificationData?, state: ReportState,
                                    context: Context, diff: Long, reward_msg: String?,
    ) {
        // Posts updateNotificationText to the UI executor, so the notification or toast work runs
        // there rather than on the caller's thread.
        JoExecutorHolder.executorScope.value.ui {
            updateNotificationText(old, state, context, diff, reward_msg)
        }
    }
}
