/*
 * Declares the surface that callers use to fetch bridge and coordinator objects. BridgeComponent
 * extends this interface, so Dagger implements each accessor with the instance that BridgeModule
 * provides. Because those providers are @Singleton, repeated calls on one component return the
 * same object. BridgeComponent.init hands back the built component typed as this interface, which
 * keeps the Dagger builder and the companion's get() out of callers' view.
 */
package com.valritix.android.bridge.di

import com.valritix.android.bridge.AnalyticsBridge
import com.valritix.android.bridge.AvatarEditorBridge
import com.valritix.android.bridge.ChatBridge
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.bridge.CrewBridge
import com.valritix.android.bridge.DataBridge
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.DesignModeBridge
import com.valritix.android.bridge.DirectoryBridge
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.GraphicsBridge
import com.valritix.android.bridge.ImageBridge
import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.OnboardingBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.bridge.event.DonateCoordinator
import com.valritix.android.bridge.event.PrankCoordinator
import com.valritix.android.bridge.event.StyleCoordinator

interface BridgeApi {
    fun userBridge(): UserBridge
    fun chatBridge(): ChatBridge
    fun roomBridge(): RoomBridge
    fun inboxBridge(): InboxBridge
    fun feedBridge(): FeedBridge
    fun onboardingBridge(): OnboardingBridge
    fun coreBridge(): CoreBridge
    /**
     * The object behind this accessor is not constructed by the module; it is taken as-is from an
     * outside supplier.
     */
    fun localUserBridge(): LocalUserBridge
    fun descriptorBridge(): DescriptorBridge
    fun imageBridge(): ImageBridge
    fun avatarEditorBridge(): AvatarEditorBridge
    fun eventBridge(): EventBridge
    fun shopBridge(): ShopBridge
    fun designModeBridge(): DesignModeBridge
    fun crewBridge(): CrewBridge
    /**
     * The three coordinators come from the event package but are bound and scoped exactly like the
     * bridges.
     */
    fun styleCoordinator(): StyleCoordinator
    fun gameBridge(): GameBridge
    fun analyticsBridge(): AnalyticsBridge
    fun prankCoordinator(): PrankCoordinator
    fun directoryBridge(): DirectoryBridge
    fun donateCoordinator(): DonateCoordinator
    fun dataBridge(): DataBridge
    fun graphicsBridge(): GraphicsBridge
}
