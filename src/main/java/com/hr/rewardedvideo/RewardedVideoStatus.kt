/*
 * Claim states of a rewarded video; only ClaimFree and ClaimByWatchingAd count as claimable.
 */
package com.hr.rewardedvideo

enum class RewardedVideoStatus {

  Claimed,
  ClaimFree,
  ClaimByWatchingAd,
  Locked
  ;

  fun claimable() = this == ClaimFree || this == ClaimByWatchingAd
}
