/*
 * Checks whether a rewarded video placement is capped, and shows one.
 */
package com.hr.ads

interface AdsService {

    fun isRewardedVideoCapped(placementName: String): Boolean

    fun showRewardedVideo(placementName: String)

}
