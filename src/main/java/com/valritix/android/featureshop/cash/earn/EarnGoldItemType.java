/*
 * The two kinds of earn-gold items: completing offers or watching a video.
 */
package com.valritix.android.featureshop.cash.earn;

public enum EarnGoldItemType {
  COMPLETE_OFFERS,
  WATCH_VIDEO
}
