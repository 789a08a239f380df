package com.valritix.android.main.drawer;

import com.valritix.android.jmodel.room.model.RoomInfoModel;

/**
 * View side of the room info drawer.
 */
public interface RoomInfoDrawerContract$View {

    void showRoomData(RoomInfoDrawerPresenter.RoomData roomData);

    /**
     * The flag asks the view to load users when the user set is empty but the room is known to be
     * occupied.
     */
    void onRoomInfoModel(RoomInfoModel roomInfoModel, boolean loadUsersIfEmptyUserSetAndIKnowTheRoomIsNotEmpty);
}
