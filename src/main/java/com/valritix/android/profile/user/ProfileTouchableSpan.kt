/*
 * Clickable text span drawn in spanColor that runs its action on tap only when isProfileActive is
 * true; taps on an inactive profile do nothing.
 */
package com.valritix.android.profile.user

import android.view.View

import com.valritix.android.commonui.view.TouchableSpan

class ProfileTouchableSpan(
    private val isProfileActive: Boolean,
    private val onClickAction: () -> Unit,
    spanColor: Int
) : TouchableSpan(spanColor) {
    override fun onClick(widget: View) {
        if (isProfileActive) {
            onClickAction.invoke()
        }
    }
}
