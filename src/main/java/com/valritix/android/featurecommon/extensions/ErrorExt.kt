/*
 * Turns any Throwable into a user-facing message. Bridge login and signup errors go to their own
 * getHrMessage overloads, and video and camera failures get dedicated strings. Anything else falls
 * back to its own message, or to unknown_error when that is null.
 */
package com.valritix.android.featurecommon.extensions

import android.content.Context

import com.valritix.android.bridge.OnboardingBridge.CreateUserResult.CreateUserError
import com.valritix.android.bridge.OnboardingBridge.LoginResult.LoginError
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.feed.compose.image.NoCameraPermissionException
import com.valritix.android.feed.compose.video.LocalVideoSource.VideoFileInvalidException
import com.valritix.android.feed.compose.video.LocalVideoSource.VideoFileTooBigException
import com.valritix.android.feed.compose.video.LocalVideoSource.VideoTooLongException

import org.cocos2dx.lib.R

/**
 * The limits are converted for display by dividing: maxBytes of 25,000,000 is shown as 25, and
 * maxMilliseconds of 60,000 becomes 60 after toInt.
 */
fun Throwable.getHrMessage(context: Context): String =
        when (this) {
            is LoginError -> getHrMessage(context)
            is CreateUserError -> getHrMessage(context)
            is VideoFileInvalidException -> context.getHrString(R.string.error_video_file_invalid)
            is VideoFileTooBigException -> context.getHrString(R.string.error_video_file_too_big, (this.maxBytes / 1000000))
            is VideoTooLongException -> context.getHrString(R.string.error_video_file_too_long, (this.maxMilliseconds / 1000).toInt())
            is NoCameraPermissionException -> context.getHrString(R.string.missing_camera_permission)
            else -> message ?: context.getHrString(R.string.unknown_error)
        }
