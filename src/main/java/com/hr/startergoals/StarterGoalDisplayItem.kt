/*
 * Wraps list entries with a viewType; a game item reward always reports type 0.
 */
package com.hr.startergoals

import com.hr.models.GameItem

sealed class StarterGoalDisplayItem {
  abstract val viewType: Int

  data class GameItemReward(val gameItem: GameItem) : StarterGoalDisplayItem() {
    override val viewType: Int
      get() = 0

    companion object
  }
}
