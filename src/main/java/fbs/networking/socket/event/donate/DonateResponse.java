package fbs.networking.socket.event.donate;

import com.google.flatbuffers.Table;
import fbs.event.Rank;
import fbs.item.GameItem;
import java.nio.ByteBuffer;

public final class DonateResponse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public DonateResponse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }
  public GameItem actionRewards(int j) { return actionRewards(new GameItem(), j); }
  public GameItem actionRewards(GameItem obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int actionRewardsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public int rank() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public int ranksAdvanced() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public long tickets() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long ticketsWon() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
}
