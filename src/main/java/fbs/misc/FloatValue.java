package fbs.misc;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class FloatValue extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public FloatValue __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public float value() { int o = __offset(4); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
}
