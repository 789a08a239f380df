/*
 * Fixed set of ten status kinds, with Unknown declared first.
 */
package com.hr.models

enum class UserStatusType {
    Unknown,
    Typing,
    Shopping,
    Idle,
    Grab,
    Closet,
    Newsfeed,
    Building,
    Inbox,
    Setting
}
