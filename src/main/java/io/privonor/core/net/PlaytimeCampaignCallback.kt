/*
 * Turns the backend's campaign reply into listener calls. A JSON object is parsed into partner
 * apps and an optional promo event, while string or array bodies, malformed objects and HTTP
 * errors become typed errors. Every path logs before calling the listener. Parsed campaigns are
 * saved and their icons cached before onCampaignsReceived fires.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.AppInfoUtils
import io.privonor.sdk.internal.PartnerAppJsonParser
import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.internal.PlaytimePromoEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

internal class PlaytimeCampaignCallback(
    private val context: Context,
    private val listener: PlaytimeCampaignListener
) : UsageHandler(0) {
    /**
     * The numbers in the info messages, 1, 2, 3, 5 and 6, tell apart the failure paths in this
     * class and in PartnerAppsRequestTask.
     */
    override fun onStringResponse(response: String) {
        // A plain string body is never accepted as campaigns; it is logged along with the response
        // and reported as UNEXPECTED_STRING.
        LoggerProvider.logger.warn("Received raw string response where a JSON object was expected")
            .withTag(LogTags.CAMPAIGNS)
            .withData("response", response)
            .log()

        LoggerProvider.logger.info("An error occurred while fetching the campaigns (2).")
            .withTag(LogTags.CAMPAIGNS)
            .log()

        listener.onCampaignsReceivedError(
            PlaytimeCampaignResponseError(CampaignErrorType.UNEXPECTED_STRING.createException())
        )
    }

    override fun onArrayResponse(response: JSONArray) {
        // A top-level JSON array is rejected with UNEXPECTED_JSON_ARRAY, even though the campaigns
        // themselves arrive as an array inside the object.
        LoggerProvider.logger.warn("Received JSON array response where a JSON object was expected")
            .withTag(LogTags.CAMPAIGNS)
            .withData("response", response)
            .log()

        LoggerProvider.logger.info("An error occurred while fetching the campaigns (3).")
            .withTag(LogTags.CAMPAIGNS)
            .log()

        listener.onCampaignsReceivedError(PlaytimeCampaignResponseError(CampaignErrorType.UNEXPECTED_JSON_ARRAY.createException()))
    }

    override fun onObjectResponse(response: JSONObject) {
        // The full response is logged at trace level before any parsing.
        LoggerProvider.logger.trace("Got campaigns")
            .withData("response" to response)
            .withTag(LogTags.CAMPAIGNS)
            .log()

        try {
            // Campaigns is read before the VPN flag. A body missing either key, or whose
            // VpnUsageDetected is neither a boolean nor the string true or false, throws
            // JSONException and ends in error (1).
            val jsonArray = response.getJSONArray("Campaigns")

            // When a VPN is detected nothing is parsed, saved or cached, and the listener gets
            // only VPN_USAGE_DETECTED.
            if (response.getBoolean("VpnUsageDetected")) {
                listener.onCampaignsReceivedError(
                    PlaytimeCampaignResponseError(
                        CampaignErrorType.VPN_USAGE_DETECTED.createException()
                    )
                )
                return
            }

            // The list is presized to the campaign count, and its order follows the server array.
            val list = ArrayList<PlaytimePartnerApp>(jsonArray.length())
            val playtimeAppIconURLs: MutableMap<String, String> = HashMap()

            for (i in 0 until jsonArray.length()) {
                val campaignJsonObject = jsonArray.getJSONObject(i)
                val playtimePartnerApp = PartnerAppJsonParser.fromJson(campaignJsonObject)!!
                
                list.add(playtimePartnerApp)

                val iconUrl = playtimePartnerApp.iconURL
                val packageName = playtimePartnerApp.packageName
                // Apps with an empty icon URL stay in the list but get no icon entry. When two
                // apps share a package name, the later URL is the one kept in the map.
                if (iconUrl!!.isNotEmpty()) {
                    playtimeAppIconURLs[packageName!!] = iconUrl
                }
            }

            // The raw array is saved, not the parsed list, and only after every entry has parsed.
            // A JSONException midway therefore saves nothing and caches no icons.
            AppInfoUtils.saveCampaigns(context, jsonArray)
            BitmapUtils.cacheAppIcons(context, playtimeAppIconURLs)

            // A missing EventBoostFactor defaults to 1.0, which never creates a promo. optString
            // with a null default yields null for absent dates.
            val eventBoostFactor = response.optDouble("EventBoostFactor", 1.0)
            val eventBoostStartDate = AppInfoUtils.parseDate(
                response.optString("EventBoostStartDate", null)
            )
            val eventBoostStopDate = AppInfoUtils.parseDate(
                response.optString("EventBoostStopDate", null)
            )

            // A promo needs a factor strictly above 1.0 and both dates parsed. A factor of 1.5
            // with both dates gives a PlaytimePromoEvent, while a factor of 1.0 or a missing stop
            // date gives null.
            val playtimePromoEvent = if (eventBoostFactor > 1.0 &&
                eventBoostStartDate != null &&
                eventBoostStopDate != null
            ) {
                PlaytimePromoEvent(
                    eventBoostFactor,
                    eventBoostStartDate,
                    eventBoostStopDate
                )
            } else {
                null
            }

            LoggerProvider.logger.info("Successfully fetched campaigns.")
                .withTag(LogTags.CAMPAIGNS)
                .log()

            listener.onCampaignsReceived(
                PlaytimeCampaignResponse(list, playtimePromoEvent)
            )
        } catch (jSONException: JSONException) {
            // Only JSONException is caught here. It maps to UNEXPECTED_SERVER_RESPONSE with the
            // parsing exception attached.
            LoggerProvider.logger.warn("Error parsing campaigns")
                .withTag(LogTags.CAMPAIGNS)
                .withError(jSONException)
                .log()

            LoggerProvider.logger.info("An error occurred while fetching the campaigns (1).")
                .withTag(LogTags.CAMPAIGNS)
                .log()

            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(CampaignErrorType.UNEXPECTED_SERVER_RESPONSE.createException(jSONException))
            )
        }
    }

    override fun onError(error: ResponseData) {
        try {
            // The parent handling runs first, and only an HttpErrorException it throws becomes a
            // listener error, mapped by NetworkErrorMapper. If the parent returns normally, the
            // listener is not called from here.
            super.onError(error)
        } catch (httpError: HttpErrorException) {
            LoggerProvider.logger.info("An error occurred while fetching the campaigns (5).")
                .withTag(LogTags.CAMPAIGNS)
                .log()

            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    NetworkErrorMapper.toPlaytimeException(httpError)
                )
            )
        }
    }
}
