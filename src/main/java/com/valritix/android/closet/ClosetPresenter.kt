/*
 * Drives the closet screen. It loads the user's outfit through the closet data use case, keeps the
 * equipped and last-saved clothing, pushes each edit to the avatar editor, and either persists the
 * outfit or hands it back to the view on save. An init method has to run first, because
 * showEditorLayer does nothing while equippedClothing is empty and savedClothing stays unset until
 * a load result arrives. Rx results are observed on the main thread, and bridge calls that need
 * the avatar id block until the local user id is available.
 */
package com.valritix.android.closet

import android.graphics.PointF
import com.valritix.android.bridge.AvatarEditorBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featureavatarinventory.inventory.AvatarZoom
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.usecase.closet.GetClosetDataUseCase
import com.valritix.android.usecase.closet.Mode
import com.hr.analytics.Analytics
import com.hr.analytics.RoomVisitTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class ClosetPresenter(
    private val getClosetDataUseCase: GetClosetDataUseCase,
    val localUserBridge: LocalUserBridge,
    private val avatarEditorBridge: AvatarEditorBridge,
    analytics: Analytics,
    private val roomVisitTracker: RoomVisitTracker
) : BasePresenter<ClosetContract.View>(), ClosetContract.Presenter {

    /**
     * Last nonzero color passed to showEditorLayer; the init callbacks reuse it when they show the
     * layer.
     */
    private var backgroundColor: Int = 0

    private var userId: String? = null
    /**
     * Outfit currently on screen; save, camera routing and the editor layer all read it.
     */
    var equippedClothing: Array<ClothingModel> = emptyArray()
    /**
     * Outfit as loaded, or as last saved with returning true; unset until an init result arrives.
     */
    private lateinit var savedClothing: Array<ClothingModel>
    /**
     * Number of outfit edits since the last successful save; it is reported and reset to 0 when a
     * save succeeds.
     */
    var changeCount = 0

    override fun initForCloset() {
        getClosetDataUseCase.execute(Mode.CLOSET)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { result ->
                equippedClothing += result.outfit
                // equippedClothing has the loaded outfit appended to whatever it already held,
                // while savedClothing takes only the loaded outfit.
                savedClothing = result.outfit
                userId = result.userId
                // Called only now, because before this the equipped outfit is empty and the layer
                // would not be shown.
                showEditorLayer(backgroundColor)
            }
            .addTo(disposables)
    }

    override fun initForStyleEventOutfitPicker() {
        getClosetDataUseCase.execute(Mode.STYLE_EVENT_OUTFIT_PICKER)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { result ->
                val filteredOutfit = filterOutfit(result.outfit)
                // In this mode only the items kept by removeInvalidItems are equipped and recorded
                // as saved.
                equippedClothing += filteredOutfit
                savedClothing = filteredOutfit
                userId = result.userId
                showEditorLayer(backgroundColor)
            }
            .addTo(disposables)
    }

    private fun filterOutfit(it: Array<ClothingModel>) =
        localUserBridge.removeInvalidItems(it)

    // Blocks the calling thread until the local user id is available
    private fun getAvatarId(): String {
        return runBlocking { localUserBridge.getLocalUserId() }
    }

    override fun onOutfitChanged(newClothing: Array<ClothingModel>) {
        // Every call counts as an edit, even an unchanged outfit; the concatenation that follows
        // gives equippedClothing its own array instead of the caller's.
        changeCount++
        equippedClothing = emptyArray<ClothingModel>() + newClothing
        // The block runs on subscribe, so the avatar id is fetched and the clothing is converted
        // with toClothing at that point.
        rxCompletable { avatarEditorBridge.updateUserAvatar(getAvatarId(), equippedClothing.map { it.toClothing() }) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog()
            .addTo(disposables)
    }

    override fun invalidateAvatarPosition(
        equippedClothing: Array<ClothingModel>,
        animated: Boolean,
        zoom: AvatarZoom
    ) {
        // Without a view both sizes are 0, so every zoom targets the point (0, 0).
        val width = view?.width() ?: 0
        val height = view?.height() ?: 0

        // X is always the horizontal center. In a 1080 by 1920 view, Hair targets (540, 384) and
        // Default targets (540, 960), while Skin and Face target the top edge.
        val position = when (zoom) {
            AvatarZoom.Hair -> PointF(width * 0.5f, height * 0.2f)
            AvatarZoom.Skin -> PointF(width * 0.5f, 0f)
            AvatarZoom.Default -> PointF(width * 0.5f, height * 0.5f)
            AvatarZoom.Face -> PointF(width * 0.5f, 0f)
        }

        // Skin and Face share both position and scale, so they frame the avatar the same way.
        val scale = when (zoom) {
            AvatarZoom.Hair -> 1.4f
            AvatarZoom.Skin -> 1.8f
            AvatarZoom.Default -> 0.8f
            AvatarZoom.Face -> 1.8f
        }

        // getAvatarId is evaluated here, on the calling thread, before the move is requested.
        avatarEditorBridge.moveAvatarWithUserId(
            getAvatarId(),
            position,
            0,
            scale,
            animated
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog()
            .addTo(disposables)
    }

    override fun saveCurrentlyEquippedClothing(returning: Boolean) {
        // When returning, the outfit is only recorded and handed back to the view; nothing is
        // persisted, tracked or counted.
        if (returning) {
            savedClothing = equippedClothing
            view?.onReturnOutfitSaved(savedClothing)
        } else {
            // The tracker is notified before the save runs, whether or not the save later
            // succeeds.
            roomVisitTracker.outfitChanged()
            // A false result or an error leaves changeCount unchanged and does not notify the
            // view.
            rxSingle { localUserBridge.setEquippedClothing(equippedClothing) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { result ->
                    if (result) {
                        // The edited descriptor ids and the change count are taken, and the count
                        // is reset, on the main thread; they are sent off the main thread.
                        val editedItemDescriptorIDs = equippedClothing.map { it.descriptorId }.toTypedArray()
                        val savedChangeCount = changeCount
                        changeCount = 0
                        // The report is launched in GlobalScope, so it does not belong to the
                        // presenter's disposables.
                        GlobalScope.launch {
                            localUserBridge.closetOutfitSaved(editedItemDescriptorIDs, savedChangeCount)
                        }
                        view?.onSaveSuccessful()
                    }
                }
        }
    }

    override fun showEditorLayer(backgroundColor: Int) {
        // Zero means the stored color is kept.
        if (backgroundColor != 0) {
            this.backgroundColor = backgroundColor
        }
        // Nothing is shown before an outfit is loaded; the init callbacks call this again once
        // clothing is equipped.
        if (equippedClothing.isEmpty()) {
            return
        }
        rxCompletable {
            avatarEditorBridge.showAvatarEditorLayerWithUserIds(
                arrayOf(getAvatarId()),
                arrayOf(equippedClothing)
            )
            // Uses the stored field, so passing 0 keeps the stored color.
            avatarEditorBridge.setBackground(this@ClosetPresenter.backgroundColor, true, false)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog()
            .addTo(disposables)
    }

    override fun hideEditorLayer() {
        avatarEditorBridge.dismissAvatarEditorLayer()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog()
            .addTo(disposables)
    }

    override fun closetCameraClicked() {
        // Passes the current outfit, including edits that have not been saved.
        view?.routeToClosetCamera(equippedClothing)
    }
}
