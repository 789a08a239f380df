/*
 * A single shared route instance, built with forwardOnly true and carrying no data.
 */
package com.hr.models

object MyItemsRoute : AppRoute(forwardOnly = true) {
}
