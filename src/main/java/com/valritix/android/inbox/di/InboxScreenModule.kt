/*
 * Supplies the presenters and mappers that the inbox fragments receive through
 * InboxScreenComponent. Each provider combines parameters that Dagger resolves with objects
 * fetched directly from static modules such as BridgeModule, AppModule, InboxModule, TippingModule
 * and NavigationModule. Dagger does not see those static objects, so they cannot be replaced
 * through the graph. No provider is scoped, so every injection builds a new presenter.
 */
package com.valritix.android.inbox.di

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.inbox.activity.ActivityContract
import com.valritix.android.inbox.activity.ActivityPresenter
import com.valritix.android.inbox.activity.ActivityViewModelMapper
import com.valritix.android.inbox.activity.followrequests.FollowRequestsContract
import com.valritix.android.inbox.activity.followrequests.FollowRequestsPresenter
import com.valritix.android.inbox.conversations.chat.ConversationContract
import com.valritix.android.inbox.conversations.chat.ConversationMessageViewModelMapper
import com.valritix.android.inbox.conversations.chat.ConversationPresenter
import com.valritix.android.inbox.conversations.chat.info.ConversationInfoContract
import com.valritix.android.inbox.conversations.chat.info.ConversationInfoPresenter
import com.valritix.android.inbox.conversations.compose.ComposeChatContract
import com.valritix.android.inbox.conversations.compose.ComposeChatPresenter
import com.hr.AppModule
import com.hr.navigation.NavigationModule
import com.hr.ui.inbox.InboxModule
import com.hr.ui.tipping.TippingModule
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler

@Module
class InboxScreenModule {

    @Provides
    fun provideConversationScreenPresenter(
        mainThreadScheduler: Scheduler,
        conversationMessageViewModelMapper: ConversationMessageViewModelMapper
    ): ConversationContract.Presenter {
        // The arguments are positional and must follow ConversationPresenter's constructor order.
        // Only the scheduler and the mapper come from Dagger; the inbox, user and game bridges
        // come from BridgeModule, not from InboxFeatureDependencies.
        return ConversationPresenter(
            mainThreadScheduler,
            InboxModule.fetchConversationMessagesHelper(),
            BridgeModule.inboxBridge(),
            BridgeModule.localUserBridge(),
            conversationMessageViewModelMapper,
            BridgeModule.gameBridge(),
            BridgeModule.userBridge(),
            CommonShankModule.resourceUtils(),
            AppModule.analytics(),
            AppModule.roomVisitTracker(),
            TippingModule.localTipSentChannel(),
            BridgeModule.sendRoomInviteService()
        )
    }

    /**
     * Unscoped, so each conversation presenter gets its own mapper instance.
     */
    @Provides
    fun provideConversationMessagesViewModelMapper() =
        ConversationMessageViewModelMapper()

    @Provides
    fun provideComposeChatPresenter(
        inboxBridge: InboxBridge,
        userBridge: UserBridge
    ): ComposeChatContract.Presenter {
        // The inbox and user bridges come from Dagger, while the search bridge and analytics are
        // fetched statically.
        return ComposeChatPresenter(
            inboxBridge,
            BridgeModule.searchBridge(),
            userBridge,
            AppModule.analytics()
        )
    }

    /**
     * Five arguments come from Dagger and the other five from static modules, all passed in the
     * constructor's positional order.
     */
    @Provides
    fun provideActivityPresenter(
        backgroundScheduler: Scheduler,
        mainThreadScheduler: Scheduler,
        inboxBridge: InboxBridge,
        feedBridge: FeedBridge,
        activityViewModelMapper: ActivityViewModelMapper,
    ) : ActivityContract.Presenter = ActivityPresenter(
        backgroundScheduler, mainThreadScheduler, inboxBridge, feedBridge, BridgeModule.searchBridge(), activityViewModelMapper, BridgeModule.userGrabsBridge(), BridgeModule.roomBridge(), NavigationModule.router(), AppModule.analytics()
    )

    /**
     * Creates a new mapper for each injection; provideActivityPresenter uses it.
     */
    @Provides
    fun provideActivityViewModelMapper() =
        ActivityViewModelMapper()

    @Provides
    fun provideConversationInfoPresenter(
        inboxBridge: InboxBridge,
        userBridge: UserBridge
    ): ConversationInfoContract.Presenter {
        // Uses the injected inbox and user bridges; only analytics is fetched statically.
        return ConversationInfoPresenter(
            inboxBridge,
            userBridge,
            AppModule.analytics()
        )
    }

    /**
     * Needs only the injected feed bridge and nothing from the static modules.
     */
    @Provides
    fun provideFollowRequestsPresenter(
        feedBridge: FeedBridge
    ): FollowRequestsContract.Presenter =
        FollowRequestsPresenter(
            feedBridge
        )
}
