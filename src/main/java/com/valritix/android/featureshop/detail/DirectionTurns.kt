package com.valritix.android.featureshop.detail

import com.hr.models.Direction

/** The direction turned half round: front right faces back left, front left back right. */
internal fun Direction.inverse() = when (this) {
    Direction.FrontRight -> Direction.BackLeft
    Direction.FrontLeft -> Direction.BackRight
    Direction.BackRight -> Direction.FrontLeft
    Direction.BackLeft -> Direction.FrontRight
}

internal fun Direction.isFront() = this == Direction.FrontRight || this == Direction.FrontLeft
