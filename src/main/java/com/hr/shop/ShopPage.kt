/*
 * Enumerates three shop pages, Gold, Bubbles and Vault, in declaration order.
 */
package com.hr.shop

enum class ShopPage {
    Gold, Bubbles, Vault;
}
