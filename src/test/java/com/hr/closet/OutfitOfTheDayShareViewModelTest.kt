package com.hr.closet

import android.os.Looper
import com.hr.models.Direction
import com.hr.models.Outfit
import com.hr.models.quest.OutfitOfTheDay
import com.hr.models.quest.OutfitOfTheDaySubmission
import com.hr.quest.OutfitOfTheDayService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Sharing an outfit of the day submits the outfit with the camera choices that the camera saved,
 * and tells the screen when the submission is done. The model runs on the main looper.
 */
@RunWith(HostRunner::class)
class OutfitOfTheDayShareViewModelTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun submitsTheOutfitWithTheSavedCameraChoices() {
        val submitted = mutableListOf<OutfitOfTheDaySubmission>()
        val service = object : OutfitOfTheDayService {
            override suspend fun fetchOutfitOfTheDay(today: Boolean): OutfitOfTheDay = throw UnsupportedOperationException()
            override suspend fun submitOutfitOfTheDay(submission: OutfitOfTheDaySubmission) = submitted.add(submission)
        }
        val repository = OutfitOfTheDayRepository()
        repository.saveSetting(OutfitOfTheDaySetting.Save(CameraAspectRatio.SQUARE, 0xFF00FF, "emote-wave", 0.5f, Direction.FrontLeft))
        val outfit = Outfit(emptyList())
        val outfitOfTheDay = OutfitOfTheDay("#sunday", emptyList(), emptyList(), emptyList(), emptyList())
        val viewModel = OutfitOfTheDayShareViewModel(outfitOfTheDay, repository, service)
        var done = false
        viewModel.launch { viewModel.submitOutfitCompletions.first(); done = true }

        viewModel.init(outfit)
        idle()
        viewModel.submitOutfit()
        idle()

        assertTrue(done)
        assertEquals(listOf(OutfitOfTheDaySubmission(outfit, "emote-wave", 0.5f, 0xFF00FF, true)), submitted)
    }
}
