/*
 * Sends each analytics event to Amplitude, Firebase Analytics and the Facebook app-events logger.
 * The companion holds the Firebase and Facebook handles, which its setup functions fill in, and
 * picks the Amplitude key from the default server. setupFirebase and setupFacebook must run before
 * track, because track reads their lateinit fields. track turns the event's properties into a JSON
 * object for Amplitude and a Bundle for the other two, which also get a cleaned-up event name.
 */
package com.valritix.android.analytics

import android.app.Application
import android.content.Context
import androidx.core.os.bundleOf
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.valritix.android.extensions.getDefaultServer
import com.hr.models.Server
import org.json.JSONObject

class AnalyticsTracker {

    companion object {
        private var trackerInstance: AnalyticsTracker? = null
        private lateinit var firebaseAnalytics: FirebaseAnalytics
        lateinit var facebookLogger: AppEventsLogger
        private val alphaNumReg = Regex("[^A-Za-z0-9 ]")
        private val whitespaceReg= Regex("\\s+")
        /**
         * This is worked out again on each read: the PROD server gets the production key, and any
         * other server gets the RC key.
         */
        private val amplitudeKey: String
        get() {
            return if(getDefaultServer() == Server.PROD){
                Constants.AMPLITUDE_PRODUCTION_KEY
            }else{
                Constants.AMPLITUDE_RC_KEY
            }
        }

        fun setupAmplitude(application: Application){
           val client = Amplitude.getInstance()
           client.initialize(application, amplitudeKey)
           client.enableForegroundTracking(application)
       }

        fun setupFacebook(applicationContext: Context){
            facebookLogger = AppEventsLogger.newLogger(applicationContext)
        }

        fun setupFirebase(applicationContext: Context){
            firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        }

        /**
         * Creates the shared tracker on the first call and returns that same object afterwards;
         * the tracker keeps no state of its own.
         */
        fun getInstance(): AnalyticsTracker {
          if (trackerInstance == null){
              trackerInstance = AnalyticsTracker()
          }
          return trackerInstance!!
        }
    }

    /**
     * Sets the property only on the Amplitude user; Firebase and Facebook never receive it.
     */
    fun setUserProperty(key: String, value: String){
        val identify = Identify()
        identify.set(key, value)
        Amplitude.getInstance().identify(identify)
    }

    fun track(analyticsEvent: AnalyticsEvent) {
        val amplitudeProperties = JSONObject().apply {
            analyticsEvent.properties().forEach {
                put(it.key, it.value)
            }
        }
        val ampClient = Amplitude.getInstance()
        ampClient.logEvent(analyticsEvent.name(), amplitudeProperties)

        // bundleOf takes the map entries as spread pairs and throws IllegalArgumentException for a
        // value type it cannot store.
        val bundle = bundleOf(*analyticsEvent.properties().map { it.toPair() }
        .toTypedArray())
        // Strip non-alphanumeric characters, then all whitespace, from the event name
        val event = analyticsEvent.name().replace(alphaNumReg, "")
        // For example, "Closet - Visited Closet" loses its dash and becomes "Closet  Visited
        // Closet", which this step turns into "ClosetVisitedCloset".
        val finalEvent = event.replace(whitespaceReg, "")
        firebaseAnalytics.logEvent(finalEvent, bundle)
        facebookLogger.logEvent(finalEvent, bundle)
    }
}
