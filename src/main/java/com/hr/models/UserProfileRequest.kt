/*
 * Sealed base for profile requests; subclasses such as UserIdUserProfileRequest must share its
 * package and module.
 */
package com.hr.models

sealed class UserProfileRequest
