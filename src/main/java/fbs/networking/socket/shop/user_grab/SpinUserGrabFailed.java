package fbs.networking.socket.shop.user_grab;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class SpinUserGrabFailed extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SpinUserGrabFailed __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public int reason() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
