package com.hr.models

import java.io.Serializable

data class Tip(
    val item: GameItem,
    val isAnonymous: Boolean,
    val customMessage: String?,
    val type: TipType,
) : Serializable
