package com.hr.models.userGrab

/**
 * Why a user grab spin failed.
 */
data class SpinUserGrabError(val reason: SpinUserGrabFailReason)
