/*
 * Applies the backend's reply to a usage upload. The instance hands the JSON to runOnIo, and the
 * companion walks each package in AppUsages. For each package it compares the backend usage with
 * the stored usage to decide level-up and repeat rewards, then refreshes, updates or cancels that
 * package's notification. It writes all processed partner apps back in one batch and stores the bg
 * time. Old data is cleaned up afterwards whatever happened.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.getDefaultLocale
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import org.json.JSONObject

/**
 * Handle the backend response to a usage upload
 */
internal class UsageResponseHandler(private val context: Context, key: String) : UsageHandler() {

    override fun onResponse(response: ResponseData) {
        super.onResponse(response)
    }

    override fun handleUsageResponse(resp: JSONObject) {
        // Runs the companion version with the stored context; that version catches and reports its
        // own exceptions rather than throwing them here.
        runOnIo { handleUsageResponse(context, resp) }
    }

    companion object {
        /**
         * Any exception is logged and sent as an error report. The finally block cleans up old
         * data on every path, even when AppUsages is absent.
         */
        @Suppress("NestedBlockDepth")
        fun handleUsageResponse(context: Context, resp: JSONObject) {
            val logger by LoggerHolder.lazyLogger
            val logTag = TAG
            try {
                logger
                    .debug("handleUsageResponse")
                    .withData("response", resp)
                    .withTag(logTag)
                    .log()

                // Both sections are optional. Without AppUsages nothing is updated and bg is not
                // written. Without Notification no refresh happens, but reward updates still run
                // with a null notifData.
                val usageAppsResponse = resp.optJSONObject("AppUsages")
                val notificationResponse = resp.optJSONObject("Notification")
                val notifData =
                    notificationResponse?.let { NotificationData(it) }

                if (usageAppsResponse != null) {
                    // Sized to the number of packages in the reply, the most that can be added.
                    val toUpdate = ArrayList<PartnerAppUsageInfo>(usageAppsResponse.length())
                    val database = PartnerAppDatabase.getInstance(context)

                    for (pkgName in usageAppsResponse.keys()) {
                        // optLong yields 0 for a value that is missing or not a number.
                        val usage = usageAppsResponse.optLong(pkgName)

                        val partnerApp = database.getPartnerApp(pkgName)
                        // Unknown packages are reported along with the joinMapKeys text and
                        // skipped, so they are neither updated nor saved.
                        if (partnerApp == null) {
                            ErrorReport2("usage-collection")
                                .setMessage("Could not find partner app after sending usage ${joinMapKeys(context)}")
                                .addExtra("PartnerAppPackageName", pkgName)
                                .addExtra("Usage", usage)
                                .send()
                            continue
                        }

                        logger
                            .trace("One USAGE collection submitted")
                            .withData("appPackageName", pkgName)
                            .withTag(logTag)
                            .log()

                        // update notification text for each of them,
                        // also reward user
                        val prevUsage = partnerApp.usage
                        // Usage is in milliseconds and integer division truncates to whole
                        // seconds, e.g. 1999 ms becomes 1 s.
                        val prevReward = database.getRewardLevelForSeconds(pkgName, prevUsage / 1000)
                        val currReward = database.getRewardLevelForSeconds(pkgName, usage / 1000)
                        // Config flags are read again for every package in the loop.
                        val sharedPref = configStore

                        // we give infinite rewards only when a max level is set.
                        // this math will reward a partner if they keep the app open in increments of
                        // the highest level.
                        // for example if they have rewards levels of 15 and 30 minutes with 10 and
                        // 20 cents then for every congruent 15 minutes they will earn 10 cents.
                        val infiniteRewardsCash = if (currReward != null && sharedPref.getTypedValue(
                                "config_RepeatMaxLevel",
                                Boolean::class.java,
                                false
                            ) == true
                        ) {
                            // check if we have repeating rewards and the current level was a repeating reward (which is the highest level)
                            database.getHighestRewardLevel(pkgName)
                                ?.takeIf { currReward == it }
                                ?.let {
                                    // without a previous level there is no earlier repeat usage to subtract.
                                    val prevSecs = prevReward?.let { prev ->
                                        (prevUsage / 1000) - database.getRewardSecondsUpTo(pkgName, prev.level)
                                    } ?: 0L
                                    // Each side subtracts the getRewardSecondsUpTo value for its
                                    // own level, and whole multiples of the highest level's
                                    // seconds are paid. Example: highest level 900 s worth 10,
                                    // seconds-up-to value 1800, previous usage 2400 s, new usage
                                    // 3300 s. That gives 600 and 1500, a difference of 900, so the
                                    // reward is 1 × 10. A difference of 899 pays 0.
                                    val currentSecs = (usage / 1000) - database.getRewardSecondsUpTo(pkgName, it.level)

                                    // find the real usage since the last repeating level
                                    val usageSinceLastLevel = currentSecs - prevSecs

                                    // judge if the user should be rewarded because of the infinite reward rule.
                                    // from the usage since last level, check how many times the highest level fits and multiply by the level's reward.
                                    (usageSinceLastLevel / it.seconds) * it.value
                                } ?: 0L
                        } else {
                            // Repeat rewards need a current level, config_RepeatMaxLevel true, and
                            // the current level being the highest one; otherwise the amount is
                            // zero.
                            0L
                        }

                        // Backend usage that reaches no level, while the stored usage had one, is
                        // reported and skipped. The stored usage is left unchanged.
                        if (currReward == null && prevReward != null) {
                            ErrorReport2("usage-collection")
                                .setMessage("Frontend has more usage than backend")
                                .addExtra("BackendUsage", usage)
                                .addExtra("FrontendUsage", prevUsage)
                                .addExtra("CurrentRewardLevel", prevReward.level)
                                .addExtra("UsageAppPackageName", pkgName)
                                .send()
                            // Past this point a null currReward implies a null prevReward, so both
                            // levels read 0.
                            continue
                        }

                        // Missing levels count as 0 and a missing target as 0 seconds.
                        val previousRewardLevel = prevReward?.level ?: 0
                        val rewardLevel = currReward?.level ?: 0
                        val nextTargetSeconds = currReward?.seconds ?: 0L

                        val suppressRewardToast = sharedPref.getTypedValue("config_SuppressRewardToast", Boolean::class.java, false) == true

                        val currency = sharedPref.getTypedValue("config_Currency", String::class.java, "rewards")
                        val isCashCurrency = sharedPref.getTypedValue("config_IsCashCurrency", Boolean::class.java, false) == true

                        // build the report state for the notification
                        val reportState = ReportState(RewardType.TIME_BASED).apply {
                            key = partnerApp.key
                            label = currency
                            state = partnerApp.packageName
                        }

                        // The notification is refreshed with value "0" before any reward is known.
                        // The same reportState is reused and its value overwritten below.
                        if (notifData != null) {
                            reportState.value = "0"
                            reportState.extra = notifData.extra

                            refreshNotification(notifData, reportState, context)
                        }

                        // Pays only when not suppressed and the level rose. Because both levels
                        // are 0 when currReward is null, this branch implies a current level, so
                        // currReward!! below holds.
                        if (!suppressRewardToast && rewardLevel > previousRewardLevel) {
                            val reward = database.getRewardValueBetween(pkgName, previousRewardLevel, rewardLevel)
                            if (reward > 0) {
                                // The locale's currency format with its symbol blanked prints the
                                // amount divided by 100, e.g. 250 becomes 2.50 in an en-US locale.
                                reportState.value = if (isCashCurrency) {
                                    val format = NumberFormat.getCurrencyInstance(
                                        getDefaultLocale(context)
                                    ) as DecimalFormat
                                    val symbols = format.decimalFormatSymbols
                                    symbols.currencySymbol = ""
                                    format.decimalFormatSymbols = symbols
                                    format.format(reward.toDouble() / 100)
                                } else {
                                    reward.toString()
                                }

                                updateNotificationTextAsync(notifData, reportState, context, nextTargetSeconds, currReward!!.key)
                            }
                        }

                        // reward the user for repeating seconds
                        if (!suppressRewardToast && previousRewardLevel == rewardLevel && infiniteRewardsCash > 0L) {
                            reportState.value = if (isCashCurrency) {
                                val format = NumberFormat.getCurrencyInstance(
                                        getDefaultLocale(context)
                                    ) as DecimalFormat
                                val symbols = format.decimalFormatSymbols
                                symbols.currencySymbol = ""
                                format.decimalFormatSymbols = symbols
                                format.format(infiniteRewardsCash.toDouble() / 100)
                            } else {
                                infiniteRewardsCash.toString()
                            }

                            updateNotificationTextAsync(notifData, reportState, context, nextTargetSeconds, currReward!!.key)
                        }

                        // Stored only after the reward checks, because they read the old usage.
                        partnerApp.usage = usage

                        // keep track of when we rewarded the user for this app
                        if (previousRewardLevel < rewardLevel) {
                            // Only a level rise stamps the time; repeat rewards at the same level
                            // do not.
                            partnerApp.lastRewardTime = System.currentTimeMillis()
                        }

                        logger
                            .debug("Set last reward time of ${partnerApp.packageName} to ${partnerApp.lastRewardTime} and usage to ${partnerApp.usage}")
                            .withTag(logTag)
                            .log()

                        // For activity-tracked apps the notification is cancelled only when unsent
                        // sessions add up to a positive duration. For other apps it is always
                        // cancelled.
                        if (partnerApp.isActivityTracked) {
                            // sum up the duration of the activity sessions not sent yet
                            val sessionsNotSent = PartnerAppDatabase.getInstance(context).getUnsentActivityLogs(partnerApp.packageName)
                            var durationNotSent = 0L
                            for (session in sessionsNotSent) {
                                durationNotSent += session.endTime - session.startTime
                            }
                            if (durationNotSent > 0) {
                                NotificationHelper.cancelNotification(context, partnerApp.packageName)
                            }
                        } else {
                            NotificationHelper.cancelNotification(context, partnerApp.packageName)
                        }

                        // Every matched package is queued, whether or not anything changed.
                        toUpdate.add(partnerApp)
                    }

                    // update the usage in the DB
                    database.updatePartnerApps(toUpdate)
                    // Save the current time
                    val now = System.currentTimeMillis()
                    // Reached only when AppUsages was present and the batch write returned
                    // normally.
                    configStore.setTypedValue("bg", now)
                }
            } catch (e: Exception) {
                // An exception mid-loop skips the batch write, so no package processed so far is
                // saved and bg is not written.
                logger
                    .warn("Error in handleUsageResponse")
                    .withTag(logTag)
                    .withError(e)
                    .log()
                ErrorReport2("usage-collection")
                    .setMessage("Exception while processing usage response")
                    .addExtra("Response", resp.toString())
                    .addException(e)
                    .send()
            } finally {
                // clean up old data
                PartnerAppDatabase.getInstance(context).cleanUpOldData()
            }
        }
    }
}
