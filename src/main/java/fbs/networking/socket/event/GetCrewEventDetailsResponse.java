package fbs.networking.socket.event;

import com.google.flatbuffers.Table;
import fbs.user.User;
import java.nio.ByteBuffer;

public final class GetCrewEventDetailsResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetCrewEventDetailsResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String eventBannerUrl() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public int eventEndsIn() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int eventStartsIn() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String eventTitle() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public User members(int j) { return members(new User(), j); }
  public User members(User obj, int j) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int membersLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
  public String themeBannerUrl() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public int themeEndsIn() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int themeStartsIn() { int o = __offset(18); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public long tickets(int j) { int o = __offset(20); return o != 0 ? bb.getLong(__vector(o) + j * 8) : 0L; }
  public int ticketsLength() { int o = __offset(20); return o != 0 ? __vector_len(o) : 0; }
}
