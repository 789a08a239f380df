package fbs.networking.socket.event;

import com.google.flatbuffers.Table;
import fbs.event.LuckyTokenBoost;
import java.nio.ByteBuffer;

public final class IncrementLuckyTokenBoostResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public IncrementLuckyTokenBoostResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public LuckyTokenBoost ltb() { return ltb(new LuckyTokenBoost()); }
  public LuckyTokenBoost ltb(LuckyTokenBoost obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}
