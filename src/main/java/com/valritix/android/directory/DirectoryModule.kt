/*
 * Declares Shank scoped providers for the three room directory presenters, each built from
 * BridgeModule bridges and its own new DirectoryViewModelMapper. Because the providers are scoped,
 * a presenter is shared within the scope it is invoked from and built again for a different scope.
 */
package com.valritix.android.directory

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.directory.search.RoomSearchPresenter
import com.valritix.android.directory.userrooms.MyRoomsPresenter
import com.valritix.android.featurecommon.content_language.ContentLanguageModule

import life.shank.ScopedProvider0
import life.shank.scoped

object DirectoryModule {

    /**
     * Only this presenter gets the game bridge and the content language repository.
     */
    val activeRoomsPresenter: ScopedProvider0<ActiveRoomsPresenter> = scoped { ->
        ActiveRoomsPresenter(BridgeModule.directoryBridge.invoke(), BridgeModule.gameBridge.invoke(),
            BridgeModule.roomBridge.invoke(), ContentLanguageModule.contentLanguageRepository.invoke(),
            DirectoryViewModelMapper(CommonShankModule.resourceUtils.invoke()), BridgeModule.localUserBridge.invoke()
        )
    }

    val userRoomsPresenter: ScopedProvider0<MyRoomsPresenter> = scoped { ->
        MyRoomsPresenter(BridgeModule.directoryBridge.invoke(), BridgeModule.localUserBridge.invoke(),
            DirectoryViewModelMapper(CommonShankModule.resourceUtils.invoke()))
    }

    /**
     * Search works from the room and search bridges and takes no directory bridge.
     */
    val roomSearchPresenter: ScopedProvider0<RoomSearchPresenter> = scoped { ->
        RoomSearchPresenter(BridgeModule.roomBridge.invoke(), BridgeModule.searchBridge.invoke(),
            DirectoryViewModelMapper(CommonShankModule.resourceUtils.invoke()))
    }
}
