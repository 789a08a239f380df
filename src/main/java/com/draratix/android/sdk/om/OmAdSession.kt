/*
 * Builds an Open Measurement ad session for a WebView from a JSON string, then registers the view
 * and starts the session. startSession must run before removeFriendlyObstruction, which works only
 * on the session it stored.
 */
package com.draratix.android.sdk.om

import android.view.View
import android.webkit.WebView
import com.draratix.android.sdk.utility.DraraTixLog
import com.draratix.android.sdk.utility.optStringOrNull
import omadsession.AdSession
import omadsession.AdSessionConfig
import omadsession.AdSessionContext
import omadsession.AdSessionImpl
import omadsession.CreativeType
import omadsession.ImpressionType
import omadsession.OmPartner
import omadsession.Owner
import omsdk.OpenMeasurementController
import omutils.Validator
import org.json.JSONObject

internal class OmAdSession(private val omPartner: OmPartner, private val sessionData: String) {
    var session: AdSession? = null

    fun startSession(adView: WebView) {
        val jsonObject = JSONObject(sessionData)
        // forVideo is required: getBoolean throws JSONException when the key is absent, and this
        // happens before the try block.
        val isVideo = jsonObject.getBoolean("forVideo")
        val customData = jsonObject.optStringOrNull("customData")

        // Only video creatives hand video event ownership to JavaScript; all others use NONE.
        val videoEventOwner: Owner = if (isVideo) {
            Owner.JAVASCRIPT
        } else {
            Owner.NONE
        }

        try {
            omPartner.let { partner ->
                Validator.validateNotNull("Partner is null", partner);
                Validator.validateNotNull("WebView is null", adView)

                // With 257 characters the check throws, the error is logged at the catch below,
                // and no new session is assigned.
                if (customData != null && customData.length > 256) {
                    throw IllegalArgumentException("CustomReferenceData is greater than 256 characters");
                }
            }

            val adSessionContext = AdSessionContext(omPartner, adView, null, customData)
            val appConfig = AdSessionConfig.createAdSessionConfiguration(
                CreativeType.DEFINED_BY_JAVASCRIPT,
                ImpressionType.DEFINED_BY_JAVASCRIPT,
                Owner.JAVASCRIPT,
                videoEventOwner
            );
            // The activation check runs only after the context and config are built.
            if (!OpenMeasurementController.instance.isActive) {
                throw IllegalStateException("Method called before OM SDK activation");
            }

            session = AdSessionImpl(appConfig, adSessionContext)
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error creating or configuring open measurement ad session: ${e.localizedMessage}")
        }

        // If session is still null, both calls are skipped.
        session?.registerAdView(adView)
        session?.start()
    }

    fun removeFriendlyObstruction(friendlyObstruction: View) {
        try {
            val adSessionImpl = session as AdSessionImpl?
            if (adSessionImpl != null && !adSessionImpl.isFinished) {
                val friendlyObstructions = adSessionImpl.friendlyObstructions
                // Matching is by identity (===) on the referenced view, and only the first match
                // is removed.
                val friendlyObstructionToRemove =
                    friendlyObstructions.firstOrNull { it.viewReference.get() === friendlyObstruction }

                // Returns quietly when the view was never registered.
                friendlyObstructionToRemove ?: return // no obstruction found to remove

                adSessionImpl.friendlyObstructions.remove(friendlyObstructionToRemove)
            }
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error removing registered obstruction with error msg - ${e.localizedMessage}")
        }
    }
}
