/*
 * Carries the product type that identifies the source of a payload.
 */
package io.privonor.core.net

data class ExtraPayload(
    val source: ProductType
)
