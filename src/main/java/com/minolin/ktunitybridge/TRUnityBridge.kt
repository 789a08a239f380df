/*
 * Exposes the MinoLin SDK to Unity as static methods, taking settings in as plain strings and JSON
 * text and returning strings or booleans. `fromJson` turns incoming JSON text into flat maps
 * before they reach the SDK. SDK events go back to Unity through `UnityPlayer.UnitySendMessage`,
 * always to the game object "MinoLinSDK", often as JSON text. The single `trContentCallback`
 * object is shared by every show call. The refresh, quick-question and reward listeners are
 * installed or removed only through `setCallbackEnabled`.
 */
package com.minolin.ktunitybridge

import android.app.Activity
import com.minolin.tapsdk.TapInitOptions
import com.minolin.tapsdk.MinoLin
import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRSurveysRefreshedListener
import com.minolin.tapsdk.models.QQPayload
import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.models.TRReward
import com.minolin.tapsdk.utils.LogUtils
import com.unity3d.player.UnityPlayer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject

class TRUnityBridge {

    companion object {

        private const val LOG_TAG = "TRLog_KtBridge"

        /**
         * Returns null for null or blank input and for invalid JSON, so malformed input is never
         * passed on as an empty or partial map.
         */
        internal fun fromJson(jsonString: String?): HashMap<String, Any>? {
            if (jsonString.isNullOrBlank()) return null

            val hashMap = HashMap<String, Any>()

            try {
                // Only the top level is converted, so the map is one level deep:
                // {"a":1,"b":{"c":2}} gives a→1 and b→a `JSONObject`, and a JSON null is stored as
                // `JSONObject.NULL` rather than Kotlin null.
                val json = JSONObject(jsonString)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = json[key]
                    hashMap[key] = value
                }
            } catch (e: Exception) {
                LogUtils.e(LOG_TAG, "fromJson failed", e)
                return null
            }
            return hashMap
        }

        @JvmStatic
        fun initialize(apiToken: String, userIdentifier: String, activity: Activity) {
            // Errors and readiness are routed to Unity through onMinoLinDidError and
            // onMinoLinSdkReady; the two null slots pass nothing for those callbacks.
            MinoLin.initialize(
                apiToken,
                userIdentifier,
                activity,
                null,
                ::onMinoLinDidError,
                ::onMinoLinSdkReady,
                null
            )
        }

        /**
         * Same wiring as `initialize`, plus attributes sent through `TapInitOptions`; blank or
         * invalid `userAttributes` reach `TapInitOptions` as null instead of stopping
         * initialization.
         */
        @JvmStatic
        fun initializeWithUserAttributes(
            apiToken: String,
            userIdentifier: String,
            userAttributes: String,
            clearPreviousAttributes: Boolean,
            activity: Activity
        ) {
            MinoLin.initialize(
                apiToken,
                userIdentifier,
                activity,
                null,
                ::onMinoLinDidError,
                ::onMinoLinSdkReady,
                null,
                TapInitOptions(
                    fromJson(userAttributes),
                    clearPreviousAttributes
                )
            )
        }

        @JvmStatic
        fun getSurveysForPlacement(placementTag: String) : String {
            // SDK errors go to Unity through `onMinoLinDidError`, and a null survey list yields
            // the text "[]".
            val surveys = MinoLin.getSurveysForPlacement(placementTag, ::onMinoLinDidError)
            val response = JSONArray()

            // If a `put` throws partway through, the surveys added so far are still returned, so
            // Unity can get a shorter array than the SDK reported.
            try {
                surveys?.forEach {
                    val element = JSONObject()
                    element.put("surveyIdentifier", it.surveyId)
                    element.put("lengthInMinutes", it.lengthInMinutes)
                    element.put("rewardAmount", it.rewardAmount)
                    element.put("currencyName", it.currencyName)
                    response.put(element)
                }
            } catch (e: Exception) {
                LogUtils.e(LOG_TAG, "getSurveysForPlacement failed", e)
            }
            return response.toString()
        }

