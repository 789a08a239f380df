/*
 * User privilege levels as an enum whose ordinals follow the declared order, from Banned at 0 to
 * Admin at 8.
 */
package com.hr.models

enum class Privilege {
    Banned, NotRegistered, Normal, Verified, Normal2, Moderator, Moderator2, Moderator3, Admin
}
