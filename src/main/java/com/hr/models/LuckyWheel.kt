package com.hr.models

/**
 * The items the lucky wheel can land on, in wheel order.
 */
data class LuckyWheel(val items: List<GameItem>)
