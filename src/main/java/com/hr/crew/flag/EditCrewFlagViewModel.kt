/*
 * Drives a crew flag editor as an MVI model. Each public method wraps its argument in an Input,
 * handleInput routes it to a private builder, and each builder returns a flow that emits at most
 * one State. Init emits a Loaded state from the given flag. Every other input reads the current
 * state and emits nothing unless it is Loaded, so Init must come first. Edits copy the flag with
 * one field replaced, then rebuild the whole Loaded state through generateLoadedState, which
 * recomputes which entries are selected.
 */
package com.hr.crew.flag

import com.hr.extensions.toHexColor
import com.hr.models.crew.CrewFlag
import com.hr.models.crew.Emblem
import com.hr.models.crew.EmblemColor
import com.hr.models.crew.Pattern
import com.hr.models.crew.PatternColor
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EditCrewFlagViewModel : Mvi<EditCrewFlagViewModel.Input, EditCrewFlagViewModel.State>(State.Idle) {
	companion object {
		/**
		 * Shared as bgColors, patternColors and emblemColors by every Loaded state; setOf keeps
		 * insertion order, so pickers see the colors in this order.
		 */
		val availableColors: Set<String> = setOf(
			"#FFFFFF", "#AC6E47", "#E6A92A", "#D84210",
			"#565270", "#009988", "#817939", "#72BAD3",
			"#0071BC", "#FBB03B", "#B6494A", "#82B560",
			"#FC7940", "#D1C7BC", "#F3D1A1", "#000000",
			"#FFFFFF"
		)

		/**
		 * Each name becomes both Emblem(name) and the display id "emblem_" plus the name, so
		 * "eagle" gives "emblem_eagle".
		 */
		val emblems = arrayOf("eagle", "arrow", "doubleaxe", "stars", "circlestripe", "monogram", "arrowhead", "navajo")
		/**
		 * Pattern(0) is reserved for the empty entry, so real patterns start at 1; n becomes id
		 * "pattern00" plus n, so 3 gives "pattern003".
		 */
		val patterns = 1..8
	}

	sealed class State {
		object Idle: State()
		data class Loaded(
			val flag: CrewFlag,
			val bgColors: Set<String>,
			val availablePatterns: List<CrewFlagItemDisplayItem>,
			val patternColors: Set<String>,
			val availableEmblems: List<CrewFlagItemDisplayItem>,
			val emblemColors: Set<String>
		): State()
		data class FlagSaved(val flag: CrewFlag): State()
	}

	sealed class Input {
		data class Init(val currentFlag: CrewFlag): Input()
		data class SelectPattern(val pattern: CrewFlagItemDisplayItem): Input()
		data class SelectEmblem(val emblem: CrewFlagItemDisplayItem): Input()
		data class BackgroundColorSelected(val color: Int): Input()
		data class EmblemColorSelected(val color: Int): Input()
		data class PatternColorSelected(val color: Int): Input()
		object SaveFlag: Input()
	}

	fun saveFlag() = input(Input.SaveFlag)
	fun init(currentFlag: CrewFlag) = input(Input.Init(currentFlag))
	fun emblemSelected(emblem: CrewFlagItemDisplayItem) = input(Input.SelectEmblem(emblem))
	fun patternSelected(pattern: CrewFlagItemDisplayItem) = input(Input.SelectPattern(pattern))
	fun backgroundColorSelected(color: Int) = input(Input.BackgroundColorSelected(color))
	fun emblemColorSelected(color: Int) = input(Input.EmblemColorSelected(color))
	fun patternColorSelected(color: Int) = input(Input.PatternColorSelected(color))

	/**
	 * The when is exhaustive over the sealed Input, so adding an Input subclass requires a branch
	 * here.
	 */
	override fun handleInput(input: Input): Flow<State> = when (input) {
		is Input.Init -> doInit(input.currentFlag)
		is Input.SaveFlag -> doSaveFlag()
		is Input.SelectEmblem -> doSelectEmblem(input.emblem)
		is Input.SelectPattern -> doSelectPattern(input.pattern)
		is Input.BackgroundColorSelected -> doUpdateBackgroundColor(input.color)
		is Input.EmblemColorSelected -> doUpdateEmblemColor(input.color)
		is Input.PatternColorSelected -> doUpdatePatternColor(input.color)
	}

	/**
	 * Index 1 of patternColors holds the pattern color and index 0 the background, so the list
	 * needs at least two entries. toMutableList copies it, leaving the current flag's list
	 * untouched.
	 */
	private fun doUpdatePatternColor(color: Int) = flow {
		val currentState = state as? State.Loaded ?: return@flow
		emit(generateLoadedState(currentState.flag.copy(
			patternColors = currentState.flag.patternColors
				.toMutableList().apply {
					this[1] = PatternColor(color.toHexColor())
				}
		)))
	}

	/**
	 * Only emblemColor changes; pattern colors and selections carry over through copy.
	 */
	private fun doUpdateEmblemColor(color: Int) = flow {
		val currentState = state as? State.Loaded ?: return@flow
		emit(generateLoadedState(currentState.flag.copy(
			emblemColor = EmblemColor(color.toHexColor())
		)))
	}

	private fun doUpdateBackgroundColor(color: Int) = flow {
		val currentState = state as? State.Loaded ?: return@flow
		emit(generateLoadedState(currentState.flag.copy(
			patternColors = currentState.flag.patternColors
				.toMutableList().apply {
					this[0] = PatternColor(color.toHexColor())
				}
		)))
	}

	/**
	 * This is the only handler that ignores the current state, so a repeated Init replaces
	 * whatever flag is being edited.
	 */
	private fun doInit(flag: CrewFlag) = flow {
		emit(generateLoadedState(flag))
	}

	private fun doSelectPattern(pattern: CrewFlagItemDisplayItem) = flow {
		val currentState = state as? State.Loaded ?: return@flow
		// FlagPattern sets its number and EmptyItem sets Pattern(0), which generateLoadedState
		// marks as the empty entry. Any other item type, such as FlagEmblem, emits nothing.
		when (pattern) {
			is CrewFlagItemDisplayItem.FlagPattern -> {
				emit(generateLoadedState(currentState.flag.copy(pattern = Pattern(pattern.pattern))))
			}
			is CrewFlagItemDisplayItem.EmptyItem -> {
				emit(generateLoadedState(currentState.flag.copy(pattern = Pattern(0))))
			}
			else -> {}
		}
	}

	private fun doSelectEmblem(emblem: CrewFlagItemDisplayItem) = flow {
		val currentState = state as? State.Loaded ?: return@flow
		// This mirrors doSelectPattern: EmptyItem maps to Emblem(""), the same value
		// generateLoadedState compares against to select the empty entry.
		when (emblem) {
			is CrewFlagItemDisplayItem.FlagEmblem -> {
				emit(generateLoadedState(currentState.flag.copy(emblem = Emblem(emblem.emblem))))
			}
			is CrewFlagItemDisplayItem.EmptyItem -> {
				emit(generateLoadedState(currentState.flag.copy(emblem = Emblem(""))))
			}
			else -> {}
		}
	}


	private fun doSaveFlag() = flow {
		// Before Init, nothing is emitted, so no FlagSaved can carry an unset flag.
		val currentState = (state as? State.Loaded) ?: return@flow
		emit(State.FlagSaved(flag = currentState.flag))
	}

	/**
	 * Each option list puts the empty entry first, then one per emblem or pattern, giving 9
	 * entries each. Selection compares against the flag: with Pattern(3), only "pattern003" is
	 * selected and the empty entry is not.
	 */
	private fun generateLoadedState(flag: CrewFlag) =
		State.Loaded(
			flag = flag,
			bgColors = availableColors,
			emblemColors = availableColors,
			patternColors = availableColors,
			availableEmblems = listOf<CrewFlagItemDisplayItem>(
				CrewFlagItemDisplayItem.EmptyItem(flag.emblem == Emblem("")))
				.plus(emblems.map { CrewFlagItemDisplayItem
					.FlagEmblem("emblem_$it", it, Emblem(it) == flag.emblem) }
				),
			availablePatterns = listOf<CrewFlagItemDisplayItem>(
				CrewFlagItemDisplayItem.EmptyItem(flag.pattern == Pattern(0)))
				.plus(patterns.map { CrewFlagItemDisplayItem.FlagPattern("pattern00$it",
					it, Pattern(it) == flag.pattern) }),
		)


}
