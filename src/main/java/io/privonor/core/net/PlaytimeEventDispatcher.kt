/*
 * Sends internal events to an optional backend delegate and, for names found in the name map, also
 * relays a timestamped public event to the listener. An event whose dispatch throws
 * PlaytimeNotInitializedException is queued in the shared pending list; other exceptions are only
 * logged.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeEvent
import io.privonor.sdk.PlaytimeEventListener
import io.privonor.sdk.PlaytimeNotInitializedException

class PlaytimeEventDispatcher(private val delegate: Backend?) {
    /**
     * Maps internal event names to the names shown to the publisher listener; an event is relayed
     * only when its name is a key with a non-null value.
     */
    private val eventNameMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()

    var listener: PlaytimeEventListener? = null

    fun dispatch(context: Context, playtimeEvent: PlaytimeEvent2, extra: ExtraPayload?) {
        try {
            // The delegate runs first, so if it throws, the listener is not notified for this
            // event.
            delegate?.dispatch(context, playtimeEvent, extra)
            if (eventNameMap.containsKey(playtimeEvent.name)) {
                val eventName = eventNameMap[playtimeEvent.name]
                if (eventName == null) {
                    return
                }
                logger.debug("Sending event to publisher").withTag(logTag).withData("eventName", eventName).log()
                // Copied into a local so the null check and the call see the same value even if
                // the property changes on another thread.
                val listener = listener
                if (listener == null) {
                    return
                } else {
                    listener.onReceive(
                        PlaytimeEvent(
                            eventName,
                            System.currentTimeMillis()
                        )
                    )
                }
            }
        } catch (e: PlaytimeNotInitializedException) {
            synchronized(pendingEvents) { pendingEvents.add(playtimeEvent) }
        } catch (e: Exception) {
            logger.warn("Unable to send event").withTag(logTag).withError(e)
                .withData("eventName", playtimeEvent.name).log()
            logger.info("Unable to send event").withTag(logTag)
                .withData("reason", e.message).log()
        }
    }

    fun dispatch(context: Context, playtimeEvent: PlaytimeEvent2) {
        dispatch(context, playtimeEvent, null)
    }

    /**
     * The pending list is shared by every dispatcher and is a plain ArrayList, so concurrent adds
     * are synchronized on it.
     */
    companion object {
        // Events that arrived before the SDK was initialized
        private val pendingEvents = ArrayList<PlaytimeEvent2>()

        // Read by SdkInitializer.onInitSuccess, which sends the queued events and clears the list.
        internal fun getPendingEvents() = pendingEvents
        private val logTag = LogTags.EVENT

        // Ensure thread visibility
        @Volatile
        var instance: PlaytimeEventDispatcher? = null
    }
}
