/*
 * Nine alignment positions in row order, upper to lower, each left, center, right.
 */
package com.pz.life.android

@Suppress("SpellCheckingInspection")
enum class TextAlign {

    UpperLeft,
    UpperCenter,
    UpperRight,
    MiddleLeft,
    MiddleCenter,
    MiddleRight,
    LowerLeft,
    LowerCenter,
    LowerRight
}
