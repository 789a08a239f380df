package fbs.event;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class LuckyTokenBoost extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public LuckyTokenBoost __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public float current() { int o = __offset(4); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public int incrementCost() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public float increments(int j) { int o = __offset(8); return o != 0 ? bb.getFloat(__vector(o) + j * 4) : 0.0f; }
  public int incrementsLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
  public int maxIncrements() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int numIncrements() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
