/*
 * Closed set of two singleton keys, so a when over them can be exhaustive.
 */
package com.hr.models.drawables

sealed class Drawables {
    object DefaultHintIcon : Drawables()
    object PocketCoins : Drawables()
}
