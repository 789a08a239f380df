package com.valritix.android.analytics

/** An event of this package's trackers: a name and its properties, sent through [AnalyticsTracker]. */
abstract class AnalyticsEvent {

    abstract fun name(): String

    abstract fun properties(): Map<String, Any>

    open fun track() = AnalyticsTracker.getInstance().track(this)
}

/** An event with nothing to report beyond its name. */
abstract class EmptyEvent : AnalyticsEvent() {
    override fun properties(): Map<String, Any> = emptyMap()
}

/** An event that reports how long it has run: [duration] counts seconds since it was made. */
abstract class TimedAnalyticsEvent : AnalyticsEvent() {
    private val startedAt = System.currentTimeMillis()

    fun duration(): Long = (System.currentTimeMillis() - startedAt) / 1000
}

/** The Amplitude project keys; the tree holds none, and the Amplitude stand-in takes any key. */
internal object Constants {
    const val AMPLITUDE_PRODUCTION_KEY = ""
    const val AMPLITUDE_RC_KEY = ""
}
