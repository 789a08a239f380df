/*
 * The presenter fetches room data, stops its updates and handles user clicks, while the view shows
 * RoomInfoDrawerPresenter.RoomData and receives RoomInfoModel updates.
 */
package com.valritix.android.main.drawer;

import com.valritix.android.jmodel.user.model.UserModel;
import com.valritix.android.jmodel.room.model.RoomInfoModel;

public interface RoomInfoDrawerContract {

interface Presenter {

	void fetchRoomData();

	void stopDataUpdate();

	void onUserClicked(UserModel userModel);

}

interface View {

    void showRoomData(RoomInfoDrawerPresenter.RoomData roomData);

    void onRoomInfoModel(RoomInfoModel roomInfoModel, boolean loadUsersIfEmptyUserSetAndIKnowTheRoomIsNotEmpty);
}

}
