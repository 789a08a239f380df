/*
 * Sets up an avatar preview for either a clothing item or an emote. On the Init input, doInit
 * builds an outfit, shows it in an avatar editor layer under the id previewAvatar, sets the
 * background and positions the avatar. It then starts the emote when the variant is an emote, and
 * finally emits one state naming the item and its outfit.
 */
package com.hr.preview

import com.hr.PreviewService
import com.hr.models.Clothing
import com.hr.models.Direction
import com.hr.models.Outfit
import com.hr.models.PreviewVariant
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.math.abs

class PreviewViewModel(
    val previewService: PreviewService,
) : Mvi<PreviewViewModel.Input, PreviewViewModel.State>(initialState = State.Idle) {

    sealed class Input {
        data class Init(
            val variant: PreviewVariant,
            val screenSize: Pair<Float, Float>,
            val bgColor: Int,
        ) : Input()
    }

    sealed class State {
        object Idle : State()
        data class ClothingPreview(
            val clothingId: String,
            val outfit: Outfit,
        ) : State()

        data class EmotePreview(
            val emoteId: String,
            val outfit: Outfit,
        ) : State()
    }

    fun init(
        variant: PreviewVariant,
        screenSize: Pair<Float, Float>,
        bgColor: Int,
    ) = input(Input.Init(variant, screenSize, bgColor))

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.variant, input.screenSize, input.bgColor)
    }

    private fun doInit(
        variant: PreviewVariant,
        screenSize: Pair<Float, Float>,
        bgColor: Int,
    ): Flow<State> = flow {
        // Clothing variants wear the item over the current outfit from getOutfit. Emote variants
        // get the outfit from getPreviewEmoteOutfit instead.
        val outfit: Outfit = if (variant is PreviewVariant.Clothing) {
            val current = previewService.getOutfit()
            val clothing = Clothing.simple(variant.clothingId)
            previewService.equip(clothing, current)
        } else previewService.getPreviewEmoteOutfit()
        val (width, height) = screenSize
        val halfWidth = width / 2F
        // For a 1080x1920 screen, this gives x 540 and y 420.
        val halfHeight = abs(height - width) / 2F
        previewService.showAvatarEditorLayer(
            listOf("previewAvatar"),
            listOf(outfit),
            true
        )
        previewService.setBackground(bgColor, true, false)
        // The id previewAvatar has to match the one given to showAvatarEditorLayer and
        // playAvatarEditorEmote so that all three calls target the same avatar.
        previewService.moveAvatar(
            "previewAvatar",
            halfWidth,
            halfHeight,
            1F,
            Direction.FrontRight,
            false
        )
        if (variant is PreviewVariant.Emote) {
            previewService.playAvatarEditorEmote("previewAvatar", variant.emoteId, true)
        }
        val state = when (variant) {
            is PreviewVariant.Clothing -> State.ClothingPreview(
                clothingId = variant.clothingId,
                outfit = outfit,
            )
            is PreviewVariant.Emote -> State.EmotePreview(
                emoteId = variant.emoteId,
                outfit = outfit,
            )
        }
        // Only one state is emitted, after every service call has returned. If any call throws,
        // this flow emits nothing.
        emit(state)
    }
}
