package fbs.networking.socket.user;

import com.google.flatbuffers.Table;
import fbs.user.Profile;
import java.nio.ByteBuffer;

public final class BlockUserResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public BlockUserResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Profile profile() { return profile(new Profile()); }
  public Profile profile(Profile obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}
