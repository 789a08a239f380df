/*
 * Writes a presenter and a room bridge directly into the room-list fragment's fields. Each method
 * sets a different field, so the two can run in either order.
 */
package com.valritix.android.featurecrew.details.rooms;

import com.valritix.android.bridge.RoomBridge;

public final class CrewProfileRoomListFragment_MembersInjector {

    public static void injectPresenter(CrewProfileRoomListFragment instance, CrewProfileRoomListContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectRoomBridge(CrewProfileRoomListFragment instance, RoomBridge roomBridge) {
        instance.roomBridge = roomBridge;
    }
}
