package fbs.misc;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class Color extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Color __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public int a() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int b() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int g() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int r() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
