package fbs.event;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

public final class CrewChestCycle extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public CrewChestCycle __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public int endsIn() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public String id() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public byte progress() { int o = __offset(8); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public byte state() { int o = __offset(10); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public CrewChestTier tiers(int j) { return tiers(new CrewChestTier(), j); }
  public CrewChestTier tiers(CrewChestTier obj, int j) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int tiersLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
}
