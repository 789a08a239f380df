package io.privonor.sdk.studio

/**
 * Playtime Permissions available from an API response
 * Presently Usage Permission and Acceptance of TOS
 */
data class PlaytimePermissions(
    val isTOSAccepted: Boolean,
    val isUsagePermissionAccepted: Boolean,
) {
    /**
     * Written out by hand so the string matches what a data class would print for these two
     * fields.
     */
    override fun toString(): String {
        return "PlaytimePermissions(isTOSAccepted=$isTOSAccepted, " +
            "isUsagePermissionAccepted=$isUsagePermissionAccepted)"
    }
}
