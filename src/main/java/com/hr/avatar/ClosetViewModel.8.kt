package com.hr.avatar

import com.hr.closet.OutfitOfTheDayRepository
import com.hr.closet.OutfitOfTheDaySetting
import com.hr.event.EventService
import com.hr.inventory.OutfitService
import com.hr.models.Clothing
import com.hr.models.Outfit
import com.hr.models.Pet
import com.hr.models.UserStatusType
import com.hr.models.closet.ClosetItem
import com.hr.room.RoomService
import com.dorlaren.mvi.Mvi
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class ClosetViewModel @AssistedInject constructor(
    @Assisted private val config: ClosetConfig,
    @Assisted val courierConnection: CourierConnection,
    private val niceErrorSheetPresenter: NiceErrorSheetPresenter,
    private val userService: UserService,
    private val userPrefs: UserPrefs,
    private val outfitService: OutfitService,
    private val eventService: EventService,
    private val htmlRenderer: Presenter<HtmlService.RendererState>,
    private val stylingChallengePrompt: Presenter<StylingChallengePromptState>,
    private val closetService: ClosetService,
    private val broadcaster: ClosetViewModelCommandBroadcaster,
    private val disconnectService: Disconnectable,
    private val navigator: Navigator,
    private val avatarEditorService: AvatarEditorService,
    private val roomService: RoomService,
    private val outfitOfTheDayRepository: OutfitOfTheDayRepository,
) : Mvi<ClosetViewModel.Input, ClosetViewModel.State>() {

  /**
   * The starting outfit depends on the config: the user's own outfit, random clothes for the
   * outfit-of-the-day picker, or the theme's outfit for a styling challenge.
   */
  private suspend fun getInitialOutfit(): List<Clothing> = when (config) {
    is ClosetConfig.Default -> outfitService.getOutfit()
    is ClosetConfig.OutfitOfTheDayPicker -> closetService.getRandomInitialClothes()
    is ClosetConfig.StyleChallengeOutfitPicker -> getEventOutfit(config.themeIndex)
  }

  // Falls back to the user's own outfit when the theme has no outfit or an empty one.
  private suspend fun getEventOutfit(themeIndex: Int): List<Clothing> {
    val eventOutfit = eventService.getOutfitForThemeIndex(themeIndex)?.clothing ?: emptyList()
    if (eventOutfit.isNotEmpty()) {
      return eventOutfit
    }
    return outfitService.getOutfit()
  }

  private fun doShowAvatar(): Flow<State> = flow {
    // Does nothing until the state is Loaded, so no avatar is shown before the equipped clothing
    // is known.
    val loaded = state as? State.Loaded ?: return@flow
    val localUserId = loaded.localUserId
    avatarEditorService.showAvatarEditorLayer(
        listOf(localUserId),
        listOf(Outfit(loaded.currentlyEquippedClothing)),
    )
    // Every config other than the outfit-of-the-day picker shows the loaded background and stops
    // here, so no saved pose or rotation is applied.
    if (config !is ClosetConfig.OutfitOfTheDayPicker) {
      avatarEditorService.setBackground(loaded.bgColor, true, false)
      return@flow
    }
    // Only Empty and Save change the pose; any other setting leaves the avatar as shown.
    when (val setting = outfitOfTheDayRepository.settings.value) {
      OutfitOfTheDaySetting.Empty -> {
        avatarEditorService.rotateAvatar(localUserId, getAvatarDirection(config))
        avatarEditorService.setBackground(loaded.bgColor, true, true)
      }
      is OutfitOfTheDaySetting.Save -> {
        avatarEditorService.setBackground(setting.backgroundColor, true, true)
        // Short pause after setting the background, before the saved emote frame is looked up and
        // applied.
        delay(100L)
        // The setting stores the pose as a frame ratio; it is turned into a frame time for this
        // avatar and emote before being applied.
        val frameTime = avatarEditorService.getAvatarAnimationFrameTimeFromFrameRatio(
            localUserId,
            setting.emoteId,
            setting.emoteFrame,
        )
        avatarEditorService.setAvatarAnimationWithFrameTime(frameTime, setting.emoteId, setting.direction, localUserId)
      }
      else -> Unit
    }
  }

  private fun doHideAvatar(): Flow<State> = flow {
    avatarEditorService.dismissAvatarEditor()
  }

  override fun close() {
    // Runs outside the view model's scope so the cleanup survives closing.
    GlobalScope.launch {
      closetService.removeTemporaryItems()
      roomService.setUserStatus(UserStatusType.Closet, false)
    }
    // The cleanup is only launched here, so super.close() may run before it finishes.
    super.close()
  }

  private fun generateClothingDisplayItems(
      equipped: List<Clothing>,
      items: List<ClosetItem>,
  ): List<AvatarInventoryDisplayItem> {
    // Ids are put in a set so each item's equipped check is a lookup, not a scan of the equipped
    // list.
    val equippedIds = equipped.map { it.id }.toSet()
    return items.map { item ->
      AvatarInventoryDisplayItem(item.clothing, equippedIds.contains(item.clothing.id), true, item.isLocked)
    }
  }

  /**
   * Marks at most the pets whose selection key matches the given pet; with a null pet every item
   * is marked unequipped.
   */
  private fun withEquippedPet(
      items: List<AvatarInventoryPetDisplayItem>,
      pet: Pet?,
  ): List<AvatarInventoryPetDisplayItem> = items.map { item ->
    item.copy(pet = item.pet.copy(isEquipped = item.pet.selectionKey() == pet?.selectionKey()))
  }

  companion object {}

  enum class DisplayMode {
    BodyColors,
    Clothing,
    Pets,
    Nft,
    SavedOutfits
  }
}
