/*
 * Exposes native event functions (themes, boosts, tiers, leaderboards, party time and crew event
 * data) as RxJava Singles and Completables and as coroutine suspend functions. Most reads post a
 * task through cocosTaskRunner and deliver the native value to the emitter inside it. Nullable
 * native results are turned into RuntimeException errors. Server-backed calls pass a
 * WebSocketCallback, and several hand the emitter to helper objects built with this bridge. The
 * crew methods suspend on cocosTaskRunner.callback and decode the returned buffer as a
 * ServerContent root. The companion holds two PublishSubjects whose static methods push popup
 * models to whoever is subscribed.
 */
package com.valritix.android.bridge

import androidx.annotation.Keep
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.bridge.mapper.toCrewEventDetails
import com.valritix.android.bridge.mapper.toCrewEventResult
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.event.model.CollectibleModel
import com.valritix.android.jmodel.event.model.EventInfoModel
import com.valritix.android.jmodel.event.model.EventType
import com.valritix.android.jmodel.event.model.EventWalletModel
import com.valritix.android.jmodel.event.model.LuckyTokenBoostModel
import com.valritix.android.jmodel.event.model.RankModel
import com.valritix.android.jmodel.event.model.ThemeModel
import com.valritix.android.jmodel.event.model.TierRewardModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.models.Outfit
import com.hr.models.crew.CrewEventDetails
import com.hr.models.crew.CrewEventResult
import fbs.networking.socket.event.GetCrewEventDetailsResponse
import fbs.networking.socket.event.GetCrewRecentEventPerformanceResponse
import fbs.networking.socket.event.ServerContent
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.nio.ByteBuffer

class EventBridge(private val cocosTaskRunner: CocosTaskRunner, internal val modelMapper: ModelMapper) : Bridge() {

    fun collectibleWithId(collectibleId: String): Single<CollectibleModel> =
            Single.fromCallable {
                // Unlike most reads here, this runs on whichever thread subscribes, not through
                // cocosTaskRunner. A null result throws, and fromCallable turns that into onError.
                nativeCollectibleWithId(collectibleId) ?: throw RuntimeException("Collectible item is null")
            }

    fun activeEventId(): Single<String> = Single.create {
        cocosTaskRunner.postTask {
            val eventId = nativeActiveEventId()
            // A null id is reported as an error rather than emitted, because an RxJava Single
            // cannot carry null. The same pattern is used for the other nullable native reads
            // below.
            if (eventId != null) {
                it.onSuccess(eventId)
            } else {
                it.onError(RuntimeException("Active event id is null"))
            }
        }
    }

    internal external fun nativeActiveEventId(): String?

    fun fetchEventInfo(eventId: String): Single<EventInfoModel> = Single.create {
        // The emitter goes to FetchEventInfoEmitter together with this bridge, so the Single ends
        // when that object signals it, not when the posted task returns.
        cocosTaskRunner.postTask(FetchEventInfoEmitter(this, eventId, it))
    }

    internal external fun nativeFetchEventInfo(eventId: String, callback: WebSocketCallback)

    fun refillEnergy(collectibleId: String): Completable = Completable.create {
        // The posted task emits nothing itself; completion or error depends on RefillEnergyAction,
        // which holds the emitter.
        cocosTaskRunner.postTask(RefillEnergyAction(this, collectibleId, it))
    }

    internal external fun nativeRefillEnergy(collectibleId: String, callback: WebSocketCallback)

