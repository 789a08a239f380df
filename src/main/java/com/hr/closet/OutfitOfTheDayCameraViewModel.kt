/*
 * Drives a camera screen where the local user poses their avatar for an outfit-of-the-day quest
 * entry. Each public method wraps an Input, and handleInput sends it to a private flow. That flow
 * reads the current Loaded state and moves, rotates, animates or recolors the avatar through
 * avatarEditorService. It then stores the full set of choices in the repository and emits a copied
 * state. Init has to come first, because every other handler returns without emitting while the
 * state is still Idle. The selector lists and picture requests go out on separate shared flows
 * instead of in the state.
 */
package com.hr.closet

import com.hr.avatar.AvatarEditorService
import com.hr.inventory.ShoppableProvider
import com.hr.localUser.LocalUserService
import com.hr.models.Direction
import com.hr.models.Outfit
import com.hr.models.PointF
import com.hr.models.quest.OutfitOfTheDay
import com.hr.models.quest.OutfitOfTheDaySubmission
import com.hr.posts.PostColorsService
import com.hr.quest.OutfitOfTheDayService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlin.math.abs

/**
 * Passes State.Idle to the Mvi base as the starting state, and the handlers below produce every
 * later state.
 */
class OutfitOfTheDayCameraViewModel(
    private val outfitOfTheDay: OutfitOfTheDay,
    private val repository: OutfitOfTheDayRepository,
    private val outfitOfTheDayService: OutfitOfTheDayService,
    private val avatarEditorService: AvatarEditorService,
    private val localUserService: LocalUserService,
    private val postColorsService: PostColorsService,
    private val shoppableProvider: ShoppableProvider,
) : Mvi<OutfitOfTheDayCameraViewModel.Input, OutfitOfTheDayCameraViewModel.State>(State.Idle) {

    companion object {}

    sealed class State {

        object Idle : State()

        /**
         * width and height are the screen size used for every avatar position below.
         * selectedBackgroundColor starts equal to initialBackgroundColor, and only doGoBack sets
         * shouldExit.
         */
        data class Loaded(
            val outfitOfTheDay: OutfitOfTheDay,
            val selectedOutfit: Outfit,
            val userId: String,
            val width: Int,
            val height: Int,
            val backgroundColors: List<Int>,
            val initialBackgroundColor: Int,
            val selectedBackgroundColor: Int = initialBackgroundColor,
            val selectedEmoteId: String? = null,
            val selectedEmoteFrame: Float = 0f,
            val selectedDirection: Direction = Direction.FrontLeft,
            val aspectRatio: CameraAspectRatio = CameraAspectRatio.FULL_SCREEN,
            val isBackgroundColorSelectorVisible: Boolean = false,
            val isEmoteSelectorVisible: Boolean = false,
            val shouldExit: Boolean = false
        ) : State()
    }

    /**
     * Every Input except SubmitOutfit has a wrapper method below, so SubmitOutfit reaches
     * handleInput only when passed to input directly.
     */
    sealed class Input {
        data class Init(
            val selectedOutfit: Outfit,
            val width: Int,
            val height: Int,
            val backgroundColor: Int
        ) : Input()

        object ToggleCameraAspectRatio : Input()

        object ShowBackgroundColorSelector : Input()
        data class SelectColor(val color: Int) : Input()

        object ShowEmoteSelector : Input()
        data class SelectEmote(val emoteId: String) : Input()
        data class SelectEmoteFrame(val frame: Float) : Input()

        object SelectRotate : Input()

        object DismissDialog : Input()

        object TakePicture : Input()
        object SubmitOutfit : Input()

        object GoBack : Input()
    }

    /**
     * There is no replay and one extra buffer slot, so the non-suspending tryEmit calls below can
     * hold one value for a collector that has not yet taken it. A value emitted while nothing
     * collects is dropped.
     */
    val backgroundColorSelectorDisplays = MutableSharedFlow<List<OutfitOfTheDayColor>>(extraBufferCapacity = 1)
    val emoteSelectorDisplays = MutableSharedFlow<List<OutfitOfTheDayEmote>>(extraBufferCapacity = 1)
    /**
     * Carries true when the square aspect ratio is active at the time of the request.
     */
    val takePictureRequests = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    fun init(selectedOutfit: Outfit, width: Int, height: Int, backgroundColor: Int) =
        input(Input.Init(selectedOutfit, width, height, backgroundColor))

    fun toggleCameraAspectRatio() =
        input(Input.ToggleCameraAspectRatio)

    fun showBackgroundColorSelector() =
        input(Input.ShowBackgroundColorSelector)

    fun selectColor(color: Int) =
        input(Input.SelectColor(color))

    fun showEmoteSelector() =
        input(Input.ShowEmoteSelector)

    fun selectEmote(emoteId: String) =
        input(Input.SelectEmote(emoteId))

    fun selectEmoteFrame(frame: Float) =
        input(Input.SelectEmoteFrame(frame))

    fun selectRotate() =
        input(Input.SelectRotate)

    fun dismissDialog() =
        input(Input.DismissDialog)

    fun takePicture() =
        input(Input.TakePicture)

    fun goBack() =
        input(Input.GoBack)

    /**
     * The when covers the sealed Input, and each branch returns a cold flow that emits zero or
     * more states.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init ->
            doInit(input.selectedOutfit, input.width, input.height, input.backgroundColor)

        Input.ToggleCameraAspectRatio ->
            doToggleCameraAspectRatio()

        Input.ShowBackgroundColorSelector ->
            doShowBackgroundColorSelector()

        is Input.SelectColor ->
            doSelectColor(input.color)

        Input.ShowEmoteSelector ->
            doShowEmoteSelector()

        is Input.SelectEmote ->
            doSelectEmote(input.emoteId)

        is Input.SelectEmoteFrame ->
            doSelectEmoteFrame(input.frame)

        Input.SelectRotate ->
            doRotate()

        Input.DismissDialog ->
            doDismissDialog()

        Input.TakePicture ->
            doTakePicture()

        Input.SubmitOutfit ->
            doSubmitOutfit()

        Input.GoBack ->
            doGoBack()
    }

    /**
     * Builds the first Loaded state, then lays out the camera from the saved setting, or as full
     * screen if nothing is saved.
     */
    private fun doInit(selectedOutfit: Outfit, width: Int, height: Int, defaultBackgroundColor: Int) = flow {

        val userId = localUserService.getLocalUserId()
        // Any color value of 0 in the list becomes defaultBackgroundColor, so [0, c] becomes
        // [default, c].
        val colors = postColorsService.getPostBackgroundColors()
            .map { color -> color.takeUnless { it == 0 } ?: defaultBackgroundColor }

        // Resets the avatar animation to frame ratio 0 for this user before anything is shown.
        avatarEditorService.setAvatarAnimationWithFrameRatio(0f, userId)

        // This emit comes before the restore step, because restoreSettings reads the current state
        // and does nothing unless it is already Loaded.
        emit(
            State.Loaded(
                outfitOfTheDay,
                selectedOutfit,
                userId,
                width,
                height,
                colors,
                defaultBackgroundColor
            )
        )

        // Reads the repository's current value once, so later changes to the saved setting don't
        // affect this init.
        when (val setting = repository.settings.value) {
            OutfitOfTheDaySetting.Empty -> {
                // With nothing saved, the avatar faces FrontLeft in the full-screen layout,
                // matching the defaults of Loaded.
                showFullScreenCamera(userId, width, height, defaultBackgroundColor, Direction.FrontLeft)
            }
            is OutfitOfTheDaySetting.Save ->
                emitAll(restoreSettings(setting))
        }
    }

    /**
     * Copies each saved choice into the Loaded state, then repeats it on the avatar so the view
     * matches the state.
     */
    private fun restoreSettings(setting: OutfitOfTheDaySetting.Save) = flow {
        val state = state as? State.Loaded ?: return@flow

        emit(state.copy(
            selectedBackgroundColor = setting.backgroundColor,
            selectedEmoteId = setting.emoteId,
            selectedEmoteFrame = setting.emoteFrame,
            selectedDirection = setting.direction,
            aspectRatio = setting.aspectRatio
        ))

        // Places the avatar and background for the saved aspect ratio, using the saved color and
        // direction.
        updateCamera(
            state.userId,
            state.width,
            state.height,
            setting.backgroundColor,
            setting.direction,
            setting.aspectRatio)

        // Starts a saved emote at frame time 0 in the saved direction. This must happen before the
        // frame-ratio call below, which seeks within whatever animation is set.
        setting.emoteId?.let { emoteId ->
            avatarEditorService.setAvatarAnimationWithFrameTime(0f, emoteId, setting.direction, state.userId)
        }
        // Runs even without a saved emote, applying the saved frame ratio to the current
        // animation.
        avatarEditorService.setAvatarAnimationWithFrameRatio(setting.emoteFrame, state.userId)
    }

    /**
     * Applies the new layout to the avatar and saves it before emitting, so the repository already
     * holds the new ratio when the state changes.
     */
    private fun doToggleCameraAspectRatio() = flow {
        val state = state as? State.Loaded ?: return@flow

        val aspectRatio = toggleAspectRatio(state)

        updateCamera(state.userId, state.width, state.height, state.selectedBackgroundColor, state.selectedDirection, aspectRatio)

        saveSetting(aspectRatio, state.selectedBackgroundColor, state.selectedEmoteId, state.selectedEmoteFrame, state.selectedDirection)

        emit(state.copy(aspectRatio = aspectRatio))
    }

    /**
     * Only FULL_SCREEN switches to SQUARE. Any other ratio, including SQUARE, goes back to
     * FULL_SCREEN.
     */
    private fun toggleAspectRatio(state: State.Loaded) =
        when (state.aspectRatio) {
            CameraAspectRatio.FULL_SCREEN -> CameraAspectRatio.SQUARE
            else -> CameraAspectRatio.FULL_SCREEN
        }

    /**
     * Moves the avatar to the selector layout, publishes the color list, then marks the selector
     * visible.
     */
    private fun doShowBackgroundColorSelector() = flow {
        val state = state as? State.Loaded ?: return@flow

        showAvatarAboveSelector(state.userId, state.width, state.height, state.selectedBackgroundColor, state.selectedDirection)

        // Flags each color that equals the selected one, so colors [a, b] with b selected give
        // [(a, false), (b, true)]. A repeated color would be flagged at every position.
        backgroundColorSelectorDisplays.tryEmit(
            state.backgroundColors.map { color ->
                OutfitOfTheDayColor(color, color == state.selectedBackgroundColor)
            }
        )
        emit(state.copy(isBackgroundColorSelectorVisible = true))
    }

    /**
     * Changes only the background and saved color. The avatar stays where the open selector placed
     * it.
     */
    private fun doSelectColor(color: Int) = flow {
        val state = state as? State.Loaded ?: return@flow

        avatarEditorService.setBackground(color, true, true)

        saveSetting(state.aspectRatio, color, state.selectedEmoteId, state.selectedEmoteFrame, state.selectedDirection)

        emit(state.copy(selectedBackgroundColor = color))
    }

    /**
     * Builds one selector entry per emote id of the current outfit of the day. The image is null
     * when shoppableProvider has no shoppable for that id.
     */
    private fun doShowEmoteSelector() = flow {
        val state = state as? State.Loaded ?: return@flow

        showAvatarAboveSelector(state.userId, state.width, state.height, state.selectedBackgroundColor, state.selectedDirection)

        emoteSelectorDisplays.tryEmit(
            state.outfitOfTheDay.emoteIds.map { emoteId ->
                OutfitOfTheDayEmote(
                    emoteId,
                    shoppableProvider.getEmoteShoppable(emoteId)?.image,
                    emoteId == state.selectedEmoteId
                )
            }
        )
        emit(state.copy(isEmoteSelectorVisible = true))
    }

    /**
     * A newly chosen emote starts at frame time 0. The saved setting and state also reset the
     * frame to 0, so a frame picked for an earlier emote doesn't carry over.
     */
    private fun doSelectEmote(emoteId: String) = flow {
        val state = state as? State.Loaded ?: return@flow

        avatarEditorService.setAvatarAnimationWithFrameTime(0f, emoteId, state.selectedDirection, state.userId)

        saveSetting(state.aspectRatio, state.selectedBackgroundColor, emoteId, 0f, state.selectedDirection)

        emit(state.copy(selectedEmoteId = emoteId, selectedEmoteFrame = 0f))
    }

    /**
     * Seeks the current animation to the given frame ratio, then saves and emits it with the other
     * choices unchanged.
     */
    private fun doSelectEmoteFrame(frame: Float) = flow {
        val state = state as? State.Loaded ?: return@flow

        avatarEditorService.setAvatarAnimationWithFrameRatio(frame, state.userId)

        saveSetting(state.aspectRatio, state.selectedBackgroundColor, state.selectedEmoteId, frame, state.selectedDirection)

        emit(state.copy(selectedEmoteFrame = frame))
    }

    /**
     * Aspect ratios other than these two leave the avatar and background unchanged.
     */
    private suspend fun updateCamera(userId: String, width: Int, height: Int, backgroundColor: Int, direction: Direction, aspectRatio: CameraAspectRatio) {
        when (aspectRatio) {
            CameraAspectRatio.FULL_SCREEN ->
                showFullScreenCamera(userId, width, height, backgroundColor, direction)

            CameraAspectRatio.SQUARE ->
                showSquareCamera(userId, width, height, backgroundColor, direction)

            else -> {}
        }
    }

    /**
     * Centers the avatar horizontally at 20% of the height with scale 1.3. For example, a 1000 by
     * 2000 screen puts it at (500, 400).
     */
    private suspend fun showFullScreenCamera(userId: String, width: Int, height: Int, backgroundColor: Int, direction: Direction) {

        val avatarHeight = height * 0.2f

        avatarEditorService.moveAvatar(userId, PointF(0.5f * width, avatarHeight), direction, 1.3f, true)
        avatarEditorService.setBackground(backgroundColor, true, true)
    }

    /**
     * For a 1000 by 2000 screen, topBarHeight is 0.18 × 1000 = 180 and avatarHeight is 180 + 1000
     * / 2 = 680. scaleForAvatar then gives about 0.8. abs keeps the offset positive when width
     * exceeds height.
     */
    private suspend fun showSquareCamera(userId: String, width: Int, height: Int, backgroundColor: Int, direction: Direction) {
        val cameraSize = 0.82f
        val topBarHeight = (1f - cameraSize) * width

        val avatarHeight = topBarHeight + abs(height - width) / 2f

        val scale = scaleForAvatar(width, height, topBarHeight)

        avatarEditorService.moveAvatar(userId, PointF(0.5f * width, avatarHeight), direction, scale, true)
        avatarEditorService.setBackground(backgroundColor, false, true)
    }

    /**
     * Shared layout while a selector is open: the avatar sits at the screen center at scale 0.8.
     */
    private suspend fun showAvatarAboveSelector(userId: String, width: Int, height: Int, backgroundColor: Int, direction: Direction) {
        avatarEditorService.moveAvatar(userId, PointF(width * 0.5f, height * 0.5f), direction, 0.8f, true)
        avatarEditorService.setBackground(backgroundColor, true, true)
    }

    /**
     * Rotates to whatever nextFrontDirectionClockwise returns for the current direction, then
     * saves and emits it.
     */
    private fun doRotate() = flow {
        val state = state as? State.Loaded ?: return@flow

        val direction = state.selectedDirection.nextFrontDirectionClockwise()

        avatarEditorService.rotateAvatar(state.userId, direction)

        saveSetting(state.aspectRatio, state.selectedBackgroundColor, state.selectedEmoteId, state.selectedEmoteFrame, direction)

        emit(state.copy(selectedDirection = direction))
    }

    /**
     * Restores the layout for the current aspect ratio, undoing the selector layout, and hides
     * both selectors in one state.
     */
    private fun doDismissDialog() = flow {
        val state = state as? State.Loaded ?: return@flow

        updateCamera(
            state.userId,
            state.width,
            state.height,
            state.selectedBackgroundColor,
            state.selectedDirection,
            state.aspectRatio)

        emit(state.copy(isBackgroundColorSelectorVisible = false, isEmoteSelectorVisible = false))
    }

    /**
     * Emits no state. It saves the current choices, then asks the collector of takePictureRequests
     * to capture, passing whether the square ratio is active.
     */
    private fun doTakePicture() = flow<State> {
        val state = state as? State.Loaded ?: return@flow

        saveSetting(state.aspectRatio, state.selectedBackgroundColor, state.selectedEmoteId, state.selectedEmoteFrame, state.selectedDirection)

        takePictureRequests.tryEmit(state.aspectRatio == CameraAspectRatio.SQUARE)
    }

    /**
     * Emits no state. runCatching drops both the Boolean result and any exception thrown by the
     * submission.
     */
    private fun doSubmitOutfit() = flow<State> {
        val state = state as? State.Loaded ?: return@flow

        runCatching {
            submitOutfitOfTheDay(state)
        }
    }

    private suspend fun submitOutfitOfTheDay(state: State.Loaded): Boolean {
        // With no emote chosen, the submission uses the id "idle", together with the current
        // frame, color and square flag.
        val emoteId = state.selectedEmoteId ?: "idle"

        val submission = OutfitOfTheDaySubmission(
            state.selectedOutfit,
            emoteId,
            state.selectedEmoteFrame,
            state.selectedBackgroundColor,
            state.aspectRatio == CameraAspectRatio.SQUARE
        )

        return outfitOfTheDayService.submitOutfitOfTheDay(submission)
    }

    /**
     * Puts the avatar back at the center at scale 0.8 with the chosen color, then flags
     * shouldExit.
     */
    private fun doGoBack() = flow {
        val state = state as? State.Loaded ?: return@flow

        avatarEditorService.moveAvatar(state.userId, PointF(0.5f * state.width, 0.5f * state.height), state.selectedDirection, 0.8f, true)
        avatarEditorService.setBackground(state.selectedBackgroundColor, true, true)

        emit(state.copy(shouldExit = true))
    }

    /**
     * Every caller passes all five fields, so each save stores a full snapshot, and changing one
     * choice keeps the others.
     */
    private fun saveSetting(aspectRatio: CameraAspectRatio, backgroundColor: Int, emoteId: String?, emoteFrame: Float, direction: Direction) {
        val userSetting = OutfitOfTheDaySetting.Save(aspectRatio, backgroundColor, emoteId, emoteFrame, direction)
        repository.saveSetting(userSetting)
    }

    // Steps the scale down from 1.5 until the avatar fits in the width left beside the header
    private fun scaleForAvatar(width: Int, height: Int, headerHeight: Float): Float {
        val availableWidth = width - headerHeight
        val availableHeight = height * 0.5f

        val avatarWidth = 1.5f
        // Steps down by 0.1 from 1.5 and returns the first scale where half the
        // height times the scale fits the width left after the header. For example, width 1000 and
        // height 2000 give availableWidth 820 and availableHeight 1000, so the result is about
        // 0.8.
        var scale = avatarWidth
        while (scale > 0f) {
            if (availableHeight * scale < availableWidth) {
                // The result is the first scale that fits.
                return scale
            }
            // Repeated float subtraction drifts, so a returned scale is close to a tenth such as
            // 0.8 but not exactly equal to it.
            scale -= 0.1f
        }
        // Reached only when no tested scale fits, for example when headerHeight is at least width,
        // so availableWidth is not positive.
        return 0f
    }
}
