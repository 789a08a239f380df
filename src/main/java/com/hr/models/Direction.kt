/*
 * Four facing directions with two rotation helpers: one cycles through all four in turn, the other
 * always returns a front direction.
 */
package com.hr.models

enum class Direction {
    FrontRight,
    FrontLeft,
    BackRight,
    BackLeft;

    @Suppress("unused")
    fun nextDirectionClockwise(): Direction = when (this) {
        FrontRight -> FrontLeft
        FrontLeft -> BackRight
        BackRight -> BackLeft
        BackLeft -> FrontRight
    }

    @Suppress("unused")
    fun nextFrontDirectionClockwise(): Direction = when (this) {
        FrontRight -> FrontLeft
        // FrontLeft maps back to FrontRight, so repeated calls alternate between the two front
        // directions.
        FrontLeft -> FrontRight
        BackLeft -> FrontRight
        BackRight -> FrontRight
    }
}
