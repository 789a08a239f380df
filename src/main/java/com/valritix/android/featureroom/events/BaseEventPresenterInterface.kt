/*
 * Declares the synchronous event queries an event presenter exposes, so screens can read timing,
 * tier flags, themes, boosts, wallet and party-time data without handling asynchronous results.
 * BaseEventPresenter implements it over the event bridge, and EventContract.Presenter extends it.
 */
package com.valritix.android.featureroom.events

import com.valritix.android.jmodel.event.model.EventType
import com.valritix.android.jmodel.event.model.EventWalletModel
import com.valritix.android.jmodel.event.model.LuckyTokenBoostModel
import com.valritix.android.jmodel.event.model.ThemeModel

interface BaseEventPresenterInterface {

    fun startsAt(): Long

    fun endsAt(): Long

    fun hasEntryTiers(): Boolean

    fun hasParticipationTiers(): Boolean

    fun hasUserTiers(): Boolean

    fun hasCrewTiers(): Boolean

    /**
     * In BaseEventPresenter, null stands for the bridge's ThemeModel.NULL sentinel.
     */
    fun currentTheme(): ThemeModel?

    fun nextTheme(): ThemeModel?

    fun currentThemeIndex(): Int

    fun nextThemeIndex(): Int

    fun currentItemBoost(): Float

    fun currentLuckyTokenBoost(): Float

    fun currentEntryLuckyTokenBoost(): Float

    fun themes(): List<ThemeModel>

    fun currentLtb(): LuckyTokenBoostModel?

    fun currentEntryLtb(): LuckyTokenBoostModel?

    fun activeEventType(): EventType

    fun getItemCollectionId(): String

    fun getEventWallet(): EventWalletModel

    fun partyTimeBonus(): Float

    fun partyTimeExpiresAt(): Long

    fun hasItemBoostForJudging(): Boolean
}
