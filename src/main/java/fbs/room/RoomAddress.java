package fbs.room;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class RoomAddress extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public RoomAddress __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String codeName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String displayName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public String id() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public byte type() { int o = __offset(10); return o != 0 ? bb.get(o + bb_pos) : 0; }
}
