package com.valritix.android.bridge

/**
 * A trace event from native code: the start, stop or cancel of the trace of this name.
 */
sealed class JniTraceTrigger(val name: String)

class JniStartTraceTrigger(name: String) : JniTraceTrigger(name)

class JniStopTraceTrigger(name: String) : JniTraceTrigger(name)

class JniCancelTraceTrigger(name: String) : JniTraceTrigger(name)
