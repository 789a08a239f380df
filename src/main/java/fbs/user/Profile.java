package fbs.user;

import com.google.flatbuffers.Table;
import fbs.crew.Crew;
import java.nio.ByteBuffer;

public final class Profile extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Profile __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String bio() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String countryCode() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public Crew crew() { return crew(new Crew()); }
  public Crew crew(Crew obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public boolean hideCountry() { int o = __offset(10); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public boolean hideCurrentRoom() { int o = __offset(12); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public boolean hideNewsfeed() { int o = __offset(14); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public boolean hideOnlineStatus() { int o = __offset(16); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public boolean isDeactivated() { int o = __offset(18); return o != 0 ? 0 != bb.get(o + bb_pos) : false; }
  public long joinedAt() { int o = __offset(20); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public byte karma() { int o = __offset(22); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public byte numFollowers() { int o = __offset(24); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public byte numFollowing() { int o = __offset(26); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public byte numFriends() { int o = __offset(28); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public Pose pose() { return pose(new Pose()); }
  public Pose pose(Pose obj) { int o = __offset(30); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public UserStatus userStatus() { return userStatus(new UserStatus()); }
  public UserStatus userStatus(UserStatus obj) { int o = __offset(32); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}
