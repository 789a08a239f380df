/*
 * Declares a Dagger subcomponent whose members-injection methods fill the injected fields of the
 * room screen's fragments, views, dialogs and slide-up layout. It is obtained through
 * RoomFeatureComponent.roomScreenComponent(), so it sees the RoomFeatureDependencies bindings plus
 * the presenters that RoomScreenModule provides. Because neither this subcomponent nor the
 * module's provider methods carry a scope, each inject call builds fresh presenter instances
 * instead of sharing one between targets.
 */
package com.valritix.android.featureroom.di

import com.valritix.android.featureroom.designmode.DesignModeFragment
import com.valritix.android.featureroom.designmode.DesignModeView
import com.valritix.android.featureroom.events.EventFragment
import com.valritix.android.featureroom.events.boost.EventBoostFragment
import com.valritix.android.featureroom.events.donate.EventDonateView
import com.valritix.android.featureroom.events.energy.EventEnergyHudView
import com.valritix.android.featureroom.events.energy.LowEnergyDialog
import com.valritix.android.featureroom.events.info.EventInfoFragment
import com.valritix.android.featureroom.events.info.items.EventInfoItemsFragment
import com.valritix.android.featureroom.events.partytime.PartyTimeWhistleDialog
import com.valritix.android.featureroom.events.prank.EventPrankView
import com.valritix.android.featureroom.events.rank.EventRankFragment
import com.valritix.android.featureroom.events.rewards.EventRewardsFragment
import com.valritix.android.featureroom.events.streak.EventStreakView
import com.valritix.android.featureroom.events.submit.EventStyleChallengeSubmitView
import com.valritix.android.featureroom.events.themes.EventThemesFragment
import com.valritix.android.featureroom.events.view.EventSlideUpLayout
import com.valritix.android.featureroom.events.voting.EventStyleChallengeVotingView
import com.valritix.android.featureroom.furnitureoptions.FurnitureOptionsView
import com.valritix.android.featureroom.layout.RoomLayoutFragment
import com.valritix.android.featureroom.options.RoomOptionsFragment
import com.valritix.android.featureroom.profile.RoomProfileFragment
import com.valritix.android.featureroom.room_overlay.RoomOverlayFragment
import com.valritix.android.featureroom.teleport.TeleportRoomSelectFragment
import com.valritix.android.featureroom.teleport.TeleportSelectFragment
import dagger.Subcomponent

/**
 * Because RoomScreenModule is installed here, its presenter bindings exist only inside this
 * subcomponent, not in RoomFeatureComponent.
 */
@Subcomponent(modules = [RoomScreenModule::class])
interface RoomScreenComponent {

    /**
     * Dagger picks the overload by the argument's declared type, so an instance passed as a
     * supertype gets only that supertype's fields injected.
     */
    fun inject(fragment: DesignModeFragment)
    /**
     * Views can be injected only after RoomFeatureComponent.init has run, since this subcomponent
     * comes from the instance it holds.
     */
    fun inject(view: DesignModeView)
    fun inject(fragment: EventFragment)
    fun inject(fragment: EventBoostFragment)
    fun inject(view: EventDonateView)
    fun inject(view: EventEnergyHudView)
    /**
     * Adding an injectable class needs a matching overload here and, when it asks for a presenter,
     * a provider in RoomScreenModule; a missing binding fails at compile time.
     */
    fun inject(dialog: LowEnergyDialog)
    fun inject(fragment: EventInfoFragment)
    fun inject(fragment: EventInfoItemsFragment)
    fun inject(dialog: PartyTimeWhistleDialog)
    fun inject(view: EventPrankView)
    fun inject(fragment: EventRankFragment)
    fun inject(fragment: EventRewardsFragment)
    fun inject(view: EventStreakView)
    fun inject(view: EventStyleChallengeSubmitView)
    fun inject(fragment: EventThemesFragment)
    fun inject(layout: EventSlideUpLayout)
    fun inject(view: EventStyleChallengeVotingView)
    fun inject(view: FurnitureOptionsView)
    fun inject(fragment: RoomLayoutFragment)
    fun inject(fragment: RoomOptionsFragment)
    fun inject(fragment: RoomProfileFragment)
    fun inject(fragment: RoomOverlayFragment)
    fun inject(fragment: TeleportRoomSelectFragment)
    fun inject(fragment: TeleportSelectFragment)
}
