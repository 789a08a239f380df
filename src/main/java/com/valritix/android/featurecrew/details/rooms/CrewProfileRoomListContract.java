/*
 * Pairs a presenter that is started with a crew profile and a view that renders room view models.
 */
package com.valritix.android.featurecrew.details.rooms;

import com.valritix.android.jmodel.crew.model.CrewProfileModel;
import com.valritix.android.featurecommon.roomlist.BaseRoomInfoViewModel;
import java.util.List;

public interface CrewProfileRoomListContract {

interface Presenter {
    void start(CrewProfileModel crewProfile);
}

interface View {
    /**
     * The wildcard lets a list of any BaseRoomInfoViewModel subtype be passed without copying it
     * into a list of the base type.
     */
    void renderRooms(List<? extends BaseRoomInfoViewModel> rooms);
}

}
