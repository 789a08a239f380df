package fbs.networking.socket.user.pin;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class AuthPinResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AuthPinResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public int responseCode() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
