package com.valritix.android.main.drawer;

import com.valritix.android.jmodel.user.model.UserModel;

/**
 * Presenter for the room info drawer.
 */
public interface RoomInfoDrawerContract$Presenter {

	void fetchRoomData();

	/**
	 * Pairs with fetchRoomData to stop further updates.
	 */
	void stopDataUpdate();

	void onUserClicked(UserModel userModel);

}
