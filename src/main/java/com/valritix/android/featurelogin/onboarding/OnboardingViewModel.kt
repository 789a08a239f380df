/*
 * Drives a multi-step avatar onboarding flow as a state machine: each Input is mapped in
 * handleInput to a Flow of State values, and the handlers read the current state, drive the avatar
 * editor, animation, user and analytics bridges, and emit the next State. The steps run from Idle
 * through Initializing and a gender picker, then avatar editing, username entry with asynchronous
 * validation, date of birth, room picking and Done. Every Initialized state carries the screen
 * size and both avatars, so back and next navigation can rebuild any earlier step. Several
 * handlers chain work by feeding a new Input instead of emitting a state, and most ignore inputs
 * that arrive in a state they do not handle.
 */
package com.valritix.android.featurelogin.onboarding

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.AnimationBridge
import com.valritix.android.bridge.AvatarEditorBridge
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.OnboardingBridge
import com.valritix.android.featurelogin.room.RoomPickerViewModel
import com.valritix.android.jmodel.animation.model.AvatarAnimation
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.onboarding.model.StarterRoom
import com.hr.analytics.Analytics
import com.hr.analytics.RegistrationTracking
import com.hr.models.Direction
import com.hr.models.HighriseBackgroundMusic
import com.hr.models.Outfit
import com.hr.models.PointF
import com.hr.models.closet.AvatarZoom
import com.hr.models.player.BackgroundMusicSound
import com.hr.models.player.SoundEffect
import com.hr.player.SoundsPlayer
import com.hr.validation.ValidationUtils
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.await
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * The screen width and height come in as Ints and are kept as Floats in every Initialized state.
 * All on-screen positions below are fractions of those two values.
 */
