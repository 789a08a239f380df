/*
 * Wires up the my-items screen through Shank scoped providers: one builds the items service from
 * two bridges, and the view model provider combines that service with dependencies taken from the
 * bridge, search, feature and mapper modules.
 */
package com.hr.ui.myitems

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.MyItemsServiceImpl
import com.valritix.android.di.MapperModule
import com.hr.myitems.MyItemsViewModel
import com.hr.ui.search.SearchModule
import com.hr.ui.startergoals.UserFeatureModule

import life.shank.ScopedProvider0
import life.shank.scoped

object MyItemsModule {
  /**
   * The view model below gets its service by invoking this provider rather than constructing a
   * separate one.
   */
  val myItemsService: ScopedProvider0<MyItemsServiceImpl> = scoped { MyItemsServiceImpl(BridgeModule.localUserBridge(), BridgeModule.descriptorBridge()) }
  val myItemsViewModel: ScopedProvider0<MyItemsViewModel> = scoped {
    MyItemsViewModel(
      myItemsService = myItemsService(),
      searchViewModel = SearchModule.expandableSearchViewModel(),
      localUserService = BridgeModule.localUserBridge(),
      notificationService = BridgeModule.notificationBridge(),
      nftOutfitService = BridgeModule.nftOutfitService(),
      userFeaturesService = UserFeatureModule.userFeatureService(),
      petService = BridgeModule.petService(),
      gameItemMapper = MapperModule.gameItemMapper()
    )
  }

}
