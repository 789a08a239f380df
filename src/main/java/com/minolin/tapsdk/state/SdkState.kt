package com.minolin.tapsdk.state

@Suppress("EnumEntryName")
enum class SdkState {
    not_started_yet,
    initializing,
    initialization_failed,
    initialized
}
