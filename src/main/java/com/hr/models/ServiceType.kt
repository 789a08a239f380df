/*
 * Maps service type strings to enum entries, falling back to Unknown.
 */
package com.hr.models

enum class ServiceType(val type: String) {
    Room("room"),
    Iap("iap"),
    Home("home"),
    Shop("shop"),
    Announcements("announcements"),
    Unknown("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, and the first entry whose type equals the input is
         * returned.
         */
        fun getServiceByType(type: String): ServiceType {
            values().forEach {
                if (it.type == type) {
                    return it
                }
            }
            // Reached when no entry matched, for example "Room" with a capital R.
            return Unknown
        }
    }
}
