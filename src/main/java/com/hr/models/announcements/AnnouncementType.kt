/*
 * Names four announcement kinds, with None as an explicit constant.
 */
package com.hr.models.announcements

enum class AnnouncementType {
    Post,
    Event,
    Contest,
    None
}
