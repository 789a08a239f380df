/*
 * The four responses a follow-request click can hand to the presenter.
 */
package com.valritix.android.inbox.activity

enum class FollowUserAction {
    FOLLOW,
    UNFOLLOW,
    ACCEPT,
    DENY
}
