/*
 * Builds the JSON body of one SDK analytics event. It holds fixed platform and source fields, the
 * constructor values, and two nested objects, "Context" and "Extra", each filled from the optional
 * maps. The timezone and SDK version are read when the object is constructed, not when toJson
 * runs.
 */
package io.privonor.core.net

import io.privonor.sdk.Playtime
import org.json.JSONObject
import java.util.TimeZone

class AnalyticsEvent(
    val message: String,
    val channel: String,
    val sessionId: String,
    val countryCode: String,
    val packageName: String,
    val timestamp: String?
) : AnalyticsEvent2() {
    val timezone: String = TimeZone.getDefault().id
    val sdkVersion: String = Playtime.getVersion().toString()
    var extra: MutableMap<String, Any>? = null
    var context: MutableMap<String, Any>? = null

    fun toJson(): JSONObject {
        val j = JSONObject()
        j.put("Platform", "android")
        j.put("EventSource", "MonetizeSDK")
        j.put("Message", message)
        j.put("Timestamp", timestamp)
        j.put("Timezone", timezone)
        j.put("Country", countryCode)
        j.put("Channel", channel)
        val jc = JSONObject()
        jc.put("AppId", packageName)
        jc.put("CampaignUUID", -1)
        // Map entries are put after AppId and CampaignUUID, so a map key with the same name
        // replaces them. The same holds for SDKVersion and SessionID in Extra below.
        val contextCopy = context
        contextCopy?.forEach { (key, value) ->
            jc.put(key, value)
        }
        j.put("Context", jc)
        val je = JSONObject()
        je.put("SDKVersion", sdkVersion)
        je.put("SessionID", sessionId)
        val extraCopy = extra
        extraCopy?.forEach { (key, value) ->
            je.put(key, value)
        }
        j.put("Extra", je)

        return j
    }
}
