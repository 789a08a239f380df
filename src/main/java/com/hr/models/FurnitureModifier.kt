package com.hr.models

import java.io.Serializable

sealed class FurnitureModifier : Serializable {
    abstract val color: Color

    data class TipJar(override val color: Color) : FurnitureModifier()

    data class UserGrab(override val color: Color) : FurnitureModifier()
}