    /**
     * This is a getter, so every read of the property builds a new Single. Nothing is posted until
     * that Single is subscribed.
     */
    val partyTimeBonus: Single<Float> get() = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativeGetPartyTimeBonus())
        }
    }

    internal external fun nativeGetPartyTimeBonus(): Float

    /**
     * Calls native directly on the caller's thread. getEventWalletSingle is the variant that goes
     * through cocosTaskRunner.
     */
    fun getEventWallet(): EventWalletModel = nativeGetEventWallet()

    fun getEventWalletSingle(): Single<EventWalletModel> = Single.create {
        cocosTaskRunner.postTask {
            val wallet = nativeGetEventWallet()
            it.onSuccess(wallet)
        }
    }

    internal external fun nativeGetEventWallet(): EventWalletModel

    fun collectibles(): Single<Array<CollectibleModel>> = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativeCollectibles())
        }
    }

    internal external fun nativeCollectibles(): Array<CollectibleModel>

    fun itemCollectionId(): Single<String> = Single.create {
        cocosTaskRunner.postTask {
            val collectionId = nativeItemCollectionId()
            if (collectionId != null) {
                it.onSuccess(collectionId)
            } else {
                it.onError(RuntimeException("Item collection id is null"))
            }
        }
    }

    internal external fun nativeItemCollectionId(): String?

    /** The running event's start, in epoch milliseconds (the engine gives seconds). */
    fun startsAt(): Single<Long> = Single.create {
        cocosTaskRunner.postTask(StartsAtAction(this, it))
    }

    internal external fun nativeStartsAt(): Int?

    /** The running event's end, in epoch milliseconds (the engine gives seconds). */
    fun endsAt(): Single<Long> = Single.create {
        cocosTaskRunner.postTask(EndsAtEmitter(this, it))
    }

    internal external fun nativeEndsAt(): Int?

    fun hudButtonImageUrl(): Single<String> = Single.create {
        cocosTaskRunner.postTask {
            val imageUrl = nativeHudButtonImageUrl()
            if (imageUrl != null) {
                it.onSuccess(imageUrl)
            } else {
                it.onError(RuntimeException("Hud button image url is null"))
            }
        }
    }

    internal external fun nativeHudButtonImageUrl(): String?

    fun incrementLTB(themeIx: Int, amount: Int): Single<LuckyTokenBoostModel> = Single.create {
        // The outcome depends entirely on IncrementLtbAction, which is built with this bridge,
        // both arguments and the emitter.
        cocosTaskRunner.postTask(IncrementLtbAction(this, themeIx, amount, it))
    }

    internal external fun nativeIncrementLTB(themeIx: Int, amount: Int, callback: WebSocketCallback): Boolean

    fun boostItems(itemType: Int, forLuckyGacha: Boolean): Single<Array<GameItemModel>> = Single.create {
        cocosTaskRunner.postTask {
            val items = nativeBoostItems(itemType, forLuckyGacha)
            if (items != null) {
                it.onSuccess(items)
            } else {
                it.onError(RuntimeException("Boost items are null"))
            }
        }
    }

    internal external fun nativeBoostItems(itemType: Int, forLuckyGacha: Boolean): Array<GameItemModel>?

    fun fetchTierRewardsWithThemeIx(themeIx: Int, tierType: Int): Single<TierRewardsData> = Single.create {
        cocosTaskRunner.postTask(FetchTierRewardsAction(this, themeIx, tierType, it))
    }

    internal external fun nativeFetchTierRewards(themeIx: Int, tierType: Int, callback: WebSocketCallback)

    fun fetchLeaderboardWithThemeIx(themeIx: Int, leaderboardType: Int, page: Int): Single<LeaderboardModel> = Single.create {
        // The native call itself happens inside the posted task. FetchLeaderboardCallback holds
        // the emitter and this bridge, so the Single resolves when that callback fires. page is
        // passed through unchanged.
        cocosTaskRunner.postTask { nativeFetchLeaderboards(themeIx, leaderboardType, page, FetchLeaderboardCallback(it, this)) }
    }

    internal external fun nativeFetchLeaderboards(themeIx: Int, leaderboardType: Int, page: Int, callback: WebSocketCallback)

    fun hasParticipationTiers(): Single<Boolean> = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativeHasParticipationTiers())
        }
    }

    internal external fun nativeHasParticipationTiers(): Boolean

    fun hasUserTiers(): Single<Boolean> = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativeHasUserTiers())
        }
    }

    internal external fun nativeHasUserTiers(): Boolean

    fun hasCrewTiers(): Single<Boolean> = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativeHasCrewTiers())
        }
    }

    internal external fun nativeHasCrewTiers(): Boolean

    fun hasEntryTiers(): Single<Boolean> = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativeHasEntryTiers())
        }
    }

    internal external fun nativeHasEntryTiers(): Boolean

    fun currentTheme(): Single<ThemeModel> = Single.create {
        cocosTaskRunner.postTask {
            val theme = nativeCurrentTheme()
            if (theme != null) {
                it.onSuccess(theme)
            } else {
                it.onError(RuntimeException("Current theme is null"))
            }
        }
    }

    internal external fun nativeCurrentTheme(): ThemeModel?

    fun nextTheme(): Single<ThemeModel> = Single.create {
        cocosTaskRunner.postTask {
            val theme = nativeNextTheme()
            if (theme != null) {
                it.onSuccess(theme)
            } else {
                it.onError(RuntimeException("Next theme is null"))
            }
        }
    }

    internal external fun nativeNextTheme(): ThemeModel?

    fun currentThemeIndex(): Single<Int> = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativeCurrentThemeIndex())
        }
    }

    internal external fun nativeCurrentThemeIndex(): Int

    fun nextThemeIndex(): Single<Int> = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativeNextThemeIndex())
        }
    }

    internal external fun nativeNextThemeIndex(): Int

    suspend fun getOutfitForThemeIndex(index: Int): Outfit? {
        // cocosTaskRunner.get suspends until the runner yields the theme. A null theme makes the
        // whole result null rather than an empty outfit.
        return cocosTaskRunner.get { nativeThemeAtIndex(index) }?.let {
            // Each entrySubmission element is mapped through toClothing in order, so an empty
            // submission gives an Outfit with an empty list.
            Outfit(it.entrySubmission.map { clothing -> clothing.toClothing() })
        }
    }

    internal external fun nativeThemeAtIndex(index: Int): ThemeModel?

    fun themes(): Single<Array<ThemeModel>> = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativeThemes())
        }
    }

    internal external fun nativeThemes(): Array<ThemeModel>

    /**
     * Like getEventWallet, this calls native synchronously on the caller's thread, with no Rx
     * wrapper.
     */
    fun boostForDescriptorId(descriptorId: String): Float = nativeBoostForDescriptorId(descriptorId)

    internal external fun nativeBoostForDescriptorId(descriptorId: String): Float

    fun currentItemBoost(): Single<Float> = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativeCurrentItemBoost())
        }
    }

    internal external fun nativeCurrentItemBoost(): Float

    fun currentLuckyTokenBoost(): Single<Float> = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativeCurrentLuckyTokenBoost())
        }
    }

    internal external fun nativeCurrentLuckyTokenBoost(): Float

    fun currentEntryLuckyTokenBoost(): Single<Float> = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativeCurrentEntryLuckyTokenBoost())
        }
    }

    internal external fun nativeCurrentEntryLuckyTokenBoost(): Float

    fun currentLTB(): Single<LuckyTokenBoostModel> = Single.create {
        cocosTaskRunner.postTask {
            val boost = nativeCurrentLTB()
            if (boost != null) {
                it.onSuccess(boost)
            } else {
                it.onError(RuntimeException("Lucky token boost is null"))
            }
        }
    }

    internal external fun nativeCurrentLTB(): LuckyTokenBoostModel?

    fun currentEntryLTB(): Single<LuckyTokenBoostModel> = Single.create {
        cocosTaskRunner.postTask {
            val boost = nativeEntryCurrentLTB()
            if (boost != null) {
                it.onSuccess(boost)
            } else {
                it.onError(RuntimeException("Entry lucky token boost is null"))
            }
        }
    }

    internal external fun nativeEntryCurrentLTB(): LuckyTokenBoostModel?

    fun activeEventType(): Single<EventType> = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativeActiveEventType())
        }
    }

    internal external fun nativeActiveEventType(): EventType

    fun getAllBoostDescriptorIds(): Single<Array<String>> = Single.create {
        cocosTaskRunner.postTask {
            // A null array becomes an empty array, so subscribers get a success with zero ids
            // instead of the error the other nullable reads produce.
            it.onSuccess(nativeAllBoostDescriptorIds() ?: emptyArray())
        }
    }

    internal external fun nativeAllBoostDescriptorIds(): Array<String>?

    fun startPartyTime(collectibleId: String): Single<Any> = Single.create {
        // The Single is typed Any, so subscribers can only treat its success as a signal; the
        // outcome comes from StartPartyTimeAction.
        cocosTaskRunner.postTask(StartPartyTimeAction(this, collectibleId, it))
    }

    internal external fun nativeStartPartyTime(collectibleId: String, callback: WebSocketCallback)

    fun partyTimeExpiresAt(): Single<Long> = Single.create {
        cocosTaskRunner.postTask {
            it.onSuccess(nativePartyTimeExpiresAt())
        }
    }

    internal external fun nativePartyTimeExpiresAt(): Long

    fun claimCrewChestTier(chestId: String, tierIx: Int): Single<Boolean> = Single.create {
        // CrewChestTierCallback receives only the emitter, not this bridge, and resolves the
        // Boolean Single when the native reply arrives.
        cocosTaskRunner.postTask { nativeClaimCrewChestTier(chestId, tierIx, CrewChestTierCallback(it)) }
    }

    internal external fun nativeClaimCrewChestTier(chestId: String, tierIx: Int, callback: WebSocketCallback)

    suspend fun fetchRecentCrewEventPerformance(crewId: String): List<CrewEventResult> {
        // Suspends until the native call delivers its result through cocosTaskRunner.callback.
        // That result is then parsed as a ServerContent root.
        val buffer = cocosTaskRunner.callback {nativeFetchRecentCrewEventPerformance(crewId, it)}
        val serverContent = ServerContent.getRootAsServerContent(buffer)
        // The union content is read into a fresh GetCrewRecentEventPerformanceResponse and cast to
        // that type.
        val results = serverContent.content(GetCrewRecentEventPerformanceResponse()) as GetCrewRecentEventPerformanceResponse
        // Iterates indices 0 until resultsLength. For a length of 3, results(0), results(1) and
        // results(2) each map through toCrewEventResult. A length of 0 yields an empty list.
        return (0 until results.resultsLength()).map {
            results.results(it).toCrewEventResult()
        }
    }

    internal external fun nativeFetchRecentCrewEventPerformance(crewId: String, callback: WebSocketCallback)

    suspend fun fetchCrewEventDetails(crewId: String, eventId: String, themeIx: Int, lastMemberId: String): CrewEventDetails {
        // All four arguments, including lastMemberId, go straight to native. The reply is decoded
        // along the same ServerContent path as the recent-performance fetch.
        val buffer = cocosTaskRunner.callback {nativeFetchCrewEventDetails(crewId, eventId, themeIx, lastMemberId, it)}
        val serverContent = ServerContent.getRootAsServerContent(buffer)
        // The response is read into a fresh GetCrewEventDetailsResponse, and toCrewEventDetails
        // does the whole conversion.
        val details = serverContent.content(GetCrewEventDetailsResponse()) as GetCrewEventDetailsResponse

        return details.toCrewEventDetails()
    }

    internal external fun nativeFetchCrewEventDetails(crewId: String, eventId: String, themeIx: Int, lastMemberId: String, callback: WebSocketCallback)

    /**
     * Suspends on cocosTaskRunner.get rather than returning a Single, unlike the other Boolean
     * checks above.
     */
    suspend fun getHasItemBoostForJudging(): Boolean = cocosTaskRunner.get { nativeHasItemBoostForJudging() }

    internal external fun nativeHasItemBoostForJudging(): Boolean

    /**
     * localRank is nullable, so a leaderboard page can carry no local rank while ranks still holds
     * entries.
     */
    data class LeaderboardModel(val ranks: List<RankModel>, val localRank: RankModel?, val localTicketsToNextRank: Int)

    /**
     * tierRewards may be null, which is distinct from an empty list of rewards.
     */
    data class TierRewardsData(val rank: Long, val ticketsToNext: Long, val tickets: Long, val tierRewards: List<TierRewardModel>?)

    companion object {
        /**
         * A PublishSubject replays nothing. A popup emitted before anyone subscribes is lost.
         */
        private val showEventRewardSubject: PublishSubject<EventRewardPopupModel> = PublishSubject.create()
        /**
         * Each read wraps the same subject in a new Flowable. With DROP, items that arrive while
         * the subscriber has no outstanding request are discarded.
         */
        val showEventRewardObservable: Flowable<EventRewardPopupModel>
            get() = showEventRewardSubject.toFlowable(BackpressureStrategy.DROP)
        @Keep
        @JvmStatic
        fun showEventRewardPopup(title: String, tickets: Long, rewards: Array<GameItemModel>) {
            showEventRewardSubject.onNext(EventRewardPopupModel(title, tickets, rewards))
        }

        private val showPartyTimeSubject: PublishSubject<PartyTimePopupModel> = PublishSubject.create()
        /**
         * This has the same semantics as showEventRewardObservable: no replay, and DROP under
         * backpressure.
         */
        val partyTimeObservable: Flowable<PartyTimePopupModel>
            get() = showPartyTimeSubject.toFlowable(BackpressureStrategy.DROP)
        /**
         * The arguments map in order to the PartyTimePopupModel fields: nativePct to pct,
         * nativeDuration to duration, nativeForCountdown to forCountdown, and
         * nativeNextAvailableIn to nextAvailableIn.
         */
        @Keep
        @JvmStatic
        fun showPartyTimePopup(nativePct: Float, nativeDuration: Int, nativeForCountdown: Boolean, nativeNextAvailableIn: Int) {
            showPartyTimeSubject.onNext(PartyTimePopupModel(nativePct, nativeDuration, nativeForCountdown, nativeNextAvailableIn))
        }

        /**
         * This is declared in the companion, so collectibleWithId calls it without going through a
         * bridge instance's native methods.
         */
        external fun nativeCollectibleWithId(collectibleId: String): CollectibleModel?

        external fun nativeStaticBoostForDescriptorId(descriptorId: String): Float

        /**
         * This data class holds an array, so its generated equals and hashCode compare rewards by
         * reference, not by contents.
         */
        data class EventRewardPopupModel(val title: String, val tickets: Long, val rewards: kotlin.Array<GameItemModel>)

        /**
         * The fields copy the party-time popup arguments unchanged; no unit conversion happens
         * here.
         */
        data class PartyTimePopupModel(val pct: Float, val duration: Int, val forCountdown: Boolean, val nextAvailableIn: Int)
    }
}
