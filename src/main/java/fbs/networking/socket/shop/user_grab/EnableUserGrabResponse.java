package fbs.networking.socket.shop.user_grab;

import com.google.flatbuffers.Table;
import fbs.shop.UserGrab;
import java.nio.ByteBuffer;

public final class EnableUserGrabResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public EnableUserGrabResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public UserGrab grab() { return grab(new UserGrab()); }
  public UserGrab grab(UserGrab obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}
