// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.hr.models.RoomDirectoryFeature;
import com.valritix.android.jmodel.callback.DirectoryCallback;
import com.valritix.android.jmodel.callback.WebSocketCallback;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.room.model.AccessPolicy;
import com.valritix.android.jmodel.room.model.EventBannerModel;
import com.valritix.android.jmodel.room.model.RoomAddressModel;
import com.valritix.android.jmodel.room.model.RoomInfoModel;
import com.valritix.android.jmodel.room.model.RoomSectionModel;
import com.valritix.android.jmodel.room.model.RoomType;
import com.valritix.android.jmodel.user.model.PrivilegeType;
import com.valritix.android.jmodel.user.model.UserBadge;
import com.valritix.android.jmodel.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The room directory of the game server, in memory: the rooms it holds ({@link #addRoom}, a test's
 * own call), each with its owner, the crew it belongs to (or none), its directory category
 * (RoomDirectoryCategory's ordinal) and how many people are in it. The directory lists the rooms
 * of the asked category (all with none), fullest first; a user's or a crew's rooms are those they
 * own. Rooms hold no voice chat here, so the Voice feature finds none and the None feature (rooms with no voice) all.
 * {@link #PAGE_SIZE} a page.
 */
@Implements(className = "com.valritix.android.bridge.DirectoryBridge")
public class ShadowDirectoryBridge {

    public static final int PAGE_SIZE = 20;
    private static final int MAX_COUNT = 20;

    private static final class Room {
        final String id;
        final String name;
        final String ownerId;
        final String ownerName;
        final String crewId;
        final int category;
        final int count;

        Room(String id, String name, String ownerId, String ownerName, String crewId, int category, int count) {
            this.id = id;
            this.name = name;
            this.ownerId = ownerId;
            this.ownerName = ownerName;
            this.crewId = crewId;
            this.category = category;
            this.count = count;
        }
    }

    private static final List<Room> rooms = new ArrayList<>();

    @Resetter
    public static synchronized void reset() {
        rooms.clear();
    }

    /** The server holds this room, with count people in it; returns its id. */
    public static synchronized String addRoom(String name, String ownerId, String ownerName, String crewId, int category, int count) {
        String id = String.format(Locale.ROOT, "%024x", rooms.size() + 1);
        hold(id, name, ownerId, ownerName, crewId, category, count);
        return id;
    }

    /** The server holds a room under the id it was created with ({@link ShadowRoomBridge} creates rooms). */
    static synchronized void hold(String id, String name, String ownerId, String ownerName, String crewId, int category, int count) {
        rooms.add(new Room(id, name, ownerId, ownerName, crewId, category, count));
    }

    /** The names of the crew's rooms, oldest first. */
    public static synchronized List<String> crewRooms(String crewId) {
        List<String> names = new ArrayList<>();
        for (Room room : rooms) if (crewId.equals(room.crewId)) names.add(room.name);
        return names;
    }

    @Implementation
    protected void nativeFetchDirectory(boolean force, int page, int category, int feature, DirectoryCallback callback) {
        List<RoomInfoModel> found = new ArrayList<>();
        synchronized (ShadowDirectoryBridge.class) {
            List<Room> listed = new ArrayList<>();
            for (Room room : rooms) if (feature != RoomDirectoryFeature.Voice.ordinal() && (category < 0 || room.category == category)) listed.add(room);
            listed.sort((a, b) -> b.count - a.count);
            for (Room room : page(listed, page)) {
                UserModel owner = new UserModel(room.ownerId, room.ownerName, new ClothingModel[0], null, 0,
                        UserBadge.UserBadge_NONE, PrivilegeType.Privilege_Normal, false, false, false, false, false);
                found.add(new RoomInfoModel(new RoomAddressModel(RoomType.RoomType_Iso, room.id, null, room.name), room.name, owner,
                        null, Locale.getDefault().getLanguage(), new UserModel[0], room.count, MAX_COUNT, "",
                        AccessPolicy.AccessPolicy_Everyone, null, null, room.category, null, 0, false, 0, 0));
            }
        }
        callback.onSuccess(new RoomSectionModel[] {
                new RoomSectionModel(new EventBannerModel[0], new EventBannerModel[0], found.toArray(new RoomInfoModel[0]))});
    }

    /** The rooms that the user (or, with no user, the crew) owns. */
    @Implementation
    protected void nativeFetchRoomWithSectionPage(String sectionPage, String userId, String crewId, int page, WebSocketCallback listener) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int[] infos;
        synchronized (ShadowDirectoryBridge.class) {
            List<Room> owned = new ArrayList<>();
            for (Room room : rooms) {
                if (userId != null ? userId.equals(room.ownerId) : crewId != null && crewId.equals(room.crewId)) owned.add(room);
            }
            List<Room> slice = page(owned, page);
            infos = new int[slice.size()];
            for (int i = 0; i < infos.length; i++) infos[i] = roomInfo(b, slice.get(i));
        }
        int vector = b.createVectorOfTables(infos);
        b.startTable(1);
        b.addOffset(0, vector, 0);
        listener.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }

    private static List<Room> page(List<Room> all, int page) {
        int from = Math.min(all.size(), page * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static int roomInfo(FlatBufferBuilder b, Room room) {
        int id = b.createString(room.id);
        int displayName = b.createString(room.name);
        b.startTable(4);
        b.addOffset(1, displayName, 0);
        b.addOffset(2, id, 0);
        int address = b.endTable();
        int language = b.createString(Locale.getDefault().getLanguage());
        int name = b.createString(room.name);
        int owner = ShadowInboxBridge.user(b, room.ownerId, room.ownerName);
        b.startTable(18);
        b.addOffset(1, address, 0);
        b.addInt(2, room.category, 0);
        b.addOffset(3, language, 0);
        b.addInt(4, room.count, 0);
        b.addInt(6, MAX_COUNT, 0);
        b.addOffset(10, name, 0);
        b.addOffset(12, owner, 0);
        return b.endTable();
    }
}
