/*
 * Drives a tip jar screen through an MVI loop: public calls become Inputs, and handleInput turns
 * each one into a flow that emits new States. Init loads the tip jar and its room furniture info,
 * then emits Loaded. If the local user owns the jar, Init also starts collecting owner updates,
 * which come back as Update inputs. Claim, refresh and update change tip data only once the state
 * is Loaded, by copying it with fresh figures. updatesFlow announces init and refresh, while
 * currencyCollectedFlow and notifyWallet report each claimed amount.
 */
package com.hr.tipjar

import com.hr.localUser.LocalUserService
import com.hr.models.Currency
import com.hr.models.Price
import com.hr.models.User
import com.hr.room.RoomService
import com.hr.tipjar.TipJarViewModel.Input.ClaimTips
import com.hr.tipjar.TipJarViewModel.Input.Init
import com.hr.tipjar.TipJarViewModel.Input.Refresh
import com.hr.tipjar.TipJarViewModel.Input.Update
import com.hr.tipjar.TipJarViewModel.State.Loaded
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class TipJarViewModel(
    private val tipJarService: TipJarService,
    private val roomService: RoomService,
    private val updatesFlow: MutableSharedFlow<TipJarUpdate>,
    private val localUserService: LocalUserService,
    private val notifyWallet: (Map<Currency, Int>) -> Unit,
) : Mvi<TipJarViewModel.Input, TipJarViewModel.State>(State.Idle) {

  /**
   * Cancelled before each relaunch in doInit, so a repeated Init leaves only one collector feeding
   * Update inputs.
   */
  private var updatesJob: Job? = null

  /**
   * One extra buffer slot lets the non-suspending tryEmit in doClaimTips hand over a price while a
   * collector is still busy.
   */
  val currencyCollectedFlow = MutableSharedFlow<Price>(extraBufferCapacity = 1)

  fun init(tipJarId: String) = input(Input.Init(tipJarId))
  fun claimTips() = input(Input.ClaimTips)
  fun refresh() = input(Input.Refresh)

  sealed class Input {
    data class Init(val tipJarId: String) : Input()
    object Refresh : Input()
    object ClaimTips : Input()
    data class Update(val update: TipJarOwnerUpdate) : Input()
  }

  sealed class State {
    object Idle : State()
    data class Loaded(
        val tipJarId: String,
        val owner: User,
        val isLocalUserOwner: Boolean,
        val furnitureDescriptorId: String,
        val furnitureRenderState: String,
        val currencyCollected: Price,
        val tippersCount: Long,
    ) : State()
  }

  override fun handleInput(input: Input) =
      when (input) {
        is Init -> doInit(input.tipJarId)
        ClaimTips -> doClaimTips()
        Refresh -> doRefresh()
        is Update -> doUpdate(input.update)
      }

  private fun doInit(tipJarId: String) = flow {
    // A failed or null lookup ends this flow without emitting, leaving the current state
    // unchanged.
    val tipJar = getTipJar(tipJarId) ?: return@flow
    // Positional destructuring skips the first component and takes the next three in the
    // declaration order of the tip jar type.
    val (_, currencyCollected, tippersCount, owner) = tipJar
    val isOwner = localUserService.getLocalUserId() == owner.id.value
    // Sent before the room lookup, so listeners get the owner flag even when getTipJarInfo returns
    // null.
    updatesFlow.emit(TipJarUpdate.Init(isOwner))
    val info = roomService.getTipJarInfo(tipJarId) ?: return@flow
    val (_, descriptorId, renderState) = info
    emit(
        Loaded(
            tipJarId = tipJarId,
            owner = owner,
            isLocalUserOwner = isOwner,
            furnitureDescriptorId = descriptorId,
            furnitureRenderState = renderState,
            currencyCollected = currencyCollected,
            tippersCount = tippersCount,
        ))
    // Only the owner follows live updates of the tip jar.
    if (isOwner) {
      updatesJob?.cancel()
      // Each owner update re-enters through input, so it passes through handleInput and doUpdate
      // like any other input.
      updatesJob = launch { tipJarService.getTipJarOwnerUpdates().collect { input(Update(it)) } }
    }
  }

  private fun doClaimTips() = flow {
    // A claim needs the tip jar id held by Loaded, so in any other state it does nothing.
    val loadedState = state as? Loaded ?: return@flow
    // A failed claim becomes null here, so no wallet notice or price emission happens.
    val claimedPrice = claimTips(loadedState.tipJarId) ?: return@flow
    val (newAmount, newCurrency) = claimedPrice
    // For example, a claim of 50 in one currency reaches the wallet as a one-entry map from that
    // currency to 50.
    notifyWallet(mapOf(newCurrency to newAmount))
    currencyCollectedFlow.tryEmit(Price(amount = newAmount, currency = newCurrency))
    // Totals are re-read from the service after claiming rather than zeroed locally.
    emitAll(doRefreshTipJar())
  }

  private suspend fun claimTips(tipJarId: String) = runCatching {
    tipJarService.claimTips(tipJarId)
  }.getOrNull()

  private fun doRefresh() = flow {
    // This emission happens even when the state is not Loaded and the reload below does nothing.
    updatesFlow.emit(TipJarUpdate.Refresh)
    emitAll(doRefreshTipJar())
  }

  private fun doUpdate(update: TipJarOwnerUpdate) = flow {
    // Updates that arrive before the state is Loaded are dropped.
    val loadedState = state as? Loaded ?: return@flow
    emit(
        loadedState.copy(
            furnitureRenderState = update.furnitureRenderState,
            currencyCollected = update.currencyCollected,
            tippersCount = update.tippersCount,
        ))
  }

  private fun doRefreshTipJar() = flow {
    val loadedState = state as? Loaded ?: return@flow
    // Only the collected amount and the tippers count change, while owner and furniture fields
    // keep their loaded values.
    val (_, currencyCollected, tippersCount) = getTipJar(loadedState.tipJarId) ?: return@flow
    emit(
        loadedState.copy(
            currencyCollected = currencyCollected,
            tippersCount = tippersCount,
        ))
  }

  private suspend fun getTipJar(tipJarId: String) = runCatching {
    tipJarService.getTipJar(tipJarId)
  }.getOrNull()
}
