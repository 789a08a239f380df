// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.roomspectating.RoomSpectatorListService;
import com.valritix.android.gluecodium.user.ClothingEntityList;
import com.valritix.android.gluecodium.user.Gender;
import com.valritix.android.gluecodium.user.Privilege;
import com.valritix.android.gluecodium.user.User;
import com.valritix.android.gluecodium.user.UserBadge;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Who watches the room without being in it ({@link #spectate}, the server's side), handed out in
 * one page.
 */
@Implements(RoomSpectatorListService.class)
public class ShadowRoomSpectatorListService {
    private static final List<User> spectators = new ArrayList<>();

    @Resetter
    public static synchronized void reset() {
        spectators.clear();
    }

    public static synchronized void spectate(String userId, String username) {
        spectators.add(new User(userId, username, new ClothingEntityList(new ArrayList<>()), Privilege.NORMAL, new Date(),
                false, Gender.UNKNOWN, UserBadge.NONE, null, false));
    }

    @Implementation
    protected void fetchNextSpectatorsPage(RoomSpectatorListService.RoomSpectatorListCallback callback) {
        List<User> page;
        synchronized (ShadowRoomSpectatorListService.class) {
            page = new ArrayList<>(spectators);
        }
        callback.apply(page);
    }
}
