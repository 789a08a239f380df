package com.valritix.android.featurelogin.onboarding

import com.valritix.android.commonui.extensions.dp

/**
 * Converted through the dp extension, so the margin scales with screen density.
 */
private val USERNAME_TOP_MARGIN: Int = 16.dp
