package fbs.user;

import com.google.flatbuffers.Table;
import fbs.room.RoomAddress;
import java.nio.ByteBuffer;

public final class UserStatus extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public UserStatus __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public RoomAddress activeRoom() { return activeRoom(new RoomAddress()); }
  public RoomAddress activeRoom(RoomAddress obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public boolean isBlocked() { int o = __offset(6); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public boolean isFollower() { int o = __offset(8); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public boolean isFollowing() { int o = __offset(10); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public boolean isSpectating() { int o = __offset(12); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public User user() { return user(new User()); }
  public User user(User obj) { int o = __offset(14); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public boolean waitingOnRequest() { int o = __offset(16); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
}
