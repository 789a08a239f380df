package fbs.crew;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class CrewFlag extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public CrewFlag __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String emblem() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String emblemColor() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public int pattern() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String patternColors(int j) { int o = __offset(10); return o != 0 ? __string(__vector(o) + j * 4) : null; }
  public int patternColorsLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
}
