package com.hr.crew.flag

import android.graphics.Color
import com.hr.crew.idle
import com.hr.models.crew.CrewFlag
import com.hr.models.crew.Emblem
import com.hr.models.crew.EmblemColor
import com.hr.models.crew.Pattern
import com.hr.models.crew.PatternColor
import org.junit.Assert.assertEquals
import org.junit.Test
import com.valritix.android.HostRunner
import org.junit.runner.RunWith

/** A crew's flag edited: a pattern, no emblem and a new pattern colour, then saved. */
@RunWith(HostRunner::class)
class EditCrewFlagViewModelTest {

    @Test
    fun theEditedFlagIsWhatIsSaved() {
        val viewModel = EditCrewFlagViewModel()
        viewModel.init(CrewFlag(Pattern(0), listOf(PatternColor("#FFFFFF"), PatternColor("#000000")), Emblem("eagle"), EmblemColor("#D84210"))); idle()
        val loaded = viewModel.state as EditCrewFlagViewModel.State.Loaded
        assertEquals(listOf(true), loaded.availablePatterns.filterIsInstance<CrewFlagItemDisplayItem.EmptyItem>().map { it.isSelected })

        viewModel.patternSelected(loaded.availablePatterns.filterIsInstance<CrewFlagItemDisplayItem.FlagPattern>().first { it.pattern == 3 }); idle()
        viewModel.emblemSelected(CrewFlagItemDisplayItem.EmptyItem(false)); idle()
        viewModel.patternColorSelected(Color.parseColor("#009988")); idle()
        val edited = viewModel.state as EditCrewFlagViewModel.State.Loaded
        assertEquals(listOf(3), edited.availablePatterns.filterIsInstance<CrewFlagItemDisplayItem.FlagPattern>().filter { it.isSelected }.map { it.pattern })

        viewModel.saveFlag(); idle()
        val saved = (viewModel.state as EditCrewFlagViewModel.State.FlagSaved).flag
        assertEquals(Pattern(3), saved.pattern)
        assertEquals(Emblem(""), saved.emblem)
        assertEquals("#FFFFFF", saved.patternColors[0].value)
        assertEquals("#009988", saved.patternColors[1].value)
    }
}
