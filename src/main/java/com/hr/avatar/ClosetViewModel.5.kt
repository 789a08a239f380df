package com.hr.avatar

import com.hr.analytics.RoomVisitTracker
import com.hr.inventory.CurrentOutfitRepository
import com.hr.inventory.OutfitService
import com.hr.localUser.LocalUserService
import com.hr.models.Outfit
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ClosetViewModel(
    private val avatarEditorService: AvatarEditorService,
    private val localUserService: LocalUserService,
    private val closetService: ClosetService,
    private val outfitService: OutfitService,
    private val currentOutfitRepository: CurrentOutfitRepository,
    private val roomVisitTracker: RoomVisitTracker,
    private val config: ClosetConfig
) : Mvi<ClosetViewModel.Input, ClosetViewModel.State>(initialState = State.Uninitialized) {

    private fun doSave(): Flow<State> =
        flow {
            // Saving is ignored until the closet has loaded; in any other state the flow completes
            // without emitting.
            val state = state as? State.Loaded ?: return@flow
            when (config) {
                is ClosetConfig.Default -> {
                    roomVisitTracker.outfitChanged()

                    val outfitChangeState = if (outfitService.setOutfit(
                            state.currentlyEquippedClothing,
                            state.currentlyEquippedPet
                        )
                    ) {
                        val ids = state.currentlyEquippedClothing.map { it.id }.toTypedArray()
                        // Collect the ids and the change count before emitting, because the
                        // emitted state resets changeCount to 0.
                        localUserService.closetOutfitSaved(ids, state.changeCount)
                        OutfitChangeState.OutfitSaved(config, Outfit(state.currentlyEquippedClothing))
                    } else {
                        // A failed save still emits, so changeCount is cleared and isFirstTimeOpen
                        // becomes false even when nothing was stored.
                        OutfitChangeState.OutfitSaveError
                    }

                    emit(
                        state.copy(
                            outfitChangeState = outfitChangeState,
                            changeCount = 0,
                            isFirstTimeOpen = false
                        )
                    )
                }
                is ClosetConfig.OutfitOfTheDayPicker -> Unit
                is ClosetConfig.StyleChallengeOutfitPicker -> {
                    // The challenge picker only reports the chosen outfit; nothing is sent to the
                    // outfit service and changeCount is left as it is.
                    emit(
                        state.copy(
                            outfitChangeState = OutfitChangeState.OutfitSaved(config, Outfit(state.currentlyEquippedClothing)),
                            isFirstTimeOpen = false
                        )
                    )
                }
            }

        }

    private fun doSaveOutfitOfTheDay(): Flow<State> = flow {
        val state = state as? State.Loaded ?: return@flow
        // Each guard returns without emitting, so a missing config or a null outfitOfTheDay makes
        // this a silent no-op.
        val outfitOfTheDayConfig = state.config as? ClosetConfig.OutfitOfTheDayPicker ?: return@flow
        val outfitOfTheDay = outfitOfTheDayConfig.outfitOfTheDay ?: return@flow
        // tryEmit does not suspend; if the flow cannot accept the value, the pair is dropped.
        saveOutfitOfTheDayFlow.tryEmit(
            outfitOfTheDay to Outfit(state.currentlyEquippedClothing)
        )
    }

    private fun doRefresh(): Flow<State> = flow {
        val state = state as? State.Loaded ?: return@flow
        val clothing = closetService.fetchOwnedClothing(
            filter = state.currentClothingFilter,
            sortOrder = state.sortOrder
        )

        val pets = closetService.fetchOwnedPets(state.currentPetFilter)

        // Equipped items are merged into the fetched list so the display can reflect what is
        // currently worn.
        emit(state.copy(
            availableClothing = generateClothingDisplayItems(state.currentlyEquippedClothing, clothing),
            availablePets = pets.map { AvatarInventoryPetDisplayItem(it) },
            isFirstTimeOpen = false
        ))
    }

    private fun doSelectBodyColor(colorDisplayItem: AvatarInventoryColorDisplayItem): Flow<State> =
        flow {
            val state = state as? State.Loaded ?: return@flow
            // Only items marked isModifiableByBodyColor are recoloured; every other item is kept
            // as it is.
            val newClothing = state.currentlyEquippedClothing.updateIf(
                onF = { c ->
                    c.copy(
                        color = colorDisplayItem.color,
                        styledName = with(c) {
                            val transformer = if (isUnicorn) {
                                // Unicorn items get the "Unicorn" prefix on their styled name.
                                styleNameTransformer.withPrefix("Unicorn")
                            } else {
                                styleNameTransformer
                            }

                            transformer.getStyledName(colorDisplayItem.color, itemType)
                        }
                    )
                },
                where = { c ->
                    c.isModifiableByBodyColor
                }
            )

            val availableBodyColors = state.availableBodyColors.map {
                // Exactly one colour is marked equipped; if the chosen colour is absent from the
                // list, none is.
                it.copy(isEquipped = it.color == colorDisplayItem.color)
            }

            // The repository and the avatar are updated before the new state is emitted, so
            // observers see the colour only after both calls return.
            currentOutfitRepository.setCurrentOutfit(
                clothing = newClothing,
                pet = state.currentlyEquippedPet?.toPetEntity()
            )

            avatarEditorService.updateUserAvatar(
                userId = state.localUserId,
                outfit = Outfit(newClothing)
            )

            emit(
                state.copy(
                    currentlyEquippedClothing = newClothing,
                    availableBodyColors = availableBodyColors,
                    isFirstTimeOpen = false
                )
            )
        }

}
