/*
 * Circular avatar icon for the local user. When attached, it loads the user id and equipped
 * clothing together and draws the avatar on the main thread, then redraws whenever the outfit
 * service reports a local outfit change. Every subscription goes into one disposable container
 * that is cleared on detach, so nothing outlives the view's time in a window.
 */
package com.valritix.android.featurecommon.imageview

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Singles
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.rxSingle
import org.cocos2dx.lib.R

class LocalUserProfileIcon @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ThreadedImageView(context, attrs, defStyleAttr) {

    /**
     * Cleared rather than disposed, so the container stays usable if the view is attached again.
     */
    private val viewDisposables = CompositeDisposable()

    init {
        setIsCircular(true)
        setImageBackgroundColor(ContextCompat.getColor(context, R.color.gray_5))
    }

    private fun renderLocalUser() {
        // zip emits only after both the suspend id lookup and the clothing Single succeed; if
        // either fails, nothing is drawn and the error is only logged.
        Singles.zip(
                rxSingle { localUserBridge.getLocalUserId() },
                localUserBridge.getEquippedClothing()
        ) { id, clothing -> id to clothing }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { pair -> loadAvatarImage(pair.first, true, pair.second) }
                .addTo(viewDisposables)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in the layout editor, where the bridge calls cannot run.
        doNotInEditMode {
            renderLocalUser()
            // Each outfit change starts a new fetch, and its subscription is added to the same
            // container, so it is cleared on detach too.
            BridgeModule.outfitService()
                    .observeLocalUserOutfitChanges()
                    .asFlowable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorLog { renderLocalUser() }
                    .addTo(viewDisposables)

        }
    }

    override fun onDetachedFromWindow() {
        viewDisposables.clear()
        super.onDetachedFromWindow()
    }

}
