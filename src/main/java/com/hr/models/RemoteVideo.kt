/*
 * Sealed serializable type for remote videos; every implementation must expose a uri.
 */
package com.hr.models

import java.io.Serializable

sealed interface RemoteVideo : Serializable {
    val uri: Uri
}
