/*
 * Builds the option buttons shown for a selected piece of furniture, next to that item's image.
 * There are two modes. The design mode offers rotate, move, per-item settings and remove. The use
 * mode offers buttons driven by the item's VW action list. Each setup call clears the container
 * and rebuilds it through addFurnitureAction, so the order of calls fixes each button's position.
 * Clicks go to the injected bridges, whose Rx results are observed on the main thread and held in
 * one CompositeDisposable that is cleared on detach. The move button's position is kept in
 * moveActionIndex so that cycling the move mode can relabel that button in place.
 * Teleport-destination taps are pushed to a subject that callers read through
 * getTeleportSelectFlowable.
 */
package com.valritix.android.featureroom.furnitureoptions

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valritix.android.bridge.DesignModeBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.showDialog
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.databinding.FurnitureOptionsViewBinding
import com.valritix.android.featurecommon.imageview.ThreadedImageView
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.jmodel.closet.model.DesignActionType
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.closet.model.FurnitureType
import com.valritix.android.jmodel.closet.model.RenderLayer
import com.valritix.android.jmodel.closet.model.VWActionType
import com.valritix.android.usergrab.RemoveUserGrabDialog
import com.hr.ui.tipjar.RemoveTipJarDialog
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.cocos2dx.lib.R

class FurnitureOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    companion object

    @Inject
    lateinit var localUserBridge: LocalUserBridge
    @Inject
    lateinit var designModeBridge: DesignModeBridge
    @Inject
    lateinit var roomBridge: RoomBridge

    /**
     * Inflated without attaching to this view; init adds the root itself, so the binding's content
     * is this layout's only child.
     */
    private val binding = FurnitureOptionsViewBinding.inflate(layoutInflater, this, false)
    /**
     * Position of the move button inside furnitureOptionsContainer, or -1 when the current setup
     * added none; configureMoveButton does nothing while it is -1.
     */
    private var moveActionIndex = -1
    /**
     * Emits the furniture whose teleport-destination button was tapped; a PublishSubject replays
     * nothing, so only subscribers present at the tap receive it.
     */
    private val teleportSelectClicks = PublishSubject.create<FurnitureModel>()
    /**
     * Collects every subscription started by a button tap, so one clear call on detach ends them
     * all.
     */
    private val disposables = CompositeDisposable()

    /**
     * Injection runs during construction, so the lateinit bridges are set before
     * setupForDesignMode or setupForVW can use them.
     */
    init {
        addView(binding.root)

        val component = RoomFeatureComponent.get()
            .roomScreenComponent()
        component.inject(this)
    }

    /**
     * Adds buttons in a fixed order: rotate first for the furniture and floor layers, then move
     * for the furniture layer only. Next comes one button per recognised design action, in list
     * order, and remove always comes last. A design action listed twice adds two buttons.
     */
    fun setupForDesignMode(furnitureModel: FurnitureModel) {
        binding.furnitureOptionsContainer.removeAllViews()
        // Reset before rebuilding so a move index left from a previous item never points at an
        // unrelated button.
        moveActionIndex = -1

        val rotateActionAdded =
            if (furnitureModel.descriptor.renderLayer == RenderLayer.RenderLayer_Furniture
                || furnitureModel.descriptor.renderLayer == RenderLayer.RenderLayer_Floor
            ) {
                addFurnitureAction(
                    textRes = R.string.rotate,
                    imageRes = R.drawable.icon_rotate,
                    onClick = {
                        rotateFurniture(furnitureModel)
                    }
                )
                true
            } else {
                false
            }

        if (furnitureModel.descriptor.renderLayer == RenderLayer.RenderLayer_Furniture) {
            // Waits synchronously for the current move mode so the button starts with the right
            // icon and label; a mode outside 0..2 makes the helpers below throw.
            val moveMode = designModeBridge.getMoveMode().blockingGet()
            addFurnitureAction(
                textRes = getStringResForMoveMode(moveMode),
                imageRes = getImageResForMoveMode(moveMode),
                onClick = {
                    moveFurniture(furnitureModel)
                }
            )
            // The move branch only runs for RenderLayer_Furniture, which also adds rotate, so here
            // the index is always 1: rotate is child 0 and move is child 1.
            moveActionIndex = if (rotateActionAdded) {
                1
            } else {
                0
            }
        }

        // Each entry is compared against an enum's type value; unmatched values add nothing, and a
        // null action or list adds no middle buttons.
        furnitureModel.action?.designActions?.forEach {
            when (it) {
                DesignActionType.DesignActionType_ChangeState.type -> {
                    addFurnitureAction(
                        textRes = R.string.change,
                        imageRes = R.drawable.icon_change,
                        onClick = {
                            changeFurnitureState(furnitureModel)
                        }
                    )
                }
                DesignActionType.DesignActionType_SetTeleportDestination.type -> {
                    addFurnitureAction(
                        textRes = R.string.change,
                        imageRes = R.drawable.icon_location,
                        onClick = {
                            openTeleportScreen(furnitureModel)
                        }
                    )
                }
                DesignActionType.DesignActionType_SetSpeed.type -> {
                    addFurnitureAction(
                        textRes = R.string.speed,
                        imageRes = R.drawable.icon_change,
                        onClick = {
                            val badge = it.findViewById<TextView>(com.pz.life.android.R.id.badge)
                            changeSpeed(badge)
                        },
                        badge = furnitureModel.speed
                    )
                }
                DesignActionType.DesignActionType_SetCadence.type -> {
                    addFurnitureAction(
                        textRes = R.string.cadence,
                        imageRes = R.drawable.icon_change,
                        onClick = {
                            val badge = it.findViewById<TextView>(com.pz.life.android.R.id.badge)
                            changeCadence(badge)
                        },
                        badge = furnitureModel.cadence
                    )
                }
                DesignActionType.DesignActionType_SetRebootDelay.type -> {
                    addFurnitureAction(
                        textRes = R.string.reboot,
                        imageRes = R.drawable.icon_change,
                        onClick = {
                            val badge = it.findViewById<TextView>(com.pz.life.android.R.id.badge)
                            changeRebootDelay(badge)
                        },
                        badge = furnitureModel.rebootDelay
                    )
                }
                else -> {
                    // noop
                }
            }
        }

        // Tinted with the theme's alert color instead of the default colorOnSurface that the other
        // buttons get.
        addFurnitureAction(
            textRes = R.string.remove,
            imageRes = R.drawable.icon_remove,
            onClick = {
                removeFurniture(furnitureModel)
            },
            tintRes = getThemeColorRes(R.attr.colorAlert)
        )

        binding.furnitureImageView.loadFurniture(furnitureModel.descriptorId)
    }

    /**
     * Appends one FurnitureActionView to the container, so each call's position in the sequence
     * becomes that button's child index. A null badge passes no badge count to the action view.
     */
    private fun addFurnitureAction(
        @StringRes textRes: Int,
        @DrawableRes imageRes: Int,
        onClick: (FurnitureActionView) -> Unit = {},
        @ColorRes tintRes: Int = getThemeColorRes(R.attr.colorOnSurface),
        badge: Int? = null
    ) {
        val action = FurnitureActionView(context).apply {
            setup(
                name = textRes,
                icon = imageRes,
                onClick = onClick,
                tintColor = tintRes,
                badgeCount = badge
            )
        }
        binding.furnitureOptionsContainer.addView(action)
    }

    /**
     * Loads the image first, then adds one button per VW action in list order. This mode adds no
     * rotate, move or remove button, so moveActionIndex stays -1. OpenDirectory and unknown types
     * add nothing.
     */
    fun setupForVW(furnitureModel: FurnitureModel) {
        binding.furnitureOptionsContainer.removeAllViews()
        moveActionIndex = -1
        binding.furnitureImageView.loadFurniture(furnitureModel.descriptorId)

        furnitureModel.action?.vwActions?.forEach {
            when (it) {
                VWActionType.VWActionType_ChangeAppearance.type -> {
                    addFurnitureAction(
                        textRes = R.string.change,
                        imageRes = R.drawable.icon_change,
                        onClick = {
                            useFurniture(furnitureModel, VWActionType.VWActionType_ChangeAppearance)
                        }
                    )
                }
                VWActionType.VWActionType_UseTeleport.type -> {
                    addFurnitureAction(
                        textRes = R.string.teleport,
                        imageRes = R.drawable.icon_location,
                        onClick = {
                            useFurniture(furnitureModel, VWActionType.VWActionType_UseTeleport)
                        }
                    )
                }
                VWActionType.VWActionType_RollDice.type -> {
                    addFurnitureAction(
                        textRes = R.string.roll_dice,
                        imageRes = R.drawable.ic_icon_interact,
                        onClick = {
                            useFurniture(furnitureModel, VWActionType.VWActionType_RollDice)
                        }
                    )
                }
                VWActionType.VWActionType_OpenDirectory.type -> {
                    // no option is offered for the directory
                }
                VWActionType.VWActionType_OpenCloset.type -> {
                    addFurnitureAction(
                        textRes = R.string.edit_avatar,
                        imageRes = R.drawable.ic_icon_interact,
                        onClick = {
                            useFurniture(furnitureModel, VWActionType.VWActionType_OpenCloset)
                        }
                    )
                }
                VWActionType.VWActionType_OpenCrew.type -> {
                    addFurnitureAction(
                        textRes = R.string.crew,
                        imageRes = R.drawable.ic_icon_interact,
                        onClick = {
                            useFurniture(furnitureModel, VWActionType.VWActionType_OpenCrew)
                        }
                    )
                }
                VWActionType.VWActionType_ClaimContents.type -> {
                    // Waits inside runBlocking for the local user id. The open button is added
                    // only when the furniture's ownerId equals that id, so other users' items get
                    // no claim option.
                    runBlocking {
                        if (furnitureModel.ownerId == localUserBridge.getLocalUserId()) {
                            addFurnitureAction(
                                textRes = R.string.open,
                                imageRes = R.drawable.ic_icon_interact,
                                onClick = {
                                    useFurniture(furnitureModel, VWActionType.VWActionType_ClaimContents)
                                }
                            )
                        }
                    }
                }
                else -> {
                    // noop
                }
            }
        }
    }

    /**
     * Sends the chosen VW action for this item to the room bridge; the empty success lambda
     * ignores whatever the bridge emits.
     */
    private fun useFurniture(
        item: FurnitureModel,
        type: VWActionType
    ) {
        roomBridge.useFurniture(item, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { }
            .addTo(disposables)
    }

    /**
     * User-grab and tip-jar items open their own dialogs through showDialog rather than calling
     * the bridge here. Every other type is removed by calling designModeBridge.removeFurniture
     * directly.
     */
    private fun removeFurniture(item: FurnitureModel) {
        when (item.descriptor.type) {
            FurnitureType.FurnitureType_UserGrab -> {
                showDialog { RemoveUserGrabDialog.show(it) }
            }
            FurnitureType.FurnitureType_Tipjar -> {
                showDialog { RemoveTipJarDialog.show(it) }
            }
            else -> {
                designModeBridge.removeFurniture()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorLog { }
                    .addTo(disposables)
            }
        }
    }

    /**
     * The bridge call takes no item argument; the empty success lambda means nothing in this view
     * changes after rotating.
     */
    private fun rotateFurniture(item: FurnitureModel) {
        designModeBridge.rotateFurniture()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { }
            .addTo(disposables)
    }

    /**
     * Writes the value the bridge emits into the tapped button's badge, on the main thread because
     * it touches a view.
     */
    private fun changeCadence(view: TextView) {
        designModeBridge.changeCadence()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { value ->
                view.text = value.toString()
            }
            .addTo(disposables)
    }

    /**
     * Same badge pattern as changeCadence, for the speed value.
     */
    private fun changeSpeed(view: TextView) {
        designModeBridge.changeSpeed()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { value ->
                view.text = value.toString()
            }
            .addTo(disposables)
    }

    /**
     * Same badge pattern as changeCadence, for the reboot delay value.
     */
    private fun changeRebootDelay(view: TextView) {
        designModeBridge.changeRebootDelay()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { value ->
                view.text = value.toString()
            }
            .addTo(disposables)
    }

    /**
     * Cycles the move mode 0 → 1 → 2 → 0. For example, current mode 2 gives (2 + 1) % 3 = 0.
     * toSingleDefault passes that new mode on only after changeMoveMode completes, so the button
     * is relabeled only once the change has succeeded.
     */
    private fun moveFurniture(item: FurnitureModel) {
        designModeBridge.getMoveMode()
            .map {
                (it + 1) % 3
            }
            .flatMap { newMode ->
                designModeBridge.changeMoveMode(newMode)
                    .toSingleDefault(newMode)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                configureMoveButton(it)
            }
            .addTo(disposables)
    }

    private fun changeFurnitureState(item: FurnitureModel) {
        designModeBridge.changeSelectedFurnitureState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { }
            .addTo(disposables)
    }

    private fun openTeleportScreen(item: FurnitureModel) {
        teleportSelectClicks.onNext(item)
    }

    /**
     * Relies on the FurnitureActionView layout: its first child must be a ViewGroup whose child 0
     * is the icon ImageView and child 1 the label TextView. Any other structure makes these casts
     * throw. An index past the last child gives null and is skipped by let.
     */
    private fun configureMoveButton(moveMode: Int) {
        val imageRes = getImageResForMoveMode(moveMode)
        val stringRes = getStringResForMoveMode(moveMode)

        if (moveActionIndex >= 0) {
            val moveActionLayout = binding.furnitureOptionsContainer.getChildAt(moveActionIndex)
            moveActionLayout?.let {
                val moveImageView =
                    (it as ViewGroup).getChildAt(0) as ViewGroup

                (moveImageView.getChildAt(0) as ImageView).setImageResource(imageRes)
                (moveImageView.getChildAt(1) as TextView).setText(stringRes)
            }
        }
    }

    /**
     * Maps modes 0, 1 and 2 to the move, horizontal and vertical icons; any other value throws,
     * and the modulo in moveFurniture keeps changes made here within 0..2.
     */
    private fun getImageResForMoveMode(moveMode: Int): Int {
        return when (moveMode) {
            0 -> R.drawable.icon_move
            1 -> R.drawable.icon_move_horizontal
            2 -> R.drawable.icon_move_vertical
            else -> throw IllegalStateException("Invalid move mode: $moveMode")
        }
    }

    /**
     * Label counterpart of getImageResForMoveMode, with the same 0..2 range and the same throw
     * outside it.
     */
    private fun getStringResForMoveMode(moveMode: Int): Int {
        return when (moveMode) {
            0 -> R.string.direction
            1 -> R.string.horizontal
            2 -> R.string.vertical
            else -> throw IllegalStateException("Invalid move mode: $moveMode")
        }
    }

    /**
     * With DROP, teleport taps that arrive while the subscriber has no outstanding request are
     * discarded rather than buffered.
     */
    fun getTeleportSelectFlowable() =
        teleportSelectClicks.toFlowable(BackpressureStrategy.DROP)

    /**
     * Clearing ends pending bridge subscriptions, so their results no longer update this view's
     * badges or move button. The composite stays usable, so taps after a later reattach still
     * subscribe normally.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }
}
