/*
 * Defines a fixed set of analytics events, each giving a name and an attribute map. Most are
 * singleton objects with an empty map. The two video-ad events are data classes that put their
 * VideoAdSource string under the "source" key.
 */
package com.hr.models.analytics

import java.io.Serializable

interface SingularEvent : Serializable {
    val name: String
    val attributes: Map<String, Any>

    /**
     * Singleton with a constant name and no attributes, like the other object events here.
     */
    object OpenedApp : SingularEvent {
        override val name: String = "OpenedApp"
        override val attributes: Map<String, Any> = emptyMap()
    }

    object CreatedUser : SingularEvent {
        override val name: String = "CreatedUser"
        override val attributes: Map<String, Any> = emptyMap()
    }

    object FinishedFTUE : SingularEvent {
        override val name: String = "FinishedFTUE"
        override val attributes: Map<String, Any> = emptyMap()
    }

    object CreatedRoom : SingularEvent {
        override val name: String = "CreatedRoom"
        override val attributes: Map<String, Any> = emptyMap()
    }

    object SwitchedRoom : SingularEvent {
        override val name: String = "SwitchedRoom"
        override val attributes: Map<String, Any> = emptyMap()
    }

    object PurchasedFirstIAP : SingularEvent {
        override val name: String = "PurchasedFirstIAP"
        override val attributes: Map<String, Any> = emptyMap()
    }

    object CreatedCrew : SingularEvent {
        override val name: String = "CreatedCrew"
        override val attributes: Map<String, Any> = emptyMap()
    }

    object JoinedCrew : SingularEvent {
        override val name: String = "JoinedCrew"
        override val attributes: Map<String, Any> = emptyMap()
    }

    data class StartedVideoAd(private val source: VideoAdSource) :
        SingularEvent {
        override val name: String = "StartedVideoAd"
        /**
         * Built once at construction, so this map stays fixed for the instance's lifetime.
         */
        override val attributes: Map<String, Any> = mapOf(
            "source" to source.source
        )
    }

    data class CompletedVideoAd(private val source: VideoAdSource) :
        SingularEvent {
        override val name: String = "CompletedVideoAd"
        /**
         * Unlike StartedVideoAd, this getter builds a new map on every read. For example,
         * CompletedVideoAd(VideoAdSource.Gacha).attributes gives mapOf("source" to "Gacha").
         */
        override val attributes: Map<String, Any>
            get() = mapOf(
                "source" to source.source
            )
    }
}
