/*
 * Lists the bridges the use-case component takes from outside its own graph; the caller of
 * UseCaseComponent.init supplies the implementation, and Dagger makes each returned bridge
 * injectable into use cases.
 */
package com.valritix.android.usecase.di

import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge

interface UseCaseDependencies {
    fun userBridge(): UserBridge
    fun localUserBridge(): LocalUserBridge
    fun feedBridge(): FeedBridge
    fun inboxBridge(): InboxBridge
    fun eventBridge(): EventBridge
    fun descriptorBridge(): DescriptorBridge
}
