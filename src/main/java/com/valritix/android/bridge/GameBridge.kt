/*
 * Connects Kotlin UI code and native game code in both directions. Native code calls the static
 * @Keep methods of the companion object. Each of them either pushes an event into a
 * PublishSubject, which Kotlin subscribers read as a Flowable, or sends a popup event on
 * CommonModule's event bus. Kotlin calls the instance methods. These either call a native function
 * directly or post it through cocosTaskRunner, wrapped in a Single or Completable that signals
 * only once the posted task has run. The subjects live in the companion object, so all GameBridge
 * instances and subscribers share them.
 */
package com.valritix.android.bridge

import androidx.annotation.Keep
import com.valritix.android.CommonModule
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.quest.model.CampaignModel
import com.valritix.android.jmodel.quest.model.QuestModel
import com.valritix.android.jmodel.shop.model.IAPSaleModel
import com.valritix.android.jmodel.shop.model.toIapSale
import com.valritix.android.jmodel.tutorial.model.TriggerCondition
import com.valritix.android.jmodel.tutorial.model.TutorialStepModel
import com.hr.sales.IapSalePopupTriggerViewModel
import com.hr.spamdetected.SpamDetectedViewModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class GameBridge(
    private val cocosTaskRunner: CocosTaskRunner,
    private val modelMapper: ModelMapper
) {

    companion object {
        /**
         * PublishSubject keeps no history, so a popup signalled before anyone subscribes is lost;
         * each getter call wraps this same subject in a new Flowable.
         */
        private val showIntroRewardPopupPublisher = PublishSubject.create<List<GameItemModel>>()

        @Keep
        @JvmStatic
        fun showIntroRewardPopup(rewards: Array<GameItemModel?>) {
            // Null slots from the native array are removed, so [a, null, b] is delivered as [a, b]
            // and an all-null array as an empty list.
            showIntroRewardPopupPublisher.onNext(rewards.filterNotNull())
        }

        fun getshowIntroRewardPopupPublisher(): Flowable<List<GameItemModel>> {
            // With DROP, an event that arrives while a subscriber has no outstanding request is
            // discarded rather than queued.
            return showIntroRewardPopupPublisher.toFlowable(BackpressureStrategy.DROP)
        }

        @Keep
        @JvmStatic
        fun showIAPSalePopup(iapSaleModel: IAPSaleModel) {
            val iapSale = iapSaleModel.toIapSale()
            CommonModule.eventBus().send(IapSalePopupTriggerViewModel.ShowIapSalePopup(iapSale))
        }

        @Keep
        @JvmStatic
        fun showSpamDetectedPopup(place: Int)  {
            CommonModule.eventBus().send(SpamDetectedViewModel.ShowSpamDetectedPopup(place))
        }

        private val showLuckyWheelSubject = PublishSubject.create<Unit>()
        val showLuckyWheelObservable: Flowable<Unit>
            get() = showLuckyWheelSubject.toFlowable(BackpressureStrategy.DROP)

        @Keep
        @JvmStatic
        fun showLuckyWheel() {
            showLuckyWheelSubject.onNext(Unit)
        }

        private val shopCashShopSubject = PublishSubject.create<Any>()
        val showCashShopObservable: Flowable<Any>
            get() = shopCashShopSubject.toFlowable(BackpressureStrategy.DROP)

        @Keep
        @JvmStatic
        fun showCashShop() {
            shopCashShopSubject.onNext(Any())
        }

        private val showDailyVideoRewardSubject = PublishSubject.create<Any>()

        @Keep
        @JvmStatic
        fun showDailyVideoRewards() {
            showDailyVideoRewardSubject.onNext(Any())
        }

        val showDailyVideoRewardObservable: Flowable<Any>
            get() = showDailyVideoRewardSubject.toFlowable(BackpressureStrategy.DROP)

        private val tutorialStepUpdateSubject = PublishSubject.create<TutorialStepModel>()
        private val dismissTutorialSubject = PublishSubject.create<Any>()
        private val removeTutorialStepViewSubject = PublishSubject.create<Any>()
        private val showIntroMembershipCardSubject = PublishSubject.create<Any>()
        private val showFinishedChallengeSubject = PublishSubject.create<Int>()

        @Keep
        @JvmStatic
        fun updateTutorialStep(tutorialStep: TutorialStepModel) = tutorialStepUpdateSubject.onNext(tutorialStep)

        @Keep
        @JvmStatic
        fun dismissTutorial() = dismissTutorialSubject.onNext(Any())

        @Keep
        @JvmStatic
        fun removeTutorialStepView() = removeTutorialStepViewSubject.onNext(Any())

        @Keep
        @JvmStatic
        fun showIntroMembershipCard() = showIntroMembershipCardSubject.onNext(Any())

        @Keep
        @JvmStatic
        fun showFinishedChallenge(goalId: Int) = showFinishedChallengeSubject.onNext(goalId)

        /**
         * Tutorial steps use BUFFER, unlike the other signals here, so a slow subscriber still
         * receives every step in order instead of losing some.
         */
        fun getTutorialStepUpdatePublisher(): Flowable<TutorialStepModel> =
            tutorialStepUpdateSubject.toFlowable(BackpressureStrategy.BUFFER)

        fun getDismissTutorialPublisher(): Flowable<Any> = dismissTutorialSubject.toFlowable(BackpressureStrategy.DROP)

        fun getRemoveTutorialStepViewPublisher(): Flowable<Any> =
            removeTutorialStepViewSubject.toFlowable(BackpressureStrategy.DROP)

        fun getShowIntroMembershipCardPublisher(): Flowable<Any> =
            showIntroMembershipCardSubject.toFlowable(BackpressureStrategy.DROP)

        fun getShowFinishedChallenge(): Flowable<Int> = showFinishedChallengeSubject.toFlowable(BackpressureStrategy.DROP)
    }

    fun checkTriggerCondition(triggerCondition: TriggerCondition) {
        // Only the Int from triggerCondition.condition reaches native code; the call is posted and
        // this method returns at once without waiting for it.
        cocosTaskRunner.postTask { nativeCheckTriggerCondition(triggerCondition.condition) }
    }

    /**
     * Nothing is posted until subscription, and each subscription posts the task again; completion
     * fires only after the native call returns inside the posted task, so if that task never runs
     * the Completable never completes.
     */
    fun forceFinishActiveTutorial(): Completable = Completable.create { emitter ->
        cocosTaskRunner.postTask {
            nativeForceFinishActiveTutorial()
            emitter.onComplete()
        }
    }

    /**
     * Unlike the posted calls, this and the other Boolean queries call native code directly on the
     * caller's thread and return its answer synchronously.
     */
    fun isTutorialActive(): Boolean = nativeIsTutorialActive()

    private external fun nativeCheckTriggerCondition(triggerCondition: Int)

    private external fun nativeForceFinishActiveTutorial()

    private external fun nativeIsTutorialActive(): Boolean

    fun getCampaigns(): Single<List<CampaignModel>> {
        return Single.create<List<CampaignModel>> { emitter ->
            cocosTaskRunner.postTask {
                val campaigns = nativeGetCampaigns()
                // The native array is copied into a List; an empty array yields an empty list, not
                // an error.
                emitter.onSuccess(campaigns.toList())
            }
        }
    }

    fun setCampaignIsNew(isNew: Boolean): Completable {
        return Completable.create { emitter ->
            cocosTaskRunner.postTask {
                nativeSetCampaignIsNew(isNew)
                emitter.onComplete()
            }
        }
    }

    fun getQuest(questId: String): Single<QuestModel> {
        return Single.create<QuestModel> { emitter ->
            cocosTaskRunner.postTask {
                val quest = nativeGetQuest(questId)
                // A null from native code means no quest matched questId; tryOnError drops the
                // error when the subscriber has already disposed, instead of passing it to the
                // global handler.
                if (quest != null) {
                    emitter.onSuccess(quest)
                } else {
                    emitter.tryOnError(
                        RuntimeException("Quest with id: $questId not found.")
                    )
                }
            }
        }
    }

    fun isMembershipCampaignActive(): Boolean {
        return nativeIsMembershipCampaignActive()
    }

    fun isStarterCampaignActive(): Boolean {
        return nativeIsStarterCampaignActive()
    }

    private external fun nativeIsMembershipCampaignActive(): Boolean

    private external fun nativeIsStarterCampaignActive(): Boolean

    private external fun nativeGetCampaigns(): Array<CampaignModel>

    private external fun nativeSetCampaignIsNew(isNew: Boolean)

    private external fun nativeGetQuest(questId: String): QuestModel?
}
