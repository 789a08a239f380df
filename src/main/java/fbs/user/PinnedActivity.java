package fbs.user;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class PinnedActivity extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public PinnedActivity __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public Table data(Table obj) { int o = __offset(4); return o != 0 ? __union(obj, o + bb_pos) : null; }
  public byte dataType() { int o = __offset(6); return o != 0 ? bb.get(o + bb_pos) : 0; }
}
