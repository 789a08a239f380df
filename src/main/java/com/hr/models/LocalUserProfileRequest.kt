/*
 * Singleton profile request for the local user, with no parameters.
 */
package com.hr.models

data object LocalUserProfileRequest: UserProfileRequest()