        /**
         * The boolean comes straight from the SDK; any error raised while checking is also sent to
         * Unity as `OnMinoLinDidError`.
         */
        @JvmStatic
        fun canShowContent(placementTag: String): Boolean {
            return MinoLin.canShowContentForPlacement(placementTag, ::onMinoLinDidError)
        }

        @JvmStatic
        fun hasSurveysForPlacement(placementTag: String): Boolean {
            return MinoLin.hasSurveysForPlacement(placementTag, ::onMinoLinDidError)
        }

        /**
         * Polling alternative to waiting for the `OnMinoLinSdkReady` message sent after
         * `initialize`.
         */
        @JvmStatic
        fun isReady() = MinoLin.isReady()

        @JvmStatic
        fun sendUserAttributes(userAttributes: String) {
            // Always passes false for clearing, so earlier attributes are kept; invalid JSON sends
            // nothing, and only the null result is logged.
            val deserialized = fromJson(userAttributes)
            deserialized?.let {
                MinoLin.sendUserAttributes(it, false, ::onMinoLinDidError)
            }
            LogUtils.d(LOG_TAG, "userAttributes: $deserialized")
        }

        @JvmStatic
        fun sendUserAttributes(userAttributes: String, clearPreviousAttributes: Boolean) {
            val deserialized = fromJson(userAttributes)
            deserialized?.let {
                MinoLin.sendUserAttributes(it, clearPreviousAttributes, ::onMinoLinDidError)
            }
            LogUtils.d(LOG_TAG, "userAttributes: $deserialized")
        }

        @JvmStatic
        fun setCallbackEnabled(callbackName: String, enable: Boolean) {
            // Names not matched below are ignored without a log line; enabling again installs a
            // new listener in place of the last one, and disabling passes null to the SDK.
            when (callbackName) {
                "OnMinoLinSurveysRefreshed" -> {
                    if (enable)
                        MinoLin.setSurveysRefreshedListener(object : TRSurveysRefreshedListener {
                            override fun onSurveysRefreshedForPlacement(placementTag: String) {
                                onMinoLinSurveysRefreshedForPlacement(placementTag)
                            }
                        })
                    else
                        MinoLin.setSurveysRefreshedListener(null)
                }
                "OnMinoLinQQDataReceived" -> {
                    if (enable)
                        MinoLin.setQuickQuestionCallback { qqPayload ->  onQuickQuestionDataReceived(qqPayload)}
                    else
                        MinoLin.setQuickQuestionCallback(null)
                }
                "OnMinoLinDidReceiveRewards" -> {
                    if (enable)
                        MinoLin.setRewardCallback { trRewards -> onMinoLinDidReceiveRewards(trRewards)}
                    else
                        MinoLin.setRewardCallback(null)
                }
            }
        }

        @JvmStatic
        fun showContent(placementTag: String) {
            // Passes null custom parameters, the same value the SDK gets when the two-argument
            // overload receives invalid JSON.
            MinoLin.showContentForPlacement(placementTag, trContentCallback, null, ::onMinoLinDidError)
        }

        @JvmStatic
        fun showContent(placementTag: String, jsonCustomParameters: String?) {
            // Only a null string stops the call here; a non-null but malformed string still shows
            // content, with `fromJson` giving null parameters.
            if (jsonCustomParameters == null) {
                LogUtils.e(LOG_TAG, "jsonCustomParameters is null")
                return
            }
            val customParameters = fromJson(jsonCustomParameters)
            LogUtils.d(LOG_TAG, "ShowContentWithParams: $customParameters")
            MinoLin.showContentForPlacement(placementTag, trContentCallback, customParameters, ::onMinoLinDidError)
        }

        @JvmStatic
        fun showSurveyForPlacement(placementTag: String, surveyId: String) {
            MinoLin.showSurveyForPlacement(placementTag, surveyId, null, trContentCallback, ::onMinoLinDidError)
        }

