/*
 * Handles the server reply to a user initialization request. On success it hands the parsed
 * response to the controller and removes stale stored entries in an IO task. It then saves the
 * collected app usage records and, for a full app list, records that the list was sent. On HTTP
 * 406 the body is still parsed and processed so that its settings apply, and then the base error
 * handling runs.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeOptions
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

internal class InitResponseHandler(
    val controller: InitController,
    val context: Context,
    val options: PlaytimeOptions,
    val data: InstalledAppsData,
    val isFullAppList: Boolean,
) : UsageHandler(0) {
    override fun onSuccess(jsonResponse: JSONObject) {
        val response: UserInitialization = UserInitialization(jsonResponse)
        controller.processInitResponse(context, response, 1, false, options.wrapper)
        controller.applyInitResponse(context, response)
        if (data.staleEntries.isNotEmpty()) {
            val lock = Lock.lock(context)
            val keys = data.staleEntries.keys
            if (!keys.isNullOrEmpty()) {
                // If scheduling the stale-entry task fails, the failure is only logged, and the
                // usage save and the full-list flag below still run.
                try {
                    ExecutorHolder.executorScope.value.io(StaleEntriesTask(lock, keys))
                } catch (e: Exception) {
                    LoggerHolder.logger.value.warn("Database operation failed")
                        .logWithError(arrayOf(Lock.LOG_TAG), e)
                }
            }
        }
        if (data.appUsageMap.isNotEmpty()) {
            Lock.lock(context).saveAll(data.appUsageMap.values)
        }
        if (isFullAppList) {
            val initState = controller.initState
            // The flag is written both to storage under the state key and to the in-memory state,
            // so readers of either one see it.
            initState.storage.set("full-app-list-sent_state", true)
            initState.fullAppListSent = true
        }
    }

    override fun onError(responseData: ResponseData) {
        // we 406 and returned a valid JSON, so we still use the init response to override any settings
        if (responseData.statusCode == HttpsURLConnection.HTTP_NOT_ACCEPTABLE) {
            try {
                val response = UserInitialization(JSONObject(responseData.content))
                controller.processInitResponse(context, response, 2, true, options.wrapper)
            } catch (e: Exception) {
                LoggerHolder.logger.value.warn("Exception while handling init response")
                    .withError(e)
                    .withTag(InitController.LOG_TAG)
                    .log()
            }
        }
        super.onError(responseData)
    }
}
