/*
 * Json builder setup: unknown keys in the input are skipped instead of failing decoding.
 */
package com.minolin.tapsdk

import kotlinx.serialization.json.JsonBuilder

internal object TapJsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
