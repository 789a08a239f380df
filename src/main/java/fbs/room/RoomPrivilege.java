package fbs.room;

import com.google.flatbuffers.Table;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class RoomPrivilege extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public RoomPrivilege __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public boolean isDesigner() { int o = __offset(4); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public boolean isModerator() { int o = __offset(6); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public boolean isOwner() { int o = __offset(10); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public User user() { return user(new User()); }
  public User user(User obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}
