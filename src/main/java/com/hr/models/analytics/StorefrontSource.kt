/*
 * Which storefront, feed or profile, an event refers to.
 */
package com.hr.models.analytics

enum class StorefrontSource {
    FEED_STOREFRONT,
    PROFILE_STOREFRONT;
}
