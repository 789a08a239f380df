/*
 * Adapts native quick chat objects to the app's QuickChatService interface. Enabled state and
 * current progress are read straight from the repository, with progress mapped through
 * toQuickChatProgress. Progress changes arrive through the notifier as a Flow, loading visibility
 * goes to the tracker, and join and cancel requests become suspend calls.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toQuickChatProgress
import com.valritix.android.gluecodium.quickchat.QuickChatLoadingTracker
import com.valritix.android.gluecodium.quickchat.QuickChatNotifier
import com.valritix.android.gluecodium.quickchat.QuickChatRepository
import com.hr.models.room.quickchat.QuickChatProgress
import com.hr.room.quickchat.QuickChatService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import com.valritix.android.gluecodium.quickchat.QuickChatService as NativeQuickChatService

class QuickChatServiceImpl(
    private val quickChatRepository: QuickChatRepository,
    private val quickChatNotifier: QuickChatNotifier,
    private val quickChatLoadingTracker: QuickChatLoadingTracker,
    private val quickChatService: NativeQuickChatService
) : QuickChatService {
    override val isQuickChatEnabled: Boolean
        get() = quickChatRepository.isEnabled

    override val progress: QuickChatProgress?
        get() = quickChatRepository.getProgress()?.toQuickChatProgress()

    /**
     * Each collector registers its own notifier observer, and the token is invalidated when
     * collection ends so the observer does not outlive the collector.
     */
    override fun observeProgress(): Flow<QuickChatProgress?> = callbackFlow {
        val dataNotifierToken = quickChatNotifier.observeProgress {
            // trySend does not suspend inside the native callback, and a null native progress is
            // emitted as null.
            trySend(it?.toQuickChatProgress())
        }
        awaitClose { dataNotifierToken.invalidate() }
    }

    override fun loadingAppeared() {
        quickChatLoadingTracker.loadingAppeared()
    }

    override fun loadingDisappeared() {
        quickChatLoadingTracker.loadingDisappeared()
    }

    /**
     * Suspends until the native callback delivers its Boolean; no cancellation handler is
     * registered, so cancelling the coroutine does not reach the native request.
     */
    override suspend fun cancelRequest(): Boolean = suspendCancellableCoroutine { continuation ->
        quickChatService.cancelQuickChatJoinRequest {
            continuation.resumeWith(Result.success(it))
        }
    }

    override suspend fun requestJoin(): Boolean = suspendCancellableCoroutine { continuation ->
        quickChatService.requestJoinQuickChat {
            continuation.resumeWith(Result.success(it))
        }
    }
}
