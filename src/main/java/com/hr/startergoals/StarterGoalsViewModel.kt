/*
 * Loads the starter campaign on creation: the init block sends Init, which fetches the campaign
 * and emits Loaded with one reward display item per locked item, or Error when the service returns
 * null.
 */
package com.hr.startergoals

import com.hr.models.startergoals.StarterCampaign
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StarterGoalsViewModel(
    val ftueService: StarterGoalsService
) : Mvi<StarterGoalsViewModel.Input, StarterGoalsViewModel.State>(State.Idle) {

  init {
    input(Input.Init)
  }

  sealed class Input {
    object Init : Input()
  }

  sealed class State {
    object Idle : State()
    object Error : State()
    data class Loaded(
        private val campaign: StarterCampaign,
        val displayItems: List<StarterGoalDisplayItem>
    ) : State()
  }

  override fun handleInput(input: Input): Flow<State> = when(input) {
    Input.Init -> doInit()
  }

  private fun doInit(): Flow<State> = flow {
    val campaign = ftueService.getCampaign()
    if (campaign != null) {
      // Keeps the order of lockedItems; an empty list still yields Loaded with no display items.
      val displayItems = campaign.lockedItems.map {
        StarterGoalDisplayItem.GameItemReward(it)
      }
      emit(State.Loaded(campaign, displayItems))
    } else {
      emit(State.Error)
    }
  }
}
