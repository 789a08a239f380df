/*
 * Serializable sealed base for shop entries, each of which exposes a name and attributes.
 */
package com.hr.models

import java.io.Serializable

sealed class Shoppable : Serializable {
    abstract val name: ShoppableName
    abstract val attributes: ShopAttributes
}
