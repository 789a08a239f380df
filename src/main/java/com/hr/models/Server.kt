/*
 * Lists the selectable servers, each pairing a display label with a lowercase server key.
 */
package com.hr.models

enum class Server(val label: String, val server: String) {
    RC("RC", "rc"),
    PROD("Production", "prod"),
    BETA("Beta", "beta"),
    DEV("Dev", "dev"),
    DEV_1("Dev1", "dev1"),
    DEV_2("Dev2", "dev2"),
    DEV_3("Dev3", "dev3"),
    LIVE_OPS("Live Ops", "liveops"),
    MULTIPLE("", "multiple")
}
