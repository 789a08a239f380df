package fbs.room.iso;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class RoomTemplate extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public RoomTemplate __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String imageUrl() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String layoutName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public int maxOccupancy() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String name() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public String thumbnailUrl() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
}
