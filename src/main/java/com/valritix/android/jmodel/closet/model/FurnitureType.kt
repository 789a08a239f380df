package com.valritix.android.jmodel.closet.model

import androidx.annotation.Keep

@Keep
enum class FurnitureType {
    FurnitureType_Misc,
    FurnitureType_Seating,
    FurnitureType_Table,
    FurnitureType_Exterior,
    FurnitureType_Decor,
    FurnitureType_Wall,
    FurnitureType_WallDecor,
    FurnitureType_Block,
    FurnitureType_Floor,
    FurnitureType_GoldBar,
    FurnitureType_Door,
    FurnitureType_CrewBanner,
    FurnitureType_Portrait,
    FurnitureType_Projectile,
    FurnitureType_UserGrab,
    FurnitureType_Tipjar,
    ;

    fun toFurnitureType(): com.hr.models.FurnitureType = when (this) {
        FurnitureType_Tipjar -> com.hr.models.FurnitureType.TipJar
        else -> com.hr.models.FurnitureType.valueOf(name.removePrefix("FurnitureType_"))
    }
}
