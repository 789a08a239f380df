package fbs.networking.socket.user;

import com.google.flatbuffers.Table;
import fbs.crew.Crew;
import fbs.user.UserStatus;
import java.nio.ByteBuffer;

public final class GetMiniProfileResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetMiniProfileResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String bio() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public Crew crew() { return crew(new Crew()); }
  public Crew crew(Crew obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public UserStatus status() { return status(new UserStatus()); }
  public UserStatus status(UserStatus obj) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}
