/*
 * Room user status; TYPING is its only value.
 */
package com.valritix.android.jmodel.room.model

enum class UserStatus {
    TYPING
}