class OnboardingViewModel(
    internal val onboardingBridge: OnboardingBridge,
    internal val avatarEditorBridge: AvatarEditorBridge,
    private val animationBridge: AnimationBridge,
    private val coreBridge: CoreBridge,
    private val localUserBridge: LocalUserBridge,
    internal val validationUtils: ValidationUtils,
    private val roomPickerViewModel: RoomPickerViewModel,
    private val analytics: Analytics,
    soundsPlayer: SoundsPlayer
) : Mvi<OnboardingViewModel.Input, OnboardingViewModel.State>(State.Idle) {
    /**
     * Public helpers wrap some of these inputs. Others, such as ShowGenderPicker, ShowAvatarEdit
     * and ShowDone, are only fed internally by handlers that chain one step into the next.
     */
    sealed class Input {
        data class Initialize(val width: Float, val height: Float) : Input()
        data class ShowGenderPicker(
            val width: Float,
            val height: Float,
            val female: OnboardingAvatar,
            val male: OnboardingAvatar
        ) : Input()

        object ShowAvatarAnimation : Input()
        object RandomizeAvatars : Input()
        data class ShowAvatarEdit(val avatarId: String) : Input()
        data class SetOutfit(val outfit: List<ClothingModel>) : Input()
        data class ChangeAvatarPosition(val isFront: Boolean, val zoom: AvatarZoom) : Input()
        data class MoveAvatar(val layoutHeight: Float, val bottomMargin: Float) : Input()
        object ShowUsernameEdit : Input()
        object ShowDateOfBirthPicker : Input()
        data class CheckAge(val year: Int, val month: Int, val day: Int) : Input()
        data class SetUsername(val username: String) : Input()
        data class SetUsernameValidated(val username: String, val validation: UsernameValidation) : Input()
        object ShowRoomSelect : Input()
        object ShowDone : Input()
        object GoBack : Input()
        object GoNext : Input()
        data class MakeItUnique(val username: String) : Input()
        object Reset : Input()
    }

    /**
     * frontDirection and backDirection are indices into Direction.values(), used to face the
     * avatar toward or away from the viewer.
     */
    data class OnboardingAvatar(
        val avatarId: String,
        val outfit: List<ClothingModel>,
        val gender: Byte,
        val frontDirection: Int,
        val backDirection: Int
    )

    /**
     * LocalValidation carries a client-side verdict with an optional message, and ServerValidation
     * wraps the bridge's username check.
     */
    sealed class UsernameValidation {
        abstract val valid: Boolean
        data class LocalValidation(override val valid: Boolean, val message: String? = null) : UsernameValidation()
        data class ServerValidation(
            val validationResult: OnboardingBridge.CheckUsernameResult? = null
        ) : UsernameValidation() {
            /**
             * Only AVAILABLE is valid, so a null result or any other result counts as invalid.
             */
            override val valid: Boolean
                get() = validationResult == OnboardingBridge.CheckUsernameResult.AVAILABLE

            /**
             * True only for TAKEN, and false for a null result as for any other result.
             */
            val makeItUnique: Boolean
                get() = validationResult == OnboardingBridge.CheckUsernameResult.TAKEN
        }
    }

    sealed class State {
        object Idle : State()
        object Initializing : State()

        /**
         * Width, height and both avatars are copied into each later step, so each step can be
         * rebuilt from the current state alone.
         */
        sealed class Initialized : State() {
            abstract val width: Float
            abstract val height: Float
            abstract val female: OnboardingAvatar
            abstract val male: OnboardingAvatar

            data class GenderPicker(
                override val width: Float,
                override val height: Float,
                override val female: OnboardingAvatar,
                override val male: OnboardingAvatar
            ) : Initialized()

            sealed class SelectedAvatar : Initialized() {
                abstract val selectedGender: Byte

                // Gender 2 is female, 1 is male
                val selectedAvatar: OnboardingAvatar
                    get() = if (selectedGender == 2.toByte()) female else male

                data class AvatarEdit(
                    override val width: Float,
                    override val height: Float,
                    override val female: OnboardingAvatar,
                    override val male: OnboardingAvatar,
                    override val selectedGender: Byte
                ) : SelectedAvatar()

                data class UsernameEdit(
                    override val width: Float,
                    override val height: Float,
                    override val female: OnboardingAvatar,
                    override val male: OnboardingAvatar,
                    override val selectedGender: Byte,
                    val username: String,
                    val usernameValidation: UsernameValidation
                ) : SelectedAvatar()

                sealed class SelectedUsername : SelectedAvatar() {
                    abstract val username: String

                    /**
                     * This is a plain class rather than a data class, so it has no copy; checkAge
                     * and handleShowDatePicker build it from scratch. isUnderAged stays null until
                     * a CheckAge input has been handled.
                     */
                    class DateOfBirthState(
                        override val width: Float,
                        override val height: Float,
                        override val female: OnboardingAvatar,
                        override val male: OnboardingAvatar,
                        override val selectedGender: Byte,
                        override val username: String,
                        val dateOfBirth: String,
                        val isUnderAged: Boolean? = null
                    ) : SelectedUsername()

                    data class RoomPicker(
                        override val width: Float,
                        override val height: Float,
                        override val female: OnboardingAvatar,
                        override val male: OnboardingAvatar,
                        override val selectedGender: Byte,
                        override val username: String,
                        val dateOfBirth: String
                    ) : SelectedUsername()

                    data class Done(
                        override val width: Float,
                        override val height: Float,
                        override val female: OnboardingAvatar,
                        override val male: OnboardingAvatar,
                        override val selectedGender: Byte,
                        override val username: String,
                        val starterRoom: StarterRoom,
                        val dateOfBirth: String
                    ) : SelectedUsername()
                }
            }
        }
    }

    /**
     * Avatar tap events start being collected and the background music starts as soon as the view
     * model is built, before initialize is called.
     */
    init {
        consumeAvatarClicks()
        soundsPlayer.play(BackgroundMusicSound(HighriseBackgroundMusic))
    }

    private fun consumeAvatarClicks() {
        launch {
            // The observable is reached through AvatarEditorBridge itself, not through the
            // injected instance. It is converted to a Flow and collected in a coroutine started by
            // launch for as long as that scope runs.
            AvatarEditorBridge.avatarEventObservable.asFlow().collect(AvatarTapCollector(this@OnboardingViewModel))
        }
    }

    fun initialize(width: Int, height: Int) = input(Input.Initialize(width.toFloat(), height.toFloat()))
    fun randomizeAvatars() = input(Input.RandomizeAvatars)
    fun setOutfit(outfit: List<ClothingModel>) = input(Input.SetOutfit(outfit))
    fun changeAvatarPosition(isFront: Boolean, zoom: AvatarZoom) = input(Input.ChangeAvatarPosition(isFront, zoom))
    fun moveAvatar(layoutHeight: Int, bottomMargin: Int) = input(Input.MoveAvatar(layoutHeight.toFloat(), bottomMargin.toFloat()))
    /**
     * Cancelling the unique validation job first means a check still running for earlier text is
     * stopped before the new username is handled.
     */
    fun setUsername(username: String): Boolean {
        cancelUnique("JOB_VALIDATE_USERNAME")
        return input(Input.SetUsername(username))
    }

    fun goBack() = input(Input.GoBack)
    fun goNext() = input(Input.GoNext)
    fun checkAge(year: Int, month: Int, day: Int) = input(Input.CheckAge(year, month, day))

    /**
     * Every input maps to exactly one handler. Reset is the only branch that emits Idle directly,
     * which lets handleInitialize run again.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Initialize -> handleInitialize(input)
        is Input.ShowGenderPicker -> handleShowGenderPicker(input)
        Input.ShowAvatarAnimation -> handleShowAvatarAnimation()
        Input.RandomizeAvatars -> handleRandomizeAvatars()
        is Input.ShowAvatarEdit -> handleShowAvatarEdit(input.avatarId)
        is Input.SetOutfit -> handleSetOutfit(input.outfit)
        is Input.ChangeAvatarPosition -> handleChangeAvatarPosition(input.isFront, input.zoom)
        is Input.MoveAvatar -> handleMoveAvatar(input.layoutHeight, input.bottomMargin)
        Input.ShowUsernameEdit -> handleShowUsernameEdit()
        is Input.SetUsername -> handleSetUsername(input.username)
        is Input.SetUsernameValidated -> handleSetUsernameValidated(input.username, input.validation)
        Input.ShowRoomSelect -> handleShowRoomSelect()
        Input.ShowDone -> handleShowDone()
        Input.GoBack -> handleGoBack()
        Input.GoNext -> handleGoNext()
        is Input.MakeItUnique -> handleMakeItUnique(input.username)
        Input.Reset -> flowOf(State.Idle)
        Input.ShowDateOfBirthPicker -> handleShowDatePicker()
        is Input.CheckAge -> checkAge(input)
    }

    fun makeItUnique(username: String) {
        input(Input.MakeItUnique(username))
    }

    /**
     * This runs only in DateOfBirthState. Any other state makes the flow end without emitting
     * anything.
     */
    private fun checkAge(age: Input.CheckAge) = flow {
        val state = (state as? State.Initialized.SelectedAvatar.SelectedUsername.DateOfBirthState) ?: return@flow
        val dob = Calendar.getInstance()
        val today = Calendar.getInstance()
        // Calendar.set treats month as zero-based, so a caller passing 6 means July. The
        // time-of-day fields keep the current time.
        dob.set(age.year, age.month, age.day)
        // The year difference is lowered by one when today's month and day are still before the
        // birth month and day. For example, if the years differ by 13 and the birthday is in July
        // while today is in May, the age is 12 and the user counts as under-aged.
        var age = today[Calendar.YEAR] - dob[Calendar.YEAR]
        if (today[Calendar.MONTH] < dob[Calendar.MONTH] ||
            (today[Calendar.MONTH] == dob[Calendar.MONTH] && today[Calendar.DAY_OF_MONTH] < dob[Calendar.DAY_OF_MONTH])
        ) {
            age--
        }
        // For example, a 13th birthday falling today gives a year difference of 13. Month and day
        // are equal, so there is no decrement, the age is 13 and isUnderAged is false.
        val isUnderAged = age < 13
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The birth date is stored as a yyyy-MM-dd string in US locale, so the digits do not
        // depend on the device locale.
        val dateOfBirth = formatter.format(dob.time)
        emit(
            State.Initialized.SelectedAvatar.SelectedUsername.DateOfBirthState(
                state.width,
                state.height,
                state.female,
                state.male,
                state.selectedGender,
                state.username,
                dateOfBirth,
                isUnderAged
            )
        )
    }

    private fun handleInitialize(initialize: Input.Initialize) = flow {
        val state = state
        // Initialization runs only from Idle. Once Initializing has been emitted, a repeated
        // Initialize input is ignored.
        if (state !is State.Idle) return@flow
        emit(State.Initializing)

        localUserBridge.configureForOnboarding()
        // The two outfit loaders run concurrently under async, and both are awaited before any
        // avatar is shown.
        val femaleOutfitTask = async { InitialFemaleOutfitLoader(this@OnboardingViewModel)() }
        val maleOutfitTask = async { InitialMaleOutfitLoader(this@OnboardingViewModel)() }

        val femaleOutfit = femaleOutfitTask.await()
        val maleOutfit = maleOutfitTask.await()

        // The female avatar gets id "female", gender 2, front direction index 0 and back direction
        // index 2. The male below gets "male", gender 1 and indices 1 and 3.
        val femaleAvatar = OnboardingAvatar(
            "female",
            femaleOutfit.toList(),
            2,
            0,
            2
        )
        val maleAvatar = OnboardingAvatar(
            "male",
            maleOutfit.toList(),
            1,
            1,
            3
        )
        // For a 1000×2000 screen, the female stands at (280, 600) and the male at (720, 600), side
        // by side in the upper part of the screen.
        val femaleAvatarAt = PointF(initialize.width * 0.28f, initialize.height * 0.3f)
        val maleAvatarAt = PointF(initialize.width * 0.72f, initialize.height * 0.3f)
        avatarEditorBridge.showAvatarEditorLayerWithUserIds(
            arrayOf(femaleAvatar.avatarId, maleAvatar.avatarId),
            arrayOf(femaleOutfit, maleOutfit)
        )
        avatarEditorBridge.moveAvatar(
            femaleAvatar.avatarId,
            femaleAvatarAt,
            Direction.values()[femaleAvatar.frontDirection],
            0.88f,
            false
        )

        avatarEditorBridge.moveAvatar(
            maleAvatar.avatarId,
            maleAvatarAt,
            Direction.values()[maleAvatar.frontDirection],
            0.88f,
            false
        )
        // Both editor settings are applied once here and are not reset by any later handler in
        // this class.
        avatarEditorBridge.setLoadOnlyFrontSide(true)
        avatarEditorBridge.setDarkMode(true)

        // No picker state is emitted here. The ShowGenderPicker input is fed back in, and its
        // handler produces the GenderPicker state from the loaded avatars.
        input(Input.ShowGenderPicker(initialize.width, initialize.height, femaleAvatar, maleAvatar))
    }

    private fun handleShowGenderPicker(picker: Input.ShowGenderPicker) = flow<State> { handleShowGenderPicker(picker, this) }

    /**
     * Plays a hello emote on the female and a flex emote on the male. No state is emitted, and
     * nothing happens before the flow is Initialized.
     */
    private fun handleShowAvatarAnimation() = flow<State> {
        val state = this@OnboardingViewModel.state as? State.Initialized ?: return@flow
        animationBridge.playAvatarEditorEmote(state.female.avatarId, AvatarAnimation.EMOTE_HELLO.animationKey, false)
        animationBridge.playAvatarEditorEmote(state.male.avatarId, AvatarAnimation.EMOTE_FLEX.animationKey, false)
    }

    private fun handleRandomizeAvatars() = flow {
        // Randomizing is only possible while both avatars are on the gender picker.
        val state = state as? State.Initialized.GenderPicker ?: return@flow
        val femaleAvatar = state.female
        val femaleId = femaleAvatar.avatarId
        val maleAvatar = state.male
        val maleId = maleAvatar.avatarId

        // Both random outfits are loaded concurrently. Awaiting the same Deferred again later
        // returns the same result, so the emitted outfits match the ones sent to the editor.
        val femaleClothesTask = async { RandomFemaleOutfitLoader(this@OnboardingViewModel)() }
        val maleClothesTask = async { RandomMaleOutfitLoader(this@OnboardingViewModel)() }
        avatarEditorBridge.updateUserAvatar(
            femaleId,
            Outfit(femaleClothesTask.await().map { it.toClothing() })
        )
        avatarEditorBridge.updateUserAvatar(
            maleId,
            Outfit(maleClothesTask.await().map { it.toClothing() })
        )
        coreBridge.playSFX(SoundEffect.SFX_SLIDE)

        // copy keeps each avatar's id, gender and directions and replaces only the outfit.
        val female = femaleAvatar.copy(outfit = femaleClothesTask.await().toList())

        val male = maleAvatar.copy(outfit = maleClothesTask.await().toList())
        emit(state.copy(female = female, male = male))
    }

    /**
     * The avatar is chosen by id. Any id that does not match the female's selects the male.
     */
    private fun handleShowAvatarEdit(avatarId: String) = flow {
        val state = this@OnboardingViewModel.state as? State.Initialized ?: return@flow
        val female = state.female
        val male = state.male
        val selectedAvatar = if (female.avatarId == avatarId) female else male
        val genderName = if (selectedAvatar.gender == 1.toByte()) "male" else "female"
        analytics.send(RegistrationTracking.ChoseGender(genderName))

        avatarEditorBridge.showAvatarEditorLayerWithUserIds(
            arrayOf(female.avatarId, male.avatarId),
            arrayOf(female.outfit.toTypedArray(), male.outfit.toTypedArray())
        )
        avatarEditorBridge.showClosetCreatorBackground()

        // The flow suspends until the local user's gender is set, before tap indicators are hidden
        // and the animations start.
        localUserBridge.setGender(selectedAvatar.gender).await()

        avatarEditorBridge.hideAvatarTapIndicatorForUserId(female.avatarId)
        avatarEditorBridge.hideAvatarTapIndicatorForUserId(male.avatarId)

        // The logo animation and the avatar moves run concurrently. AvatarEdit is emitted only
        // after awaitAll sees both finish.
        val logoAnimationTask: Deferred<Unit> = async { AvatarEditorLogoShower(this@OnboardingViewModel)() }
        val moveAvatarsTask: Deferred<Unit> =
            if (selectedAvatar == female) {
                // The chosen avatar moves to the centre, and the other is pushed off-screen on its
                // own side. With width 1000, the male goes to x 1500 here, while the female goes
                // to x -500 in the branch below.
                val selectedAvatarAt = PointF(state.width * 0.5f, state.height * 0.45f)
                val nonSelectedAvatarAt = PointF(state.width * 1.5f, state.height * 0.3f)
                async {
                    AvatarMoveFemaleSelected(
                        this@OnboardingViewModel,
                        female,
                        selectedAvatarAt,
                        male,
                        nonSelectedAvatarAt
                    )()
                }
            } else {
                val nonSelectedAvatarAt = PointF(state.width * -0.5f, state.height * 0.3f)
                val selectedAvatarAt = PointF(state.width * 0.5f, state.height * 0.45f)
                async {
                    // Arguments are always in female-then-male order, so the two positions swap
                    // places compared with the female branch.
                    AvatarMoveMaleSelected(
                        this@OnboardingViewModel,
                        female,
                        nonSelectedAvatarAt,
                        male,
                        selectedAvatarAt
                    )()
                }
            }
        listOf(logoAnimationTask, moveAvatarsTask).awaitAll()

        emit(
            State.Initialized.SelectedAvatar.AvatarEdit(
                state.width,
                state.height,
                female,
                male,
                selectedAvatar.gender
            )
        )
    }

    private fun handleSetOutfit(outfit: List<ClothingModel>) = flow {
        // Outfit changes apply only on the avatar edit step.
        val selected = (state as? State.Initialized.SelectedAvatar.AvatarEdit) ?: return@flow
        val selectedAvatar = selected.selectedAvatar
        val male = selected.male
        val female = selected.female
        avatarEditorBridge.updateUserAvatar(
            selectedAvatar.avatarId,
            Outfit(outfit.map { it.toClothing() })
        )

        // selectedAvatar is one of the two avatars from this state, and their ids differ, so
        // exactly one of them gets the new outfit.
        val newFemale = if (selectedAvatar == female) female.copy(outfit = outfit) else female
        val newMale = if (selectedAvatar == male) male.copy(outfit = outfit) else male
        emit(selected.copy(female = newFemale, male = newMale))
    }

    /**
     * This only repositions the selected avatar in the editor and emits no state.
     */
    private fun handleChangeAvatarPosition(isFront: Boolean, zoom: AvatarZoom) = flow<State> {
        val state = state as? State.Initialized.SelectedAvatar ?: return@flow
        val selected = state.selectedAvatar
        // Hair and Face zoom in on the upper body at (0.5w, 0.2h) with scale 1.45. Every other
        // zoom shows the whole avatar at (0.5w, 0.45h) with scale 0.92.
        val touchpoint = when (zoom) {
            AvatarZoom.Hair,
            AvatarZoom.Face -> PointF(state.width * 0.5f, state.height * 0.2f)
            else -> PointF(state.width * 0.5f, state.height * 0.45f)
        }
        val dir = if (isFront) selected.frontDirection else selected.backDirection
        val scale = when (zoom) {
            AvatarZoom.Hair,
            AvatarZoom.Face -> 1.45f
            else -> 0.92f
        }
        avatarEditorBridge.moveAvatar(selected.avatarId, touchpoint, Direction.values()[dir], scale, true)
    }

    private fun handleMoveAvatar(layoutHeight: Float, bottomMargin: Float) = flow<State> {
        val state = state as? State.Initialized.SelectedAvatar ?: return@flow
        val selected = state.selectedAvatar
        // layoutHeight is compared for exact equality with the stored height. Both come from Ints,
        // so a full-height layout matches exactly.
        val touchpointY = when (layoutHeight) {
            state.height -> state.height * 0.55f
            else -> state.height - bottomMargin
        }
        val touchpoint = PointF(state.width * 0.5f, touchpointY)
        val dir = selected.frontDirection
        // For a partial layout, the scale is the layout-to-screen height ratio capped at 1, times
        // 1.3. With height 2000, layoutHeight 1000 and bottomMargin 600, the avatar stands at y
        // 1400 with scale 0.65.
        val scale = when (layoutHeight) {
            state.height -> 0.8f
            else -> (layoutHeight / state.height).coerceAtMost(1f) * 1.3f
        }
        avatarEditorBridge.moveAvatar(
            state.selectedAvatar.avatarId,
            touchpoint,
            Direction.values()[dir],
            scale,
            true
        )
    }

    private fun handleShowUsernameEdit() = flow {
        // The analytics event is sent before the state check, so it goes out even when the current
        // state is not a SelectedAvatar.
        analytics.send(RegistrationTracking.FinishedDressingAvatar())
        val state = state as? State.Initialized.SelectedAvatar ?: return@flow

        // Coming back from the date-of-birth step, this reads the username kept there. From avatar
        // editing it is empty.
        val currentUsername = (this@OnboardingViewModel.state as? State.Initialized.SelectedAvatar.SelectedUsername)?.username ?: ""
        // The username step always starts as invalid until a validation result arrives.
        emit(
            State.Initialized.SelectedAvatar.UsernameEdit(
                state.width,
                state.height,
                state.female,
                state.male,
                state.selectedGender,
                currentUsername,
                UsernameValidation.LocalValidation(false)
            )
        )
        // A kept username is checked again quietly, with showValidation false, so returning to
        // this step restores its validity.
        if (currentUsername.isNotEmpty()) {
            validateUsername(currentUsername, showValidation = false)
        }

        val selectedAvatarAt = PointF(state.width * 0.5f, state.height * 0.55f)
        val dir = state.selectedAvatar.frontDirection
        avatarEditorBridge.showAvatarEditorLayerWithUserIds(
            arrayOf(state.female.avatarId, state.male.avatarId),
            arrayOf(state.female.outfit.toTypedArray(), state.male.outfit.toTypedArray())
        )
        avatarEditorBridge.showClosetCreatorBackground()
        avatarEditorBridge.moveAvatar(
            state.selectedAvatar.avatarId,
            selectedAvatarAt,
            Direction.values()[dir],
            0.8f,
            true
        )
    }

    private fun handleShowDatePicker() = flow {
        // The picker starts from today's date, formatted yyyy-MM-dd. Any date chosen earlier is
        // not carried over.
        val dob = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date().time)
        // This step can be entered from username editing (next) or from the room picker (back).
        // Any other state makes the flow fail with a Throwable.
        when (val state = state) {
            is State.Initialized.SelectedAvatar.UsernameEdit -> emit(
                State.Initialized.SelectedAvatar.SelectedUsername.DateOfBirthState(
                    state.width,
                    state.height,
                    state.female,
                    state.male,
                    state.selectedGender,
                    state.username,
                    dob
                )
            )
            is State.Initialized.SelectedAvatar.SelectedUsername.RoomPicker -> emit(
                State.Initialized.SelectedAvatar.SelectedUsername.DateOfBirthState(
                    state.width,
                    state.height,
                    state.female,
                    state.male,
                    state.selectedGender,
                    state.username,
                    dob
                )
            )
            else -> throw Throwable("Unsupported previous state when trying to show DatePicker")
        }

        // The state is read again here, because the value bound in the when is scoped to it. If
        // the state is not a SelectedAvatar, the avatar setup is skipped.
        val state = (state as? State.Initialized.SelectedAvatar) ?: return@flow

        val selectedAvatarAt = PointF(state.width * 0.5f, state.height * 0.55f)
        val dir = state.selectedAvatar.frontDirection
        avatarEditorBridge.showAvatarEditorLayerWithUserIds(
            arrayOf(state.female.avatarId, state.male.avatarId),
            arrayOf(state.female.outfit.toTypedArray(), state.male.outfit.toTypedArray())
        )
        // This uses the data-entry background, whereas the neighbouring steps use the closet
        // creator background.
        avatarEditorBridge.showDataEntryCreatorBackground()
        avatarEditorBridge.moveAvatar(
            state.selectedAvatar.avatarId,
            selectedAvatarAt,
            Direction.values()[dir],
            0.8f,
            true
        )
    }

    private fun handleSetUsername(username: String) = flow {
        // Typing is ignored outside the username step. Each change resets validation to invalid
        // before a new check starts.
        val state = (state as? State.Initialized.SelectedAvatar.UsernameEdit) ?: return@flow

        emit(
            state.copy(
                username = username,
                usernameValidation = UsernameValidation.LocalValidation(false)
            )
        )
        validateUsername(username, showValidation = true)
    }

    /**
     * The job is launched under a fixed key, shared with cancelUnique in setUsername, so at most
     * one validation per key is tracked at a time.
     */
    private fun validateUsername(username: String, showValidation: Boolean) = launchUnique(
        "JOB_VALIDATE_USERNAME",
        validateUsernameTask(currentUsername = username, showValidation = showValidation)
    )

    private fun handleSetUsernameValidated(
        username: String,
        validation: UsernameValidation
    ) = flow {
        val state = (state as? State.Initialized.SelectedAvatar.UsernameEdit) ?: return@flow
        // A result for text that no longer matches the field is dropped. This guards against a
        // late check overwriting the status of newer input.
        if (state.username != username) return@flow

        emit(
            state.copy(
                username = username,
                usernameValidation = validation
            )
        )
    }

    private fun handleShowRoomSelect() = flow {
        val state = state as? State.Initialized.SelectedAvatar.SelectedUsername.DateOfBirthState ?: return@flow
        val selectedAvatar = state.selectedAvatar
        avatarEditorBridge.showAvatarEditorLayerWithUserIds(
            arrayOf(state.female.avatarId, state.male.avatarId),
            arrayOf(state.female.outfit.toTypedArray(), state.male.outfit.toTypedArray())
        )
        avatarEditorBridge.showClosetCreatorBackground()

        // A y of -2h puts the avatar far above the screen (y -4000 for height 2000), clearing the
        // view for the room picker.
        val selectedAvatarAt = PointF(state.width * 0.5f, state.height * -2f)
        avatarEditorBridge.moveAvatar(
            selectedAvatar.avatarId,
            selectedAvatarAt,
            Direction.values()[selectedAvatar.frontDirection],
            0.8f,
            true
        )
        emit(
            State.Initialized.SelectedAvatar.SelectedUsername.RoomPicker(
                state.width,
                state.height,
                state.female,
                state.male,
                state.selectedGender,
                state.username,
                state.dateOfBirth
            )
        )
    }

    private fun handleMakeItUnique(currentUsername: String) = flow<State> {
        usedMakeUnique = true
        // The bridge is asked for a free name based on the current one. On success, the suggestion
        // goes through the normal SetUsername input, so it is validated like typed text.
        runCatching {
            onboardingBridge.suggestAvailableUsername(currentUsername)
        }.onSuccess { username ->
            input(Input.SetUsername(username))
        }.onFailure {
            // java.util.concurrent.CancellationException is the type that coroutine cancellation
            // throws on the JVM, so cancelled calls are not reported to Crashlytics.
            if (it !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(it)
                it.printStackTrace()
            }
        }
    }

    private fun handleShowDone() = flow {
        // Done is reachable only from the room picker. It takes the room currently selected in the
        // shared RoomPickerViewModel.
        val state = state as? State.Initialized.SelectedAvatar.SelectedUsername.RoomPicker ?: return@flow
        emit(
            State.Initialized.SelectedAvatar.SelectedUsername.Done(
                state.width,
                state.height,
                state.female,
                state.male,
                state.selectedGender,
                state.username,
                roomPickerViewModel.state.selectedRoom,
                state.dateOfBirth
            )
        )
        // Right after Done, a RoomPicker with the same fields is emitted, so a later GoBack or
        // GoNext sees the room picker step again.
        emit(
            State.Initialized.SelectedAvatar.SelectedUsername.RoomPicker(
                state.width, state.height, state.female, state.male, state.selectedGender,
                state.username, state.dateOfBirth
            )
        )
    }

    /**
     * Back navigation feeds the input for the previous step instead of emitting a state. The
     * gender picker and any other state without a mapping do nothing.
     */
    private fun handleGoBack() = flow<State> {
        when (val state = state) {
            is State.Initialized.SelectedAvatar.AvatarEdit ->
                input(Input.ShowGenderPicker(state.width, state.height, state.female, state.male))
            is State.Initialized.SelectedAvatar.UsernameEdit -> {
                // Going back to avatar editing replays ShowAvatarEdit, which sends the gender
                // analytics event again and reruns the logo and move animations.
                input(Input.ShowAvatarEdit(state.selectedAvatar.avatarId))
            }
            is State.Initialized.SelectedAvatar.SelectedUsername.RoomPicker ->
                input(Input.ShowDateOfBirthPicker)
            is State.Initialized.SelectedAvatar.SelectedUsername.DateOfBirthState ->
                input(Input.ShowUsernameEdit)
            else -> {}
        }
    }

    /**
     * Next navigation runs avatar edit, then username, then date of birth, then room picker, then
     * done. This handler itself never checks username validity or age.
     */
    private fun handleGoNext() = flow<State> {
        when (state) {
            is State.Initialized.SelectedAvatar.AvatarEdit -> input(Input.ShowUsernameEdit)
            is State.Initialized.SelectedAvatar.UsernameEdit -> input(Input.ShowDateOfBirthPicker)
            is State.Initialized.SelectedAvatar.SelectedUsername.RoomPicker -> input(Input.ShowDone)
            is State.Initialized.SelectedAvatar.SelectedUsername.DateOfBirthState -> input(Input.ShowRoomSelect)
            else -> {}
        }
    }

    fun reset() = input(Input.Reset)

    private var usedMakeUnique = false
}
