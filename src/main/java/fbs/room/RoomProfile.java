package fbs.room;

import com.google.flatbuffers.Table;
import fbs.room.directory.DirectoryRoomSubcategory;
import java.nio.ByteBuffer;

public final class RoomProfile extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public RoomProfile __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public boolean allowsSpectating() { int o = __offset(4); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public long bannedUsersCount() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public boolean canDelete() { int o = __offset(8); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public boolean canEdit() { int o = __offset(10); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public long createdAt() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public int directoryCategory() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public DirectoryRoomSubcategory directorySubcategory() { return directorySubcategory(new DirectoryRoomSubcategory()); }
  public DirectoryRoomSubcategory directorySubcategory(DirectoryRoomSubcategory obj) { int o = __offset(16); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public RoomInfo info() { return info(new RoomInfo()); }
  public RoomInfo info(RoomInfo obj) { int o = __offset(18); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public String layoutName() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public RoomPrivilege privileges(int j) { return privileges(new RoomPrivilege(), j); }
  public RoomPrivilege privileges(RoomPrivilege obj, int j) { int o = __offset(22); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int privilegesLength() { int o = __offset(22); return o != 0 ? __vector_len(o) : 0; }
  public String roomDescription() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
}
