/*
 * Loads the gift inbox page by page and opens gifts for the gifts screen. Unopened gifts are paged
 * first, and each request asks for gifts before the last id held. Once an empty unopened page
 * arrives, paging switches to opened gifts, and an empty opened page ends it. The flags and the
 * two lists are shared state, updated in callbacks observed on mainThreadScheduler. apiIsRunning
 * keeps a second page request from starting while one is in flight. fetchInitialData resets the
 * flags and lists and cancels any pending page, so it is the entry point.
 */
package com.valritix.android.featuregifts

import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.utils.ResourceUtils
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GiftModel
import com.valritix.android.jmodel.user.model.toBridge
import com.hr.models.Gift
import com.hr.models.GiftId
import com.hr.analytics.Analytics
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

class GiftsPresenter(
    private val mainThreadScheduler: Scheduler,
    private val inboxBridge: InboxBridge,
    resourceUtils: ResourceUtils,
    analytics: Analytics
) : BasePresenter<GiftsContract.View>(), GiftsContract.Presenter {

    private var fetchedInitial: Boolean = false
    private var apiIsRunning: Boolean = false
    /**
     * fetchedUnopenedEnd turns true on the first empty unopened page and switches paging to opened
     * gifts. fetchedOpenedEnd turns true on an empty opened page and stops all further paging.
     */
    private var fetchedOpenedEnd: Boolean = false
    private var fetchedUnopenedEnd: Boolean = false
    private val unopenedGifts = ArrayList<GiftModel>()
    private val openedGifts = ArrayList<GiftModel>()
    /**
     * Holds the latest page request so fetchInitialData can cancel it. Without that, a late page
     * could be appended to the freshly cleared lists.
     */
    private var pagingDisposable: Disposable? = null

    override fun fetchInitialData() {
        fetchingData()
        apiIsRunning = false
        fetchedUnopenedEnd = false
        fetchedOpenedEnd = false
        pagingDisposable?.dispose()
        openedGifts.clear()
        unopenedGifts.clear()
        fetchInitialGifts()
    }

    /**
     * Builds a redeemed copy that carries the returned rewards and swaps it into unopenedGifts by
     * giftId. With no match the index is -1 and the list is left unchanged, but the view is still
     * told.
     */
    private fun onGiftOpened(list: List<GameItemModel>, model: GiftModel) {
        val newGiftModel = model.copy(
            redeemed = true,
            rewards = list.toTypedArray()
        )
        unopenedGifts.indexOfFirst { it.giftId == model.giftId }
            .takeIf { it >= 0 }
            ?.let { unopenedGifts[it] = newGiftModel }
        view?.giftOpened(newGiftModel)
    }

    private fun fetchInitialGifts() {
        fetchingData()

        // Asks for the first unopened page with no before-id. Only this page is rendered, and an
        // empty page marks unopened paging as done.
        val fetchInitialGifts = rxSingle { inboxBridge.getGifts(null, true).map { it.toGiftModel() } }
            .observeOn(mainThreadScheduler)
        pagingDisposable = fetchInitialGifts.subscribeWithErrorLog(
            {
                unopenedGifts.addAll(it)
                fetchedInitial = true
                fetchedOpenedEnd = false
                fetchedUnopenedEnd = it.isEmpty()
                dataFetched()
                view?.render(it)
                // dataFetched has already cleared apiIsRunning, so this call passes the guard.
                // Because fetchedUnopenedEnd is true, it asks for opened gifts from the top.
                if(it.isEmpty()) {
                    fetchAdditionalGifts()
                }
            },
            { onGiftsFetchError(it)})
            .addTo(disposables)
    }

    /**
     * Clears the running flag so a later scroll or refresh can retry. The paging flags and lists
     * stay as they were.
     */
    private fun onGiftsFetchError(t: Throwable) {
        dataFetched()
        t.printStackTrace()
    }

    /**
     * This path is not guarded by apiIsRunning and shows no spinner. A failure is only printed,
     * and the gift stays unopened in the list.
     */
    override fun openGift(gift: GiftModel) {
        val openGiftObs = rxSingle { inboxBridge.openGift(GiftId(gift.giftId)).map { it.toGameItemModel() } }
            .observeOn(mainThreadScheduler)
        openGiftObs.subscribeWithErrorLog(
            {
                onGiftOpened(it, gift)
            },
            {
                it.printStackTrace()
            })
            .addTo(disposables)
    }

    override fun fetchAdditionalGifts() {
        if (!fetchedOpenedEnd && !apiIsRunning) {
            fetchingData()

            // Unopened gifts are paged first, opened ones once those run out
            val unopened = !fetchedUnopenedEnd
            // Example: with unopened ids 9 and 7 held, the next call is getGifts(7, true). After
            // an empty unopened page, with no opened gifts yet, it becomes getGifts(null, false).
            val beforeGiftId = if(unopened) {
                unopenedGifts.lastOrNull()?.giftId
            } else {
                openedGifts.lastOrNull()?.giftId
            }

            val fetchPagedGifts = rxSingle { inboxBridge.getGifts(beforeGiftId, unopened).map { it.toGiftModel() } }
                .subscribeOn(Schedulers.io())
                .observeOn(mainThreadScheduler)

            pagingDisposable = fetchPagedGifts.subscribeWithErrorLog(
                {
                    if(unopened) {
                        unopenedGifts.addAll(it)
                        fetchedUnopenedEnd = it.isEmpty()
                    } else {
                        openedGifts.addAll(it)
                        fetchedOpenedEnd = it.isEmpty()
                    }
                    dataFetched()
                    // Renders the whole accumulated list, unopened ahead of opened, not just the
                    // new page.
                    view?.render(unopenedGifts + openedGifts)
                    // Right after unopened paging ends, this fetches the first opened page at once
                    // instead of waiting for a scroll. Once opened gifts exist, further pages come
                    // only from load-more.
                    if(fetchedUnopenedEnd && unopened && openedGifts.isEmpty()) {
                        fetchAdditionalGifts()
                    }
                },
                { onGiftsFetchError(it) }
            )
                .addTo(disposables)
        }
    }

    /**
     * The flag and the view's spinner always change together here and in dataFetched.
     */
    private fun fetchingData() {
        apiIsRunning = true
        view?.fetchingData(apiIsRunning)
    }

    private fun dataFetched() {
        apiIsRunning = false
        view?.fetchingData(apiIsRunning)
    }
}

/** The bridge's gifts in the form this screen's adapter shows. */
private fun Gift.toGiftModel() = GiftModel(
    giftId = id.value,
    sender = sender?.toBridge(),
    title = title.value,
    subtitle = subtitle?.value,
    iconUrl = icon.url,
    iconOpenedUrl = iconOpened?.url,
    redeemed = redeemed.value,
    rewards = rewards.map { it.toGameItemModel() }.toTypedArray(),
)
