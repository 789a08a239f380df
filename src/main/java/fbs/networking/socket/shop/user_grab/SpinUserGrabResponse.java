package fbs.networking.socket.shop.user_grab;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class SpinUserGrabResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SpinUserGrabResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Table result(Table obj) { int o = __offset(4); return o != 0 ? __union(obj, o + bb_pos) : null; }
  public byte resultType() { int o = __offset(6); return o != 0 ? bb.get(o + bb_pos) : 0; }
}
