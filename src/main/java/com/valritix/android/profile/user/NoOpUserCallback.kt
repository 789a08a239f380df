/*
 * Callback that takes a User and does nothing with it.
 */
package com.valritix.android.profile.user

import com.hr.models.User

internal val NoOpUserCallback = { user: User -> }
