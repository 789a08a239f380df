/*
 * Seven badge kinds, each tagged with a private Int code from 0 to 6.
 */
package com.hr.models

enum class Badge(private val type: Int) {
    None(0),
    CCC(1),
    StaffCommunityManager(2),
    StaffDeveloper(3),
    StaffArtist(4),
    NPC(5),
    Moderator(6)
}
