package fbs.networking.socket.room;

import com.google.flatbuffers.Table;
import fbs.room.RoomProfile;
import java.nio.ByteBuffer;

public final class GetRoomProfileResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetRoomProfileResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public RoomProfile profile() { return profile(new RoomProfile()); }
  public RoomProfile profile(RoomProfile obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}
