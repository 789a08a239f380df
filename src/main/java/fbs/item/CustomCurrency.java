package fbs.item;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class CustomCurrency extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public CustomCurrency __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public int amount() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String id() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
}