        @JvmStatic
        fun showSurveyForPlacement(placementTag: String, surveyId: String, jsonCustomParameters: String?) {
            // Same null handling as the `showContent` overload that takes `jsonCustomParameters`:
            // null returns early, and malformed JSON still shows the survey with null parameters.
            if (jsonCustomParameters == null) {
                LogUtils.e(LOG_TAG, "jsonCustomParameters is null")
                return
            }
            val customParameters = fromJson(jsonCustomParameters)
            LogUtils.d(LOG_TAG, "showSurveyForPlacement: $customParameters")
            MinoLin.showSurveyForPlacement(placementTag, surveyId, customParameters, trContentCallback, ::onMinoLinDidError)
        }

        @JvmStatic
        fun updateCurrentUser(userIdentifier: String) {
            // Only changes the identifier held by the SDK; attributes are not resent here.
            MinoLin.setUserIdentifier(userIdentifier)
        }

        // SDK callbacks forwarded to Unity
        private fun onMinoLinSdkReady() =  UnityPlayer.UnitySendMessage("MinoLinSDK", "OnMinoLinSdkReady", "")

        /**
         * `encodeToString` needs a kotlinx serializer for `QQPayload`, and Unity receives that
         * JSON form unchanged.
         */
        private fun onQuickQuestionDataReceived(qqPayload: QQPayload) {
            UnityPlayer.UnitySendMessage("MinoLinSDK", "OnMinoLinQQDataReceived", Json.encodeToString(qqPayload))
        }

        /**
         * One object is added per list entry, even for a null reward. org.json drops a key whose
         * value is null, so a null reward arrives as {}. The amount is passed through `toInt`, so
         * a fractional value such as 2.9 would arrive as 2.
         */
        private fun onMinoLinDidReceiveRewards(rewards: List<TRReward?>) {
            val response = JSONArray()
            for(i in rewards) {
                response.put(JSONObject().apply {
                    put("transactionIdentifier", i?.transactionIdentifier)
                    put("placementIdentifier", i?.placementIdentifier)
                    put("currencyName", i?.currencyName)
                    put("rewardAmount", i?.rewardAmount?.toInt())
                    put("payoutEvent", i?.payoutEventType)
                    put("placementTag", i?.placementTag)
                })
            }
            UnityPlayer.UnitySendMessage("MinoLinSDK", "OnMinoLinDidReceiveRewards", response.toString())
            LogUtils.d(LOG_TAG, "onMinoLinDidReceiveRewards: $rewards")
        }

        private fun onMinoLinContentShown(placementTag: String) =  UnityPlayer.UnitySendMessage("MinoLinSDK", "OnMinoLinContentShown", placementTag)

        /**
         * Forwarded under "OnMinoLinContentDismissed", not the method's own name.
         */
        private fun onMinoLinDidDismiss(placementTag: String) =  UnityPlayer.UnitySendMessage("MinoLinSDK", "OnMinoLinContentDismissed", placementTag)

        /**
         * Sent only while the refresh listener installed by `setCallbackEnabled` is in place.
         */
        private fun onMinoLinSurveysRefreshedForPlacement(placementTag: String) =  UnityPlayer.UnitySendMessage("MinoLinSDK", "OnMinoLinSurveysRefreshedForPlacement", placementTag)

        /**
         * Serves as the error callback for initialization, the survey queries and every show call,
         * sending e.g. {"errorCode":…,"errorDescription":…} as text.
         */
        private fun onMinoLinDidError(error: TRError) {
            val payload = JSONObject()
            payload.put("errorCode", error.code)
            payload.put("errorDescription", error.description)
            UnityPlayer.UnitySendMessage("MinoLinSDK", "OnMinoLinDidError", payload.toString())
        }


        /**
         * A single instance, created once with the companion and passed to all four show methods;
         * dismissal reaches Unity through `onMinoLinDidDismiss`.
         */
        private val trContentCallback = object : TRContentCallback {
            override fun onMinoLinContentDismissed(placementTag: String) {
                onMinoLinDidDismiss(placementTag)
            }

            override fun onMinoLinContentShown(placementTag: String) {
                onMinoLinContentShown(placementTag)
            }
        }
    }
}
