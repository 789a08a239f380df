/*
 * Holds a spin outcome as a nullable success value and a nullable error value.
 */
package com.hr.userGrab.spin

import com.hr.models.userGrab.SpinUserGrabError
import com.hr.models.userGrab.SpinUserGrabSuccess

data class SpinUserGrabResponse(
    val success: SpinUserGrabSuccess?,
    val error: SpinUserGrabError?
)
