/*
 * Child Dagger graph for the inbox screens, reached through
 * InboxFeatureComponent.inboxScreenComponent(). Each inject call fills a fragment's injected
 * members from InboxScreenModule and the parent's dependencies.
 */
package com.valritix.android.inbox.di

import com.valritix.android.inbox.activity.ActivityFragment
import com.valritix.android.inbox.activity.followrequests.FollowRequestsFragment
import com.valritix.android.inbox.conversations.chat.ConversationFragment
import com.valritix.android.inbox.conversations.chat.info.ConversationInfoFragment
import com.valritix.android.inbox.conversations.compose.ComposeChatFragment
import dagger.Subcomponent

@Subcomponent(modules = [InboxScreenModule::class])
interface InboxScreenComponent {
    // Activity
    fun inject(fragment: ActivityFragment)
    fun inject(fragment: FollowRequestsFragment)

    // Conversation
    fun inject(fragment: ConversationFragment)
    fun inject(fragment: ConversationInfoFragment)
    /**
     * Any new fragment type needs its own inject overload here, or it stays uninjected.
     */
    fun inject(fragment: ComposeChatFragment)

}
