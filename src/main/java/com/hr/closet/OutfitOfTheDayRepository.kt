package com.hr.closet

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the last saved camera setting in memory, for the camera and the closet to restore.
 */
class OutfitOfTheDayRepository {
    private val _settings = MutableStateFlow<OutfitOfTheDaySetting>(OutfitOfTheDaySetting.Empty)
    val settings: StateFlow<OutfitOfTheDaySetting> = _settings.asStateFlow()

    fun saveSetting(setting: OutfitOfTheDaySetting.Save) {
        _settings.value = setting
    }

    fun clearSettings() {
        _settings.value = OutfitOfTheDaySetting.Empty
    }
}
