/*
 * Common type for storefront tiles; viewType picks the adapter's layout and holder.
 */
package com.valritix.android.profile.user.storefront

interface StorefrontViewModel {

    val viewType: Int
}
