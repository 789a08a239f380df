/*
 * Maps the account-creation and login error cases from the onboarding bridge to user-facing
 * strings, resolving each through getHrString. Each when is an expression with no else branch, so
 * it compiles only while every case is listed, and a newly added case needs its own branch here.
 */
package com.valritix.android.featurecommon.extensions

import android.content.Context

import com.valritix.android.bridge.OnboardingBridge.CreateUserResult.CreateUserError
import com.valritix.android.bridge.OnboardingBridge.LoginResult.LoginError
import com.valritix.android.commonui.extensions.getHrString

import org.cocos2dx.lib.R

/**
 * Snapchat and Apple ID conflicts have no dedicated string and show the same generic unknown_error
 * text as UnknownError.
 */
fun CreateUserError.getHrMessage(context: Context): String =
        when (this) {
            CreateUserError.NameTakenError -> context.getHrString(R.string.name_taken)
            CreateUserError.NameUnacceptableError -> context.getHrString(R.string.username_words_not_allowed)
            CreateUserError.PasswordUnacceptableError -> context.getHrString(R.string.password_unacceptable)
            CreateUserError.FacebookTakenError -> context.getHrString(R.string.facebook_account_already_linked)
            CreateUserError.EmailInvalidError -> context.getHrString(R.string.please_use_valid_email)
            CreateUserError.SnapchatTakenError -> context.getHrString(R.string.unknown_error)
            CreateUserError.AppleIdTakenError -> context.getHrString(R.string.unknown_error)
            CreateUserError.UnknownError -> context.getHrString(R.string.unknown_error)
        }

/**
 * AccountNotFoundError is matched by type with is, unlike the other cases, which are compared by
 * equality; nothing carried on it goes into the message.
 */
fun LoginError.getHrMessage(context: Context): String =
        when (this) {
            LoginError.PasswordIncorrectError -> context.getHrString(R.string.incorrect_password)
            is LoginError.AccountNotFoundError -> context.getHrString(R.string.account_not_found)
            LoginError.FacebookNotExistError -> context.getHrString(R.string.no_account_facebook)
            LoginError.SnapchatNotExistError -> context.getHrString(R.string.no_account_snapchat)
            // Apple ID, device and unknown failures all share the generic unknown_error string.
            LoginError.AppleIdNotExistError -> context.getHrString(R.string.unknown_error)
            LoginError.DeviceNotExistError -> context.getHrString(R.string.unknown_error)
            LoginError.UnknownError -> context.getHrString(R.string.unknown_error)
        }
