package com.hr.models

/**
 * Where a profile was opened from; source is the value that analytics sends.
 */
enum class UserProfileNavigationSource(val source: String) {
    Unknown("unknown"),
}
