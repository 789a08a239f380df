package com.hr.closet

import com.dorlaren.mvi.Mvi
import com.hr.models.Outfit
import com.hr.models.quest.OutfitOfTheDay
import com.hr.models.quest.OutfitOfTheDaySubmission
import com.hr.quest.OutfitOfTheDayService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

/**
 * The share screen after the outfit-of-the-day picture: submits the outfit with the camera
 * choices saved in the repository, then reports the submission as done.
 */
class OutfitOfTheDayShareViewModel(
    private val outfitOfTheDay: OutfitOfTheDay,
    private val repository: OutfitOfTheDayRepository,
    private val outfitOfTheDayService: OutfitOfTheDayService,
) : Mvi<OutfitOfTheDayShareViewModel.Input, OutfitOfTheDayShareViewModel.State>(State.Idle) {

    sealed class Input {
        data class Init(val outfit: Outfit) : Input()
        object SubmitOutfit : Input()
    }

    sealed class State {
        object Idle : State()
        data class Loaded(val outfit: Outfit) : State()
    }

    val submitOutfitCompletions = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun init(outfit: Outfit) = input(Input.Init(outfit))
    fun submitOutfit() = input(Input.SubmitOutfit)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> flow { emit(State.Loaded(input.outfit)) }
        Input.SubmitOutfit -> doSubmitOutfit()
    }

    private fun doSubmitOutfit() = flow<State> {
        val state = state as? State.Loaded ?: return@flow
        val setting = repository.settings.value as? OutfitOfTheDaySetting.Save
        // Without saved camera choices the idle pose on a plain background in full screen is sent.
        val submission = OutfitOfTheDaySubmission(
            state.outfit,
            setting?.emoteId ?: "idle",
            setting?.emoteFrame ?: 0f,
            setting?.backgroundColor ?: 0,
            setting?.aspectRatio == CameraAspectRatio.SQUARE
        )
        runCatching { outfitOfTheDayService.submitOutfitOfTheDay(submission) }
            .onSuccess { if (it) submitOutfitCompletions.emit(Unit) }
    }
}
