/*
 * Plain holder for one list of spectators; the constructor stores the given reference as is, with
 * no copy and no null check.
 */
package com.valritix.android.gluecodium.roomspectating;

import com.valritix.android.gluecodium.user.User;

import java.util.List;

public final class RoomSpectatorListResponse {

    public RoomSpectatorListResponse(List<User> spectators) {
        this.spectators = spectators;
    }

    public List<User> spectators;

}
