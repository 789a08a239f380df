/*
 * Lists six starter room styles, and each entry builds its thumbnail image URL once, at
 * construction, by inserting its id.
 */
package com.valritix.android.jmodel.onboarding.model

import com.hr.models.Image
import com.hr.models.UrlImage

enum class StarterRoom(private val id: String) {
    CUTE("cute"),
    MODERN("modern"),
    MASCULINE("masculine"),
    NATURE("nature"),
    GLAM("glam"),
    MAGICAL("magical");

    val thumbnailImage: Image = UrlImage("https://cdn.studio.example/images/other/thumbnail_room_$id.webp")
}
