package com.hr.models

import java.io.Serializable

/**
 * Channels in 0..255.
 */
data class Color(val r: Int, val g: Int, val b: Int, val a: Int) : Serializable
