/*
 * Marks content that reports whether playing it produces sound.
 */
package com.hr.models

interface Content {
    val playsSound: Boolean
}
