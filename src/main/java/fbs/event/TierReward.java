package fbs.event;

import com.google.flatbuffers.Table;
import fbs.item.GameItem;
import java.nio.ByteBuffer;

public final class TierReward extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public TierReward __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public String iconUrl() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public long max() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long min() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public GameItem rewards(int j) { return rewards(new GameItem(), j); }
  public GameItem rewards(GameItem obj, int j) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int rewardsLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
}
