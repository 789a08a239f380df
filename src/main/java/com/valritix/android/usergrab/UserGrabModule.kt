/*
 * Wires the user-grab screens into the Shank dependency graph. The two services are declared with
 * single, and every view model is declared with scoped. Most view models use the shared
 * UserGrabService, which combines several bridges with the local user source and the resource
 * utilities. The item-selection, rarity, price and name steps each take a Scope and resolve
 * setupUserGrabViewModel with it, so they build on the setup view model tied to that scope. The
 * inventory picker reads owned items through OwnedInventoryItemsServiceImpl.
 */
package com.valritix.android.usergrab

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.OwnedInventoryItemsServiceImpl
import com.valritix.android.commonui.di.CommonShankModule
import com.hr.AppModule
import com.hr.inventoryItemPicker.UserGrabInventoryItemPickerViewModel
import com.hr.localUser.LocalUserModule
import com.hr.navigation.NavigationModule
import com.hr.ui.search.SearchModule
import com.hr.userGrab.SetupUserGrabViewModel
import com.hr.userGrab.UserGrabItemSelectionViewModel
import com.hr.userGrab.UserGrabSpinRecordUpdateViewModel
import com.hr.userGrab.history.UserGrabHistoryViewModel
import com.hr.userGrab.name.UserGrabNameSetupViewModel
import com.hr.userGrab.price.UserGrabPriceSetupViewModel
import com.hr.userGrab.rarity.UserGrabRaritySetupViewModel
import com.hr.userGrab.spin.SpinUserGrabViewModel
import java.util.Timer
import life.shank.Scope
import life.shank.scoped
import life.shank.single

object UserGrabModule {
    /**
     * Takes no parameter of its own. The step view models below call it with their setupScope,
     * which lets them share the setup instance tied to that scope.
     */
    val setupUserGrabViewModel = scoped { ->
        SetupUserGrabViewModel(
            userGrabService(),
            LocalUserModule.localUserSource(),
            NavigationModule.router(),
            AppModule.logger(),
            AppModule.analytics()
        )
    }

    // The parameter is the scope that owns the shared setup view model
    val updateUserGrabItemsViewModel = scoped { setupScope: Scope ->
        UserGrabItemSelectionViewModel(
            setupUserGrabViewModel(setupScope),
            inventoryItemPickerViewModel(),
            userGrabService()
        )
    }

    /**
     * Declared with single, so every view model here that calls userGrabService() gets the same
     * service instance.
     */
    val userGrabService = single { ->
        com.valritix.android.bridge.UserGrabService(
            BridgeModule.userGrabsBridge(),
            BridgeModule.roomBridge(),
            BridgeModule.localUserBridge(),
            LocalUserModule.localUserSource(),
            CommonShankModule.resourceUtils()
        )
    }

    val userGrabRaritySetupViewModel = scoped { setupScope: Scope ->
        UserGrabRaritySetupViewModel(
            setupUserGrabViewModel(setupScope),
            userGrabService()
        )
    }

    val userGrabPriceSetupViewModel = scoped { setupScope: Scope ->
        UserGrabPriceSetupViewModel(setupUserGrabViewModel(setupScope), userGrabService())
    }

    val userGrabNameSetupViewModel = scoped { setupScope: Scope ->
        UserGrabNameSetupViewModel(setupUserGrabViewModel(setupScope), userGrabService())
    }

    val spinUserGrabViewModel = scoped { ->
        SpinUserGrabViewModel(
            userGrabService(),
            NavigationModule.router(),
            AppModule.logger(),
            AppModule.analytics()
        )
    }

    /**
     * A new Timer is created each time this provider builds an instance.
     */
    val userGrabSpinRecordUpdateViewModel = scoped { ->
        UserGrabSpinRecordUpdateViewModel(
            userGrabService(),
            AppModule.logger(),
            Timer()
        )
    }

    val userGrabHistoryViewModel = scoped { ->
        UserGrabHistoryViewModel(
            userGrabService(),
            AppModule.logger()
        )
    }

    /**
     * Built from five bridge dependencies; in this module only inventoryItemPickerViewModel uses
     * it.
     */
    val ownedInventoryItemsService = single { ->
        OwnedInventoryItemsServiceImpl(
            BridgeModule.localUserBridge(),
            BridgeModule.eventBridge(),
            BridgeModule.descriptorBridge(),
            BridgeModule.shopBridge(),
            BridgeModule.petService()
        )
    }

    /**
     * Also pulls SearchModule.searchViewModel(), and updateUserGrabItemsViewModel uses this
     * picker.
     */
    val inventoryItemPickerViewModel = scoped { ->
        UserGrabInventoryItemPickerViewModel(
            ownedInventoryItemsService(),
            SearchModule.searchViewModel(),
            AppModule.logger()
        )
    }

}
