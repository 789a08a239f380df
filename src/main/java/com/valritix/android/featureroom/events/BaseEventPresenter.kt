/*
 * Answers synchronous questions about the active event by calling the event bridge and waiting for
 * each result, so views can read timing, tiers, themes, boosts and wallet data as plain values.
 * Each method makes a single bridge call. Most wait with blockingGet, one uses runBlocking for a
 * suspending call, and one reads the wallet directly. Bridge NULL sentinel models become Kotlin
 * nulls, and the two timestamp reads fall back to zero on failure.
 */
package com.valritix.android.featureroom.events

import com.valritix.android.bridge.EventBridge
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.event.model.EventType
import com.valritix.android.jmodel.event.model.EventWalletModel
import com.valritix.android.jmodel.event.model.LuckyTokenBoostModel
import com.valritix.android.jmodel.event.model.ThemeModel
import kotlinx.coroutines.runBlocking

open class BaseEventPresenter<View>(
    private val eventBridge: EventBridge
) : BasePresenter<View>(), BaseEventPresenterInterface {

    override fun startsAt(): Long {
        // Any exception from the bridge or blockingGet is swallowed, and a null result also yields
        // 0, so callers see 0 instead of an error.
        return kotlin.runCatching { eventBridge.startsAt().blockingGet() }.getOrNull() ?: 0
    }

    override fun endsAt(): Long {
        return runCatching { eventBridge.endsAt().blockingGet() }.getOrNull() ?: 0
    }

    override fun hasEntryTiers(): Boolean {
        // Unlike the timestamps, errors here propagate to the caller, and the calling thread waits
        // until the bridge emits.
        return eventBridge.hasEntryTiers().blockingGet()
    }

    override fun hasParticipationTiers(): Boolean {
        return eventBridge.hasParticipationTiers().blockingGet()
    }

    override fun hasUserTiers(): Boolean {
        return eventBridge.hasUserTiers().blockingGet()
    }

    override fun hasCrewTiers(): Boolean {
        return eventBridge.hasCrewTiers().blockingGet()
    }

    override fun currentTheme(): ThemeModel? {
        val theme = eventBridge.currentTheme().blockingGet()
        // The bridge signals that there is no theme with ThemeModel.NULL rather than null; this
        // maps it to null so callers can use ordinary null checks.
        return if (theme == ThemeModel.NULL) {
            null
        } else {
            theme
        }
    }

    override fun nextTheme(): ThemeModel? {
        val theme = eventBridge.nextTheme().blockingGet()
        return if (theme == ThemeModel.NULL) {
            null
        } else {
            theme
        }
    }

    override fun currentThemeIndex(): Int {
        return eventBridge.currentThemeIndex().blockingGet().toInt()
    }

    override fun nextThemeIndex(): Int {
        return eventBridge.nextThemeIndex().blockingGet().toInt()
    }

    override fun currentItemBoost(): Float {
        return eventBridge.currentItemBoost().blockingGet().toFloat()
    }

    override fun currentLuckyTokenBoost(): Float {
        return eventBridge.currentLuckyTokenBoost().blockingGet().toFloat()
    }

    override fun currentEntryLuckyTokenBoost(): Float {
        return eventBridge.currentEntryLuckyTokenBoost().blockingGet().toFloat()
    }

    override fun themes(): List<ThemeModel> {
        return eventBridge.themes().blockingGet().toList()
    }

    override fun currentLtb(): LuckyTokenBoostModel? {
        val model = eventBridge.currentLTB().blockingGet()
        return if (model == LuckyTokenBoostModel.NULL) {
            null
        } else {
            model
        }
    }

    override fun currentEntryLtb(): LuckyTokenBoostModel? {
        val model = eventBridge.currentEntryLTB().blockingGet()
        return if (model == LuckyTokenBoostModel.NULL) {
            null
        } else {
            model
        }
    }

    override fun activeEventType(): EventType {
        return eventBridge.activeEventType().blockingGet()
    }

    override fun getItemCollectionId(): String {
        return eventBridge.itemCollectionId().blockingGet()
    }

    override fun getEventWallet(): EventWalletModel {
        // Throws NullPointerException if the bridge returns null, so callers get either a non-null
        // wallet or an exception.
        return eventBridge.getEventWallet()!!
    }

    override fun partyTimeBonus(): Float {
        return eventBridge.partyTimeBonus.blockingGet().toFloat()
    }

    override fun partyTimeExpiresAt(): Long {
        // The bridge value is widened to Long before being multiplied by 1000, so for example 90
        // becomes 90000 without Int overflow.
        return eventBridge.partyTimeExpiresAt().blockingGet().toLong() * 1000
    }

    override fun hasItemBoostForJudging(): Boolean {
        // Blocks the calling thread until the suspending bridge call completes.
        return runBlocking { eventBridge.getHasItemBoostForJudging() }
    }

}
