package com.hr.models

/**
 * States a listing can take, from UNKNOWN through ACTIVE to UNCOLLECTED and COLLECTED.
 */
enum class MyListingStatus {
    UNKNOWN,
    ACTIVE,
    UNCOLLECTED,
    COLLECTED,
}
