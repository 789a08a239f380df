package fbs.networking.socket.event;

import com.google.flatbuffers.Table;
import fbs.event.Rank;
import fbs.event.TierReward;
import java.nio.ByteBuffer;

public final class GetTierRewardsResponseV2 extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public GetTierRewardsResponseV2 __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public long rank() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public TierReward rewards(int j) { return rewards(new TierReward(), j); }
  public TierReward rewards(TierReward obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int rewardsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public long tickets() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long ticketsToNext() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
}
