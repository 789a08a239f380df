/*
 * Names the three places a storefront can be opened from.
 */
package com.hr.storefront;

public enum Source{
    FEED_STOREFRONT, PROFILE_STOREFRONT, NONE;
}
