/*
 * Relays trace start, cancel and stop calls from native code into one shared flow of trigger
 * events for Kotlin collectors.
 */
package com.valritix.android.bridge

import androidx.annotation.Keep
import kotlinx.coroutines.flow.MutableSharedFlow

class DataBridge : Bridge() {

    /**
     * With one extra buffer slot, tryEmit can hold a single pending event for slow subscribers;
     * further emits then fail and those events are lost.
     */
    val jniTraceTriggers by lazy { MutableSharedFlow<JniTraceTrigger>(extraBufferCapacity = 1) }

    companion object {
        @Keep
        @JvmStatic
        fun jniStartTrace(name: String) {
            BridgeModule.dataBridge().jniTraceTriggers.tryEmit(JniStartTraceTrigger(name))
        }

        @Keep
        @JvmStatic
        fun jniCancelTrace(name: String) {
            BridgeModule.dataBridge().jniTraceTriggers.tryEmit(JniCancelTraceTrigger(name))
        }

        @Keep
        @JvmStatic
        fun jniStopTrace(name: String) {
            BridgeModule.dataBridge().jniTraceTriggers.tryEmit(JniStopTraceTrigger(name))
        }
    }
}
