package com.valritix.android.featurecrew.details.rooms;

import com.valritix.android.featurecommon.roomlist.BaseRoomInfoViewModel;

import java.util.List;

public interface CrewProfileRoomListContract$View {
    /**
     * Accepts a list of any BaseRoomInfoViewModel subtype, not only the base type.
     */
    void renderRooms(List<? extends BaseRoomInfoViewModel> rooms);
}
