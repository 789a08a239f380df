/*
 * Mirrors the shared Direction enum. Two extension functions map each constant one to one by name
 * in both directions.
 */
package com.valritix.android.jmodel.room.model

import com.hr.models.Direction

enum class IsoDirection(private val direction: Int) {
    FrontRight(0),
    FrontLeft(1),
    BackRight(2),
    BackLeft(3)
}

/**
 * This when is exhaustive, so adding a constant to either enum fails compilation until both
 * mappings are updated.
 */
fun IsoDirection.toDirection(): Direction = when (this) {
    IsoDirection.FrontRight -> Direction.FrontRight
    IsoDirection.FrontLeft -> Direction.FrontLeft
    IsoDirection.BackRight -> Direction.BackRight
    IsoDirection.BackLeft -> Direction.BackLeft
}

fun Direction.toBridge(): IsoDirection = when (this) {
    Direction.FrontRight -> IsoDirection.FrontRight
    Direction.FrontLeft -> IsoDirection.FrontLeft
    Direction.BackRight -> IsoDirection.BackRight
    Direction.BackLeft -> IsoDirection.BackLeft
}
