/*
 * Wraps one non-null PlaytimePermissions value as its single property.
 */
package io.privonor.sdk.studio

data class PlaytimePermissionsResponse(val permissions: PlaytimePermissions)
