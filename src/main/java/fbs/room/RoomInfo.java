package fbs.room;

import com.google.flatbuffers.Table;
import fbs.crew.Crew;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class RoomInfo extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public RoomInfo __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public int accessPolicy() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public RoomAddress address() { return address(new RoomAddress()); }
  public RoomAddress address(RoomAddress obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public int category() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String contentLanguage() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public int currentCount() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public boolean isHome() { int o = __offset(14); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public int maxCount() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String mediaUrl() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public String musicDispName() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }
  public String musicUrl() { int o = __offset(22); return o != 0 ? __string(o + bb_pos) : null; }
  public String name() { int o = __offset(24); return o != 0 ? __string(o + bb_pos) : null; }
  public byte numRoomBoosts() { int o = __offset(26); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public User owner() { return owner(new User()); }
  public User owner(User obj) { int o = __offset(28); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public Crew ownerCrew() { return ownerCrew(new Crew()); }
  public Crew ownerCrew(Crew obj) { int o = __offset(30); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public User recentMembers(int j) { return recentMembers(new User(), j); }
  public User recentMembers(User obj, int j) { int o = __offset(32); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int recentMembersLength() { int o = __offset(32); return o != 0 ? __vector_len(o) : 0; }
  public long spectatorCount() { int o = __offset(34); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String subcategoryKey() { int o = __offset(36); return o != 0 ? __string(o + bb_pos) : null; }
  public long voiceChatEndsIn() { int o = __offset(38); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
}
