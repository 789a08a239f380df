package fbs.event;

import com.google.flatbuffers.Table;
import fbs.item.GameItem;
import java.nio.ByteBuffer;

public final class CrewChestTier extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public CrewChestTier __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public byte requirement() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public GameItem rewards(int j) { return rewards(new GameItem(), j); }
  public GameItem rewards(GameItem obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int rewardsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public byte state() { int o = __offset(8); return o != 0 ? bb.get(o + bb_pos) : 0; }
}
