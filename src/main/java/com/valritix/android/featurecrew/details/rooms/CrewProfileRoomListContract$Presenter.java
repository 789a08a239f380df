package com.valritix.android.featurecrew.details.rooms;

import com.valritix.android.jmodel.crew.model.CrewProfileModel;

public interface CrewProfileRoomListContract$Presenter {
    /**
     * Starts the presenter for one crew profile, passed in each call.
     */
    void start(CrewProfileModel crewProfile);
}
